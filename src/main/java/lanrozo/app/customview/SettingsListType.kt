/*
 * Groups settings rows; MAIN is its only constant, with zero text and icon.
 */
package lanrozo.app.customview

enum class SettingsListType(
    val value: Int,
    val text: Int,
    val drawableRes: Int,
) {
MAIN (1,0,0)
}
