/*
 * Keeps a TabLayout and a ViewPager in step and colours tabs by state. Selecting a tab moves the
 * pager to the same position. Selected and reselected tabs tint their custom view's text and icons
 * with the secondary accent colour, while unselected tabs turn gray. Each tab needs a custom view
 * that is a ViewGroup, and only its direct children are tinted.
 */
package lanrozo.app.util

import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import hashtagmanager.app.R

class TabTintListener(private val viewPager: ViewPager, private val smoothScroll: Boolean) :
    TabLayout.OnTabSelectedListener {
    /**
     * Reselection repaints the accent colour but does not move the pager.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        // The cast throws if the tab has no custom view or if its custom view is not a ViewGroup.
        for (child in (tab.customView as ViewGroup).children) {
            if (child is TextView) {
                child.setTextColor(
                    ContextCompat.getColor(
                        viewPager.context,
                        R.color.color_secondary_accent
                    )
                )
            } else if (child is ImageView) {
                child.imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            viewPager.context,
                            R.color.color_secondary_accent
                        )
                    )

            }
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The page index equals the tab position, so tabs and pages must be in the same order.
        // smoothScroll decides whether the page change animates.
        viewPager.setCurrentItem(tab.position, smoothScroll)

        for (child in (tab.customView as ViewGroup).children) {
            if (child is TextView) {
                child.setTextColor(
                    ContextCompat.getColor(
                        viewPager.context,
                        R.color.color_secondary_accent
                    )
                )
            } else if (child is ImageView) {
                child.imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            viewPager.context,
                            R.color.color_secondary_accent
                        )
                    )

            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // A TextView gets a text colour and an ImageView a tint list. Any other kind of child is
        // left untouched.
        for (child in (tab.customView as ViewGroup).children) {
            if (child is TextView) {
                child.setTextColor(ContextCompat.getColor(viewPager.context, R.color.gray))
            } else if (child is ImageView) {
                child.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(viewPager.context, R.color.gray))

            }
        }
    }
}
