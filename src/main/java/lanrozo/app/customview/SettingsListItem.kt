/*
 * Lists the rows of the settings screen, each with a numeric value, the list it belongs to, a
 * title string and an icon. isVisible lets callers drop rows at runtime. The ordinal order follows
 * declaration order, not value.
 */
package lanrozo.app.customview

import hashtagmanager.app.R

import lanrozo.app.util.AppConfig

import billing.ProManager

enum class SettingsListItem(
    val value: Int,
    val listType: SettingsListType,
    val textHeader: Int,
    val drawableRes: Int,
) {
    UPGRADE_TO_PRO(1, SettingsListType.MAIN, R.string.upgrade_to_pro, R.drawable.upgrade_to_pro),
    MANAGE_SUBS(2, SettingsListType.MAIN, R.string.manage_subs, R.drawable.manage_subs),
    RESTORE_SUBS(7, SettingsListType.MAIN, R.string.restore_subs, R.drawable.ic_restore),
    RATE(3, SettingsListType.MAIN, R.string.rate, R.drawable.rate_us_star),
    FAQ(6, SettingsListType.MAIN,  R.string.faq, R.drawable.faq),
    TERMS(4, SettingsListType.MAIN, R.string.terms, R.drawable.terms),
    PRIVACY(5, SettingsListType.MAIN,R.string.privacy, R.drawable.privacy),
    DARK_LIGHT(6, SettingsListType.MAIN,R.string.choose_theme, R.drawable.ic_dark_mode);

    /**
     * FAQ shows only when AppConfig returns a non-blank FAQ URL, and the upgrade row hides once
     * ProManager reports pro; the other rows always show.
     */
    fun isVisible(): Boolean = when (this) {
        FAQ -> !AppConfig.getFaqUrl().isNullOrBlank()
        UPGRADE_TO_PRO -> !ProManager.isPro()
        else -> true
    }
}
