/*
 * Exercises the home screen's controls: each tab's pager page, the menu entries, the search bar's
 * filter, a deep link that arrives through the splash, and the dialog shown when the app is
 * stopped. Tabs and menu items are driven through the calls that a tap makes. idle() then lets
 * fragments commit before the pager adapter's primary fragment or the started intent is read.
 */
package lanrozo.app.activities

import android.content.Intent
import android.net.Uri
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import com.google.android.material.tabs.TabLayout
import hashtagmanager.app.R
import lanrozo.app.AppTest
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.homepage.HomePagerAdapter
import lanrozo.app.activities.settings.DonateUsActivity
import lanrozo.app.activities.settings.SettingsActivity
import lanrozo.app.fragments.homepage.HomeTagFinderFragment
import lanrozo.app.fragments.homepage.captions.HomeCaptionMainFragment
import lanrozo.app.fragments.homepage.fonts.HomeFontsFragment
import lanrozo.app.fragments.homepage.tagcollection.HomeTagCollectionFragment
import lanrozo.app.fragments.homepage.tools.HomeToolsMainFragment
import lanrozo.app.fragments.homepage.trendingtagcollection.HomeTrendingTagCollectionFragment
import lanrozo.app.util.GeneralUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HomeTest : AppTest() {

    @Test
    fun eachTabOpensItsPage() {
        val home = home()
        val tabs = home.findViewById<TabLayout>(R.id.tab_bar)
        val pager = home.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)
        // Order matters: entry i must be the page that tab i of tab_bar opens, with five entries
        // for five tabs.
        val pages = listOf(HomeToolsMainFragment::class, HomeTrendingTagCollectionFragment::class, HomeTagFinderFragment::class,
            HomeCaptionMainFragment::class, HomeFontsFragment::class)
        pages.forEachIndexed { i, page ->
            tabs.getTabAt(i)!!.select()
            idle()
            assertEquals(page.java, (pager.adapter as HomePagerAdapter).getPrimaryFragment()!!.javaClass)
        }
    }

    @Test
    fun theMenuOpensMyCollectionsSettingsAndDonations() {
        val home = home()
        // The menu is inflated into a new PopupMenu that is never shown, and its items are passed
        // to onMenuItemClick directly.
        val menu = PopupMenu(home, home.findViewById<ImageButton>(R.id.bt_menu)).apply { menuInflater.inflate(R.menu.menu_home, menu) }.menu
        home.onMenuItemClick(menu.findItem(R.id.menu_collections))
        idle()
        assertTrue(home.supportFragmentManager.fragments.any { it is HomeTagCollectionFragment && it.isVisible })
        home.onMenuItemClick(menu.findItem(R.id.menu_settings))
        // nextStartedActivity removes the intent it returns, so the donate check below reads the
        // next intent and not the settings one again.
        assertEquals(SettingsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        home.onMenuItemClick(menu.findItem(R.id.menu_donate))
        assertEquals(DonateUsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun closingTheSearchBarClearsTheFilterEvenWithTheFieldEmptied() {
        val home = home()
        val search = home.findViewById<SearchView>(R.id.search_view)
        home.findViewById<ImageButton>(R.id.bt_search).performClick()
        search.setQuery("needle", true)
        idle()
        // The field is emptied without submitting, so only the second click, which closes the bar,
        // can clear the filter.
        search.setQuery("", false)
        home.findViewById<ImageButton>(R.id.bt_search).performClick()
        idle()
        assertEquals("", home.a1().searchQuery.value)
    }

    @Test
    fun aDeepLinkWithATagOpensHomeWithThatSearch() {
        // With this flag set, the splash's next screen must be home rather than the walkthrough.
        GeneralUtil.markFlagSet("walkthrough1")
        val splash = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://apps-host.example/hashtags/travel")))
        val home = next(splash, HomePageActivity::class.java)
        assertEquals("travel", home.intent.getStringExtra("INTENT_TAG_SEARCH"))
        // Up to 100 polls of idle(2), each 200 ms of looper time, stopping once a tag finder
        // result exists.
        repeat(100) { if (app.dataRepository.tagFinderResult.value == null) idle(2) }
        assertEquals("travel", app.dataRepository.tagFinderResult.value!!.tagEntity.title)
    }

    @Test
    fun aStoppedAppShowsTheVersionMismatchOnly() {
        // With workingStatus set to N before launch, the splash must show the mismatch message and
        // start no activity.
        app.mFirebaseRemoteConfig.setFetchedValues(mapOf("workingStatus" to "N"))
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.version_mismatch), dialog.findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }
}
