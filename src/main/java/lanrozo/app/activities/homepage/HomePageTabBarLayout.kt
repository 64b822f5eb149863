/*
 * Builds the five fixed home tabs, each a tab_home_page layout holding an icon and a label. setup
 * removes all tabs first, so calling it twice still gives five. The order fixes positions 0 to 4,
 * which HomePagerAdapter and HomePageActivity rely on, with position 2 as home.
 */
package lanrozo.app.activities.homepage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import hashtagmanager.app.R

class HomePageTabBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TabLayout(context, attrs, defStyle) {

    private fun addTabItem(ivIconReference: Int, tvTabReference: Int) {

        // Inflated without a parent, so layout attributes on the layout's root are ignored.
        val tabView = LayoutInflater.from(context).inflate(R.layout.tab_home_page, null)

        val tvTab = tabView.findViewById<TextView>(R.id.tv_tab)

        val ivIcon = tabView.findViewById<ImageView>(R.id.iv_icon)

        tvTab.setText(tvTabReference)
        ivIcon.setImageResource(ivIconReference)

        addTab(newTab().setCustomView(tabView))

    }

    fun setup() {
        removeAllTabs()
        addTabItem(R.drawable.tab_tools, R.string.tools_title)
        addTabItem(R.drawable.tab_trending, R.string.hashtags)
        addTabItem(R.drawable.tab_finder, R.string.home)
        addTabItem(R.drawable.tab_captions, R.string.captions)
        addTabItem(R.drawable.tab_fonts, R.string.fonts)
    }

}
