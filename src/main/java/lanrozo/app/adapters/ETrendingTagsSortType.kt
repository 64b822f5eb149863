/*
 * Sort orders for trending tags, each tied to an integer code.
 */
package lanrozo.app.adapters

enum class ETrendingTagsSortType(val type: Int) {
    DEFAULT(1),
    POPULARITY(2),
}
