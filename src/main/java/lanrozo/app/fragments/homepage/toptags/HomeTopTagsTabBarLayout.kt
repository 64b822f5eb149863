/*
 * Builds a TabLayout with two text tabs, each made by inflating tab_trending and setting its
 * tv_tab label. setupTabs clears any existing tabs first, so calling it again does not add
 * duplicates.
 */
package lanrozo.app.fragments.homepage.toptags

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import hashtagmanager.app.R

class HomeTopTagsTabBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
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
     * The order here sets tab indexes: top250 is 0 and trending is 1.
     */
    fun setupTabs() {
        removeAllTabs()
        this.addTextTab(context.getString(R.string.top250))
        this.addTextTab(context.getString(R.string.trending))
    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()
}
