/*
 * Each entry has the string it is stored as, the divider text itself, and a title and description
 * for display.
 */
package lanrozo.app.enums

/**
 * Text put between copied hashtags.
 */
enum class CopyDividers(val value: String, val divider: String, val title: String, val description: String) {
    NOTHING("nothing", " ", "Space", "Tags separated by a space only. #one #two"),
    SPACE("space", "  ", "Wide space", "Tags separated by two spaces. #one  #two"),
    COMMA("comma", ",", "Comma", "Tags separated by commas. #one, #two"),
}
