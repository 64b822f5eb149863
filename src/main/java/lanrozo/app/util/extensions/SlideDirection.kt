/*
 * Direction of travel for slideView, used for both showing and hiding.
 */
package lanrozo.app.util.extensions

enum class SlideDirection {
    UP,DOWN,LEFT,RIGHT
}
