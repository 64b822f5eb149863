/*
 * Three tag set kinds, each with a lowercase string.
 */
package lanrozo.app.appdata.room.tables

enum class ETagSetType(val type: String) {
    LIST("list"),
    HISTORY("history"),
    NONE("none")
}
