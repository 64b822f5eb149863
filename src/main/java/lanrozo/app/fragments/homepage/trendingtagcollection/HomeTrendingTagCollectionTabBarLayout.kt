/*
 * Tab strip for the tag-group screen: each tab inflates tab_trending, sets its tv_tab label and is
 * added as a custom view. setupTabs removes all tabs before adding new ones, so the fragment can
 * call it again without getting duplicates.
 */
package lanrozo.app.fragments.homepage.trendingtagcollection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import hashtagmanager.app.R

class HomeTrendingTagCollectionTabBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    TabLayout(context, attrs, defStyleAttr) {

    private fun addTextTab(text: String) {
        val tabView = LayoutInflater.from(context).inflate(R.layout.tab_trending, null)
        val tv = tabView.findViewById<TextView>(R.id.tv_tab)
        tv.text = text
        val tab = newTab()
        tab.customView = tabView
        addTab(tab)
    }

    /**
     * Tab indexes 0 to 2 match the TrendingTabsAdapter positions, since the pager and the tabs
     * stay in sync by index.
     */
    fun setupTabs() {
        removeAllTabs()
        this.addTextTab(context.getString(R.string.trending))
        this.addTextTab(context.getString(R.string.popular))
        this.addTextTab(context.getString(R.string.new_key))
    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()
}
