/*
 * Sort modes for the tag analysis list, each carrying a numeric code.
 */
package lanrozo.app.activities.taganalyze

enum class EAnalyzeSortType(val type: Int) {
    DEFAULT(1),
    LETTER(2),
    POPULARITY(6)
}
