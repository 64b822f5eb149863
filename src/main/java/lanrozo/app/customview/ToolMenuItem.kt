/*
 * Lists the tools offered in the tools menu. Each entry carries a numeric value, header and
 * description strings and an icon, and maps to a new fragment that implements the tool.
 * ToolMenuView.bind reads the three resource ids to fill a menu row.
 */
package lanrozo.app.customview

import hashtagmanager.app.R
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.fragments.homepage.HomeCheckerFragment
import lanrozo.app.fragments.homepage.HomePresetsFragment
import lanrozo.app.fragments.homepage.postplan.PostPlanFragment
import app.ui.emoji.EmojiFragment
import app.ui.importantdays.ImpDaysFragment
import top250.Top250Fragment

/**
 * value runs from 1 to 6 in declaration order and is separate from ordinal, which starts at 0.
 */
enum class ToolMenuItem(val value: Int, val textHeader: Int, val textDesc: Int, val drawableRes: Int) {
    POST_PLANNER(1, hashtagmanager.app.R.string.post_planner_title, hashtagmanager.app.R.string.post_planner_desc, hashtagmanager.app.R.drawable.bestplan_tool),
    PRESET(2, hashtagmanager.app.R.string.presets_title, hashtagmanager.app.R.string.preset_desc, hashtagmanager.app.R.drawable.presets_tool),
    IMP_DAY(3, hashtagmanager.app.R.string.impday_title, hashtagmanager.app.R.string.impday_desc, hashtagmanager.app.R.drawable.impdays_tool),
    TOP250(4, hashtagmanager.app.R.string.top250_title, hashtagmanager.app.R.string.top250_desc, hashtagmanager.app.R.drawable.top250_tool),
    BLACK_CHECKER(5, hashtagmanager.app.R.string.black_check_title, hashtagmanager.app.R.string.black_check_desc, hashtagmanager.app.R.drawable.blacklist_tool),
    MOST_USED_EMOJI(6, hashtagmanager.app.R.string.emoji_title, hashtagmanager.app.R.string.emoji_desc, hashtagmanager.app.R.drawable.emoji_tool);

    /**
     * The when is exhaustive over the enum, so a new constant fails to compile until it gets a
     * branch here; each call returns a fresh fragment instance.
     */
    fun getFragment(): BaseFragment {
        return when (this) {
            PRESET -> HomePresetsFragment()
            TOP250 -> Top250Fragment()
            BLACK_CHECKER -> HomeCheckerFragment()
            POST_PLANNER -> PostPlanFragment()
            IMP_DAY -> ImpDaysFragment()
            MOST_USED_EMOJI -> EmojiFragment()
        }
    }
}
