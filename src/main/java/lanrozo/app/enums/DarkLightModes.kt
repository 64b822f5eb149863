/*
 * Theme mode choices, each with the string it is stored as.
 */
package lanrozo.app.enums

enum class DarkLightModes(val value: String) {
    DEFAULT("default"),
    LIGHT("light"),
    DARK("dark"),
}
