/*
 * Direction of a sorted list, passed to TagAdvancedAdapter.setData.
 */
package lanrozo.app.enums

enum class SortOrder {
    TOP_BOTTOM,
    BOTTOM_TOP,
}
