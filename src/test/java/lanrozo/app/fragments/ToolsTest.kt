/*
 * Opens the home screen's tabs and tool tiles under Robolectric and checks what each tool shows or
 * does. tab selects a tab and returns the pager's primary fragment. tool clicks a tile on tab 0
 * and returns the child fragment tagged toolcontent. list picks a RecyclerView from a fragment's
 * view. Tests that need server collections first fetch and save the app start data.
 */
package lanrozo.app.fragments

import android.content.ClipboardManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import hashtagmanager.app.R
import kotlinx.coroutines.runBlocking
import lanrozo.app.AppTest
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.homepage.HomePagerAdapter
import lanrozo.app.activities.taglist.TagListActivity
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.CallableUtil
import lanrozo.app.callables.input.RelatedCollectionsInput
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.enums.TagListActions
import lanrozo.app.fragments.dialogs.TagPoolDialogFragment
import lanrozo.app.static.loadImportantDays
import lanrozo.app.util.GeneralUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import viewmodels.FontsViewModel
import java.util.Calendar

class ToolsTest : AppTest() {

    private fun homeWithAppStartData(): HomePageActivity {
        // Fetches and saves the app start data in a blocking call before the home screen opens, so
        // collection pages have data to list.
        runBlocking { CallableUtil.getAndSaveAppInitialData(true) }
        return home()
    }

    private fun tab(home: HomePageActivity, index: Int): Fragment {
        home.findViewById<TabLayout>(R.id.tab_bar).getTabAt(index)!!.select()
        repeat(20) { idle(2) }
        // The !! fails the test if no page has become primary after the idle rounds.
        return (home.findViewById<ViewPager>(R.id.view_pager).adapter as HomePagerAdapter).getPrimaryFragment()!!
    }

    private fun tool(home: HomePageActivity, id: Int): Fragment {
        val tools = tab(home, 0)
        // The click goes to the main_content view inside the tile, and the opened tool is then
        // found among the tools fragment's child fragments.
        tools.requireView().findViewById<View>(id).findViewById<View>(R.id.main_content).performClick()
        repeat(20) { idle(2) }
        return tools.childFragmentManager.findFragmentByTag("toolcontent")!!
    }

    private fun list(fragment: Fragment, id: Int = R.id.recyclerView) = fragment.requireView().findViewById<RecyclerView>(id)

    @Test
    fun theCollectionPagesListTheAppStartCollections() {
        val page = tab(homeWithAppStartData(), 1)
        val pages = page.childFragmentManager.fragments
        // The collections tab must hold exactly three child pages, and every one must list at
        // least one item.
        assertEquals(3, pages.size)
        pages.forEach { assertTrue(list(it).adapter!!.itemCount > 0) }
    }

    @Test
    fun aSearchShowsRelatedCollections() {
        val home = homeWithAppStartData()
        val page = tab(home, 1)
        // The query is set on the FontsViewModel scoped to the activity, and the page must react
        // by showing ly_search.
        ViewModelProvider(home)[FontsViewModel::class.java].searchQuery.value = "sunset"
        repeat(40) { idle(2) }
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.ly_search).visibility)
        // The expected count comes from calling the server directly with the same keyword, so the
        // page must show every related collection it returns.
        val related = runBlocking { CallableServices.callRelatedCollections(RelatedCollectionsInput("sunset")).collections }
        assertTrue(related.isNotEmpty())
        assertEquals(related.size, list(page, R.id.recyclerViewSearch).adapter!!.itemCount)
    }

    @Test
    fun aCopiedCollectionCountsTheCopy() {
        val page = tab(homeWithAppStartData(), 1).childFragmentManager.fragments.first()
        list(page).apply { measure(0, 0); layout(0, 0, 1000, 3000) }
        val card = list(page).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TagCollectionView>(R.id.tag_collection)
        val tags = card.data.list.map { it.tagWithoutDiaz }
        // copies finds the card's collection among those related to its first tag by comparing the
        // whole tag list. single fails unless exactly one collection has these tags.
        fun copies() = runBlocking { CallableServices.callRelatedCollections(RelatedCollectionsInput(tags.first())).collections.single { it.tags == tags }.copyCount }
        val before = copies()
        // The copy button is found by its view tag, and one click must raise the server's copy
        // count by exactly one.
        card.findViewWithTag<MaterialButton>(TagListActions.COPY).performClick()
        repeat(20) { idle(2) }
        assertEquals(before + 1, copies())
    }

    @Test
    fun aTextWithABannedTagIsSplit() {
        val home = home()
        val checker = tool(home, R.id.blackcheck)
        checker.requireView().findViewById<EditText>(R.id.et_checkban).setText("Evening #sunset #likeforlike")
        checker.requireView().findViewById<View>(R.id.bt_check_tags).performClick()
        repeat(20) { idle(2) }
        val pool = home.supportFragmentManager.fragments.filterIsInstance<TagPoolDialogFragment>().single().requireDialog()
        // The checker splits the text in a pool dialog: sunset goes to the usable collection and
        // likeforlike to the banned one. The plain word Evening appears in neither.
        assertEquals(listOf("sunset"), pool.findViewById<TagCollectionView>(R.id.tag_collection).data.list.map { it.tag })
        assertEquals(listOf("likeforlike"), pool.findViewById<TagCollectionView>(R.id.tag_collection_banned).data.list.map { it.tag })
    }

    @Test
    fun aBannedTagSearchListsMatchesAndAnEmptyTextIsRefused() {
        val home = home()
        val checker = tool(home, R.id.blackcheck)
        // Checking an empty text field must show the no_text_to_check snackbar after a single idle
        // round.
        checker.requireView().findViewById<View>(R.id.bt_check_tags).performClick()
        idle(1)
        assertEquals(app.getString(R.string.no_text_to_check),
            home.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        checker.requireView().findViewById<EditText>(R.id.tag_search).setText("like")
        checker.requireView().findViewById<View>(R.id.bt_search_tags).performClick()
        repeat(20) { idle(2) }
        assertEquals(listOf("likeforlike"), checker.requireView().findViewById<TagCollectionView>(R.id.banned_tags).data.list.map { it.tag })
    }

    @Test
    fun aPresetCategoryOpensItsList() {
        val home = homeWithAppStartData()
        val presets = tool(home, R.id.preset)
        repeat(20) { idle(2) }
        val categories = list(presets)
        categories.measure(0, 0); categories.layout(0, 0, 1000, 3000)
        categories.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(TagListActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun top250SortsByPopularity() {
        val home = homeWithAppStartData()
        val top = tool(home, R.id.top250).childFragmentManager.fragments.first()
        repeat(20) { idle(2) }
        val before = list(top).adapter!!.itemCount
        top.requireView().findViewById<MaterialButton>(R.id.popularity).performClick()
        idle()
        // The top list must have more than ten entries, and sorting by popularity must keep the
        // count.
        assertTrue(before > 10)
        assertEquals(before, list(top).adapter!!.itemCount)
    }

    @Test
    fun importantDaysScrollToTheNextOne() {
        val home = home()
        val days = list(tool(home, R.id.impday))
        val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        // next is the index in loadImportantDays of the first day dated after this time yesterday.
        val next = loadImportantDays().indexOfFirst { it.parseDate().after(yesterday) }
        val layout = days.layoutManager as LinearLayoutManager
        val first = layout.findFirstVisibleItemPosition()
        // Passes when no such day exists. Otherwise that day must be visible and, unless it is the
        // first entry, the list must have scrolled: with next 5, visible 3 to 8 passes but visible
        // 0 to 8 fails.
        assertTrue(next < 0 || (next in first..layout.findLastVisibleItemPosition() && (next == 0 || first > 0)))
    }

    @Test
    fun anEmojiIsCopiedAndMadeAFavourite() {
        val home = home()
        val emojis = list(tool(home, R.id.emojis))
        emojis.measure(0, 0); emojis.layout(0, 0, 1000, 3000)
        val row = emojis.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<View>(R.id.copy_bt).performClick()
        idle()
        val copied = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        row.findViewById<View>(R.id.save_bt).performClick()
        idle()
        // After copy and save on the first row, the copied text must be among the stored favourite
        // emojis.
        assertTrue(GeneralUtil.getEmojiList().contains(copied))
    }

    @Test
    fun thePostPlannerShowsTheBestHoursOfTheChosenPlatform() {
        val home = home()
        app.dataRepository.socialPlatform.value = SocialPlatforms.INSTA
        val planner = tool(home, R.id.post_plan)
        val next = planner.requireView().findViewById<View>(R.id.pl_plan).findViewById<TextView>(R.id.tv_text_header2).text.toString()
        // The next-time header reads either the now string or a relative time starting with in,
        // depending on when the test runs.
        assertTrue(next, next == app.getString(R.string.now) || next.startsWith("in "))
        assertEquals("Instagram", planner.requireView().findViewById<TextView>(R.id.tv_platform_title).text.toString())
        // INSTA is chosen before the tool opens, so the title and the fourth value come from that
        // platform's plan.
        assertEquals("49.0%", planner.requireView().findViewById<TextView>(R.id.tv_value_4).text.toString())
    }
}
