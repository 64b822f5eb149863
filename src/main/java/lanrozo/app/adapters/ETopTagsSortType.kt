/*
 * Sort orders for top tags, each tied to an integer code.
 */
package lanrozo.app.adapters

enum class ETopTagsSortType(val type: Int) {
    DEFAULT(1),
    POPULARITY(2),
}
