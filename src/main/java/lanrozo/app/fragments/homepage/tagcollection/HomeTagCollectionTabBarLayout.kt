/*
 * A tab bar that fills itself with the collection's tabs. Each tab is a custom view inflated from
 * a layout and given a title and an icon. setupTabs clears existing tabs first, so calling it
 * again rebuilds the same two tabs, my list then history, instead of adding duplicates.
 */
package lanrozo.app.fragments.homepage.tagcollection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import hashtagmanager.app.R

class HomeTagCollectionTabBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): TabLayout(context, attrs, defStyleAttr) {
	private fun addCollectionTab(title: String, iconRes: Int) {
		// The view is inflated without a parent because the tab takes it as its custom view.
		val view = LayoutInflater.from(context).inflate(R.layout.tab_collection, null)
		val tvTab = view.findViewById<TextView>(R.id.tv_tab)
		val ivTab = view.findViewById<ImageView>(R.id.iv_tab)
		tvTab.text = title
		ivTab.setImageResource(iconRes)
		val tab = newTab()
		tab.setCustomView(view)
		addTab(tab)
	}
	
	fun setupTabs() {
		removeAllTabs()
		addCollectionTab(context.getString(R.string.mylist), R.drawable.mylist2)
		addCollectionTab(context.getString(R.string.history), R.drawable.history1)
	}
	
}
