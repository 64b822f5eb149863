/*
 * A TabLayout that fills itself with two caption tabs, quotes first and short second. Each tab
 * uses the tab_trending layout, with its title set in the tv_tab text view.
 */
package lanrozo.app.fragments.homepage.captions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import hashtagmanager.app.R

class HomeCaptionTabBarLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TabLayout(context, attrs, defStyleAttr) {

    /**
     * This two-argument constructor exists because Kotlin default parameters alone do not create
     * that overload for the framework's XML inflation.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    fun setupTabs() {
        // Clearing first stops repeated calls from adding duplicate tabs. Quotes ends up at index
        // 0 and short at index 1.
        removeAllTabs()
        addCaptionTab(context.getString(R.string.quotes_captions))
        addCaptionTab(context.getString(R.string.short_captions))
    }

    private fun addCaptionTab(title: String) {
        val tabView = LayoutInflater.from(context).inflate(R.layout.tab_trending, null)
        val tvTab: TextView = tabView.findViewById(R.id.tv_tab)
        tvTab.text = title
        val tab: Tab = newTab()
        tab.setCustomView(tabView)
        addTab(tab)
    }

}
