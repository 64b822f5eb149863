/*
 * Kinds of LogsREntity row; HASHTAG_ACTION is the only one.
 */
package lanrozo.app.appdata.room.tables

enum class LogTypeRM(val type: String) {
    HASHTAG_ACTION("hashtag_action"),
}
