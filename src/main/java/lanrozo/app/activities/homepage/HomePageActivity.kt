package lanrozo.app.activities.homepage

import android.os.Bundle
import android.text.Spanned
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.customview.MessageCenterIconView
import lanrozo.app.customview.TagPoolFabView
import lanrozo.app.enums.ToolbarMode
import np.dcc.protect.EntryPoint
import viewmodels.FontsViewModel

class HomePageActivity : BaseActivity(), PopupMenu.OnMenuItemClickListener {

    private lateinit var viewPager: ViewPager
    private lateinit var tabBarLayout: HomePageTabBarLayout

    private lateinit var adapter: HomePagerAdapter

    private lateinit var searchLayout: RelativeLayout
    private lateinit var titleView: AppCompatTextView
    private lateinit var logoView: AppCompatImageView
    private lateinit var headerLayout: RelativeLayout
    private lateinit var fragmentContainer: FrameLayout
    private lateinit var subtitleView: AppCompatTextView
    private lateinit var avatarView: AppCompatImageView
    private lateinit var menuButton: ImageButton
    private lateinit var mcIconView: MessageCenterIconView
    private lateinit var searchButton: ImageButton
    private lateinit var searchView: SearchView
    private lateinit var hintView: TextView
    private lateinit var dividerView: View
    private lateinit var tagPoolFab: TagPoolFabView

    private val viewModel by viewModels<FontsViewModel>()

    override external fun u()

    protected override external fun D0(): ToolbarMode

    override external fun onCreate(savedInstanceState: Bundle?)

    override external fun onPostCreate(savedInstanceState: Bundle?)

    private external fun b1()

    private external fun w1(): String

    private external fun p1()

    private external fun t1()

    private external fun v1()

    private external fun x1()

    private external fun Z0(bar: View?)

    private external fun y1()

    private external fun n1(enabled: Boolean)

    private external fun o1(enabled: Boolean)

    external fun s1(enabled: Boolean)

    override external fun onBackPressed()

    external fun a1(): FontsViewModel

    /**
     * Sets the title only when the flag is true. False leaves the title as it is.
     */
    private inner class TitleUpdateCallback : Function1<Boolean, Unit> {
        override fun invoke(show: Boolean) {
            if (show) {
                setTitle(w1())
            }
        }
    }

    private inner class ToolbarVisibilityCallback : Function1<Boolean, Unit> {
        override fun invoke(show: Boolean) {
            s1(show)
        }
    }

    private inner class SearchBarCallback : Function1<Boolean, Unit> {
        override fun invoke(show: Boolean) {
            n1(show)
        }
    }

    /**
     * A true value jumps to page 0, which is the tools page, with no scroll animation. False does
     * nothing.
     */
    private inner class ResetPageCallback : Function1<Boolean, Unit> {
        override fun invoke(show: Boolean) {
            if (show) {
                viewPager.setCurrentItem(0, false)
            }
        }
    }


    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {
            // Runs on a tab that is already current: the labels of its custom view turn gray, its
            // page is unwound to the root and the title is recomputed.
            for (child in (tab.customView as ViewGroup).children) {
                if (child is TextView) {
                    child.setTextColor(ContextCompat.getColor(this@HomePageActivity, R.color.gray))
                }
            }
            // The fragment last set as primary by the adapter. It may be null before any page is
            // shown, and then the loop below does nothing.
            val fragment = adapter.getPrimaryFragment()
            // Pop the current page's back stack down to its first entry
            while ((fragment?.childFragmentManager?.backStackEntryCount ?: 0) > 1) {
                fragment?.childFragmentManager?.popBackStackImmediate()
            }
            // Called after the pops so the title matches the root page, not the popped one.
            setTitle(w1())
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            // Runs on selecting a tab. The pager is moved to the tab's index, so tab order in
            // HomePageTabBarLayout.setup must match page order in HomePagerAdapter.
            o1(true)
            viewPager.setCurrentItem(tab.position)
            for (child in (tab.customView as ViewGroup).children) {
                if (child is TextView) {
                    child.setTextColor(ContextCompat.getColor(this@HomePageActivity, R.color.color_secondary_accent))
                }
            }
            // Index 2 is the tag finder page in both the tab list and the adapter. The message
            // center icon is only visible on that page.
            if (tab.position == 2) {
                mcIconView.visibility = View.VISIBLE
            } else {
                mcIconView.visibility = View.GONE
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            // Runs on leaving a tab and resets its labels to gray. Only TextView children of the
            // custom view are recolored. Icons keep their tint.
            for (child in (tab.customView as ViewGroup).children) {
                if (child is TextView) {
                    child.setTextColor(ContextCompat.getColor(this@HomePageActivity, R.color.gray))
                }
            }
        }
    }

    private external fun z1(view: View, target: TextView, text: Spanned?)

    override external fun onMenuItemClick(item: MenuItem): Boolean

    /**
     * Sets the view to GONE once the animation ends, so the view stays laid out and visible while
     * it animates.
     */
    private class ViewHideAnimationListener : Animation.AnimationListener {

        private val view: View

        constructor(view: View) {
            this.view = view
        }

        override fun onAnimationRepeat(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {
            view.visibility = View.GONE
        }

        override fun onAnimationStart(animation: Animation) {}

    }

    private inner class SearchQueryListener : SearchView.OnQueryTextListener {

        constructor() {}

        /**
         * Passes the submitted query to the view model. A null query becomes an empty string, so
         * observers never get null.
         */
        override fun onQueryTextSubmit(query: String?): Boolean {
            a1().searchQuery.postValue(query ?: "")
            return true
        }

        /**
         * Returns false for text changes, so the search view handles them by default and nothing
         * reaches the view model until submit.
         */
        override fun onQueryTextChange(newText: String?): Boolean {
            return false
        }

    }

    companion object {
        init {
            EntryPoint.stub(20)
        }

        @JvmStatic
        private external fun c1(activity: HomePageActivity, value: Boolean?)

        @JvmStatic
        private external fun d1(activity: HomePageActivity, value: Boolean?)

        @JvmStatic
        private external fun e1(activity: HomePageActivity, view: View)

        @JvmStatic
        private external fun f1(activity: HomePageActivity, view: View)

        @JvmStatic
        private external fun g1(activity: HomePageActivity, view: View)

        @JvmStatic
        private external fun h1(activity: HomePageActivity, view: View)

        @JvmStatic
        private external fun i1(activity: HomePageActivity, view: View)

        @JvmStatic
        private external fun j1(callback: Function1<*, *>, value: Any?)

        @JvmStatic
        private external fun k1(callback: Function1<*, *>, value: Any?)

        @JvmStatic
        private external fun l1(callback: Function1<*, *>, value: Any?)

        @JvmStatic
        private external fun m1(callback: Function1<*, *>, value: Any?)

        @JvmStatic
        private external fun q1(activity: HomePageActivity): Boolean

        @JvmStatic
        private external fun r1(activity: HomePageActivity, view: View)

        @JvmStatic
        private external fun u1(activity: HomePageActivity, view: View)
    }

}
