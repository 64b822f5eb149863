/*
 * Whether slideView brings a view in or slides it out.
 */
package lanrozo.app.util.extensions

enum class SlideType {
    SHOW,HIDE
}
