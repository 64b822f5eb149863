/*
 * Runs the five-page home screen: a ViewPager fed by HomePagerAdapter, kept in step with
 * HomePageTabBarLayout in both directions, under a header with a title, a logo that can act as
 * back, a search bar and a popup menu. The title comes from w1, which asks the adapter for the
 * current primary page and then for the topmost visible fragment in that page's child manager. A
 * shared FontsViewModel carries signals from the pages, and LiveData observers use them to set the
 * title, swap the logo, open or close search, or jump to page 0. Back unwinds the activity's own
 * stack first, then the current page's child stack, then returns to tab 2. onCreate binds every
 * view before the adapter and listeners use them, and it selects tab 2 before handling deep links.
 */
package lanrozo.app.activities.homepage

import android.content.Intent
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
import lanrozo.app.enums.PageDeepLinks
import lanrozo.app.enums.ToolbarMode
import lanrozo.app.activities.messagecenter.MessageCenterActivity
import lanrozo.app.activities.settings.DonateUsActivity
import lanrozo.app.activities.settings.SettingsActivity
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.fragments.homepage.tagcollection.HomeTagCollectionFragment
import lanrozo.app.util.IntentUtil
import lanrozo.app.workers.TagFinderWorker
import billing.ProManager
import np.dcc.protect.EntryPoint
import viewmodels.FontsViewModel

/**
 * Implements PopupMenu.OnMenuItemClickListener so the menu button can pass the activity itself as
 * the item listener.
 */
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

    /**
     * Activity-scoped through viewModels, so it outlives configuration changes; the pages and the
     * search listener share this one instance through a1.
     */
    private val viewModel by viewModels<FontsViewModel>()

    /**
     * Recomputes the title whenever BaseActivity reports a return to this screen, since the page
     * underneath may have changed meanwhile.
     */
    override fun onReturnToScreen() {
        super.onReturnToScreen()
        setTitle(w1())
    }

    override val toolbarMode: ToolbarMode
        get() = ToolbarMode.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_page)
        viewPager = findViewById(R.id.view_pager)
        tabBarLayout = findViewById(R.id.tab_bar)
        searchLayout = findViewById(R.id.ly_search)
        titleView = findViewById(R.id.tv_title)
        logoView = findViewById(R.id.iv_logo)
        headerLayout = findViewById(R.id.ly_header)
        fragmentContainer = findViewById(R.id.fragment_container)
        subtitleView = findViewById(R.id.tv_subtitle)
        avatarView = findViewById(R.id.iv_avatar)
        menuButton = findViewById(R.id.bt_menu)
        mcIconView = findViewById(R.id.mc_icon)
        searchButton = findViewById(R.id.bt_search)
        searchView = findViewById(R.id.search_view)
        hintView = findViewById(R.id.tv_hint)
        dividerView = findViewById(R.id.divider)
        tagPoolFab = findViewById(R.id.tag_pool_fab)

        // The count of 5 matches the five tabs built by HomePageTabBarLayout.setup and the five
        // positions known to getItem; any higher count would yield pages that are plain empty
        // Fragments.
        adapter = HomePagerAdapter(supportFragmentManager, viewModel, 5)
        viewPager.adapter = adapter
        // With five pages, a limit of 4 keeps every page alive once created, so switching tabs
        // does not destroy a page and lose its child back stack.
        viewPager.offscreenPageLimit = 4
        tabBarLayout.setup()
        // Two-way sync: a tab tap calls setCurrentItem in onTabSelected, and a swipe selects the
        // tab through the listener below, which fires onTabSelected again with the pager already
        // on that position.
        tabBarLayout.addOnTabSelectedListener(tabSelectedListener)
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabBarLayout))
        searchView.setOnQueryTextListener(SearchQueryListener())
        // Toggles: a hidden bar opens, and a visible one closes and clears the query through n1.
        searchButton.setOnClickListener { n1(searchLayout.visibility != View.VISIBLE) }
        menuButton.setOnClickListener { view ->
            PopupMenu(this, view).apply {
                menuInflater.inflate(R.menu.menu_home, menu)
                setOnMenuItemClickListener(this@HomePageActivity)
                show()
            }
        }
        // Back through the logo follows the same order as the system back button; s1 switches its
        // image and clickability.
        logoView.setOnClickListener { onBackPressed() }

        viewModel.getTitleRefresh().observe(this, TitleUpdateCallback())
        // Both this flag and showBackButton feed s1, so whichever emits last decides between logo
        // and arrow.
        viewModel.getGroupFlag().observe(this, ToolbarVisibilityCallback())
        viewModel.showBackButton.observe(this, ToolbarVisibilityCallback())
        viewModel.getMainFlag().observe(this, SearchBarCallback())
        viewModel.openPostPlanner().observe(this, ResetPageCallback())

        // Tab 2 is the home tab; selecting it fires onTabSelected, which moves the pager there and
        // shows the message center icon.
        tabBarLayout.getTabAt(2)?.select()
        // Runs after the home tab is selected, so any activity started here opens over that tab.
        handleDeepLinks()
    }

    /**
     * Opens what the launching intent asks for: a tag search, a link or a page.
     */
    private fun handleDeepLinks() {
        // Each of the three checks is independent, so one intent can both queue a tag search and
        // open a link; null or blank extras are skipped.
        intent.getStringExtra("INTENT_TAG_SEARCH")?.takeIf { it.isNotBlank() }?.let {
            TagFinderWorker.enqueueTagFinder(it)
        }
        intent.getStringExtra("INTENT_LINK_OPEN")?.takeIf { it.isNotBlank() }?.let {
            IntentUtil.openUrl(this, it)
        }
        // A missing or unknown page value matches no branch and does nothing.
        when (intent.getStringExtra(PageDeepLinks.key)) {
            PageDeepLinks.MESSAGE_CENTER.value -> startActivity(Intent(this, MessageCenterActivity::class.java))
            PageDeepLinks.FIRST_DAY_PROMO.value -> ProManager.showProDialog(this)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // If the adapter has no primary page yet at this point, w1 falls back to the adapter's
        // title for the current item.
        setTitle(w1())
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        // Every setTitle call in this class lands here and is mirrored into the header's own title
        // view.
        titleView.text = title
    }

    private external fun b1()

    /**
     * The title of the screen on top in the current page.
     */
    private fun w1(): String {
        val page = adapter.getPrimaryFragment()
        // lastOrNull picks the topmost visible child. Example: on tab 2 with a visible child
        // screen named X, the result is X; if that name is blank, the page's own screen name; if
        // the page is not a BaseFragment, the tagfinder_title string.
        val top = page?.childFragmentManager?.fragments?.lastOrNull { it.isVisible } as? BaseFragment
        return top?.getScreenName()?.takeIf { it.isNotBlank() }
            ?: (page as? BaseFragment)?.getScreenName()?.takeIf { it.isNotBlank() }
            ?: adapter.getPageTitle(viewPager.currentItem)
    }

    private external fun p1()

    private external fun t1()

    private external fun v1()

    private external fun x1()

    private external fun Z0(bar: View?)

    private external fun y1()

    /**
     * Shows or hides the search bar; closing it clears the query.
     */
    private fun n1(enabled: Boolean) {
        searchLayout.visibility = if (enabled) View.VISIBLE else View.GONE
        if (!enabled) {
            // Clears both the view and the shared searchQuery, so pages reading the LiveData get
            // an empty query; postValue delivers it on the main thread later.
            searchView.setQuery("", false)
            a1().searchQuery.postValue("")
        }
    }

    /**
     * On a tab change: the search bar closes and the title follows the new page.
     */
    private fun o1(enabled: Boolean) {
        // A false argument does nothing; only a tab change passes true.
        if (enabled) {
            n1(false)
            setTitle(w1())
        }
    }

    /**
     * Turns the logo into a back arrow while a screen inside a tab is open.
     */
    fun s1(enabled: Boolean) {
        logoView.setImageResource(if (enabled) R.drawable.ic_arrow_left else R.drawable.ic_logo)
        // Clickable only while the arrow shows, so tapping the plain logo does not trigger back.
        logoView.isClickable = enabled
    }

    /**
     * Back first closes My collections, then unwinds the screens inside the current tab, then returns
     * to the home tab.
     */
    override fun onBackPressed() {
        val page = adapter.getPrimaryFragment()
        // Example: with My collections open, the activity stack holds 1 entry and is popped;
        // otherwise a page child stack of 3 is popped to 2; a stack of 1 is the page root and is
        // left alone, so tab 0 at its root jumps to tab 2, and tab 2 at its root falls to the
        // default back.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        } else if ((page?.childFragmentManager?.backStackEntryCount ?: 0) > 1) {
            page?.childFragmentManager?.popBackStackImmediate()
            setTitle(w1())
        } else if (viewPager.currentItem != 2) {
            tabBarLayout.getTabAt(2)?.select()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Public accessor for the shared view model; n1 and SearchQueryListener reach searchQuery
     * through it.
     */
    fun a1(): FontsViewModel = viewModel

    /**
     * Recomputes the title only on true; a false emission is ignored.
     */
    private inner class TitleUpdateCallback : Function1<Boolean, Unit> {
        override fun invoke(show: Boolean) {
            if (show) {
                setTitle(w1())
            }
        }
    }

    /**
     * Passes the flag straight to s1, so false restores the logo and makes it unclickable.
     */
    private inner class ToolbarVisibilityCallback : Function1<Boolean, Unit> {
        override fun invoke(show: Boolean) {
            s1(show)
        }
    }

    /**
     * A false emission also clears the query, because n1 resets it when closing.
     */
    private inner class SearchBarCallback : Function1<Boolean, Unit> {
        override fun invoke(show: Boolean) {
            n1(show)
        }
    }

    /**
     * Jumps to page 0 without animation; the page change listener then selects tab 0.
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
            // Runs on a tab that is already current: the labels of its custom view keep the
            // selected colour, its page is unwound to the root and the title is recomputed.
            for (child in (tab.customView as ViewGroup).children) {
                if (child is TextView) {
                    child.setTextColor(ContextCompat.getColor(this@HomePageActivity, R.color.color_secondary_accent))
                }
            }
            val fragment = adapter.getPrimaryFragment()
            // Pop the current page's back stack down to its first entry
            while ((fragment?.childFragmentManager?.backStackEntryCount ?: 0) > 1) {
                fragment?.childFragmentManager?.popBackStackImmediate()
            }
            setTitle(w1())
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            o1(true)
            // After a swipe the pager is already on this position, so the call changes nothing.
            viewPager.setCurrentItem(tab.position)
            for (child in (tab.customView as ViewGroup).children) {
                if (child is TextView) {
                    child.setTextColor(ContextCompat.getColor(this@HomePageActivity, R.color.color_secondary_accent))
                }
            }
            // The message center icon shows only on the home tab at position 2.
            if (tab.position == 2) {
                mcIconView.visibility = View.VISIBLE
            } else {
                mcIconView.visibility = View.GONE
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            for (child in (tab.customView as ViewGroup).children) {
                if (child is TextView) {
                    // Unselected labels turn gray, while onTabSelected and onTabReselected set the
                    // accent colour.
                    child.setTextColor(ContextCompat.getColor(this@HomePageActivity, R.color.gray))
                }
            }
        }
    }

    private external fun z1(view: View, target: TextView, text: Spanned?)

    /**
     * My collections open over the pages, settings and donations in their own screens.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val screen = when (item.itemId) {
            R.id.menu_collections -> {
                // Added over the pages into fragment_container and put on the activity back stack,
                // which onBackPressed pops before anything else.
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, HomeTagCollectionFragment())
                    .addToBackStack(null)
                    .commit()
                return true
            }
            R.id.menu_settings -> SettingsActivity::class.java
            R.id.menu_donate -> DonateUsActivity::class.java
            else -> return false
        }
        startActivity(Intent(this, screen))
        return true
    }

    /**
     * Sets the view to GONE only when the animation ends, so the view stays visible while the
     * animation plays.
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

        override fun onQueryTextSubmit(query: String?): Boolean {
            // A null query is posted as an empty string; returning true marks the submit as
            // handled.
            a1().searchQuery.postValue(query ?: "")
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            // False leaves each keystroke to the SearchView's default handling; the query reaches
            // the pages only on submit.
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
