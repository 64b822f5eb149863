/*
 * Tests the tag collection card and what its buttons do: saving to My List, copying, the pro
 * limits, the tag pool, tag analysis, history and the My List search. Cards are built off-screen
 * with TagCollectionView(home) and bindData, which takes the card's data and the user actions that
 * gate it. Buttons are found by their TagListActions tag. Results are read from the clipboard,
 * from the tagSetDao's LIST or HISTORY sets, from the count of buy pages in home's fragment
 * manager, and from dataRepository's tag pool.
 */
package lanrozo.app.fragments

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import dravirio.soc.src.GPApp
import dravirio.soc.src.buypage.GPBuyProDialogFragment
import hashtagmanager.app.R
import lanrozo.app.AppTest
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.taganalyze.TagAnalyzeActivity
import lanrozo.app.activities.taganalyze.TagAnalyzeActivityInput
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.appdata.room.tables.ETagSetType
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.TagPoolFabView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.TagListActions
import lanrozo.app.fragments.dialogs.TagPoolDialogFragment
import lanrozo.app.fragments.homepage.tagcollection.history.HomePageHistoryFragment
import lanrozo.app.fragments.homepage.tagcollection.list.HomePageMyListFragment
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.GeneralUtil
import lanrozo.app.workers.TagFinderWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import viewmodels.FontsViewModel
import androidx.lifecycle.ViewModelProvider

class CollectionsTest : AppTest() {

    /**
     * Every card built here is an APP_CREATED set at CREATED_RESULT, gated by COPY_CREATED and
     * SAVE_CREATED.
     */
    private fun card(home: HomePageActivity, title: String, tags: List<String>, vararg actions: TagListActions) =
        TagCollectionView(home).apply {
            bindData(ViewTagCollectionData(title, tags.map { ViewTagData(it) }.toMutableList(), actions.toList(),
                ETagSetSource.APP_CREATED, currentPlace = ETagPlace.CREATED_RESULT), listOf(EUserActions.COPY_CREATED, EUserActions.SAVE_CREATED))
        }

    private fun press(card: TagCollectionView, action: TagListActions) {
        // Each action button has its TagListActions value as view tag, which is how it is found
        // here.
        card.findViewWithTag<MaterialButton>(action).performClick()
        idle()
    }

    /**
     * Null when nothing was copied, which the blur test checks after clearing the clip.
     */
    private fun clipboard() = app.getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text?.toString()

    private fun listTitles() = app.db.tagSetDao.getTagSetsLive(ETagSetType.LIST, 600).await().map { it.title }

    @Test
    fun aSetSavedFromACardIsInMyListUntilRemoved() {
        val card = card(home(), "Kept card", listOf("keep", "this"), TagListActions.ADD_TO_LIST)
        // The same ADD_TO_LIST button toggles: the first press saves the set and the second
        // removes it.
        press(card, TagListActions.ADD_TO_LIST)
        assertTrue("Kept card" in listTitles())
        press(card, TagListActions.ADD_TO_LIST)
        assertFalse("Kept card" in listTitles())
    }

    @Test
    fun copyingPutsTheFormattedTagsOnTheClipboardAndCountsTheCopy() {
        val card = card(home(), "Copied", listOf("one", "two"), TagListActions.COPY)
        // Read before the press, so the check is relative to whatever count the app starts with.
        val before = GeneralUtil.getFreeCopyUsedCount()
        press(card, TagListActions.COPY)
        // Tags are joined with a # prefix and single spaces: one and two become "#one #two".
        assertEquals("#one #two", clipboard())
        assertEquals(before + 1, GeneralUtil.getFreeCopyUsedCount())
    }

    @Test
    fun aFreeUsersBlurAndCopyLimitAreLiftedByAPurchase() {
        val home = home()
        // Twelve tags, tag1 to tag12, in a HISTORY card gated by COPY_HISTORY; a free user's copy
        // must open the buy page.
        val tags = (1..12).map { "tag$it" }
        val history = TagCollectionView(home).apply {
            bindData(ViewTagCollectionData("Blurred", tags.map { ViewTagData(it) }.toMutableList(), listOf(TagListActions.COPY),
                ETagSetSource.APP_CREATED, currentPlace = ETagPlace.HISTORY), listOf(EUserActions.COPY_HISTORY))
        }
        app.getSystemService(ClipboardManager::class.java).clearPrimaryClip()
        press(history, TagListActions.COPY)
        assertEquals(1, home.supportFragmentManager.fragments.count { it is GPBuyProDialogFragment })
        // Ten more uses must exhaust the free copies, so even a one-tag created card opens a
        // second buy page.
        GeneralUtil.addFreeCopyUsed(10)
        press(card(home, "Used up", listOf("one"), TagListActions.COPY), TagListActions.COPY)
        assertEquals(2, home.supportFragmentManager.fragments.count { it is GPBuyProDialogFragment })
        // Stays null because the clip was cleared before the first press and neither copy went
        // through.
        assertEquals(null, clipboard())
        BillingClient.recordTestPurchase("hm_pro_month_v4", "token-copy")
        GPApp.requireInstance().queryExistingPurchases()
        repeat(40) { if (GPApp.requireInstance().getActivePurchases().isEmpty()) idle(5) }
        press(history, TagListActions.COPY)
        // After the purchase the history copy holds all 12 tags, counted as 12 space-separated
        // parts.
        assertEquals(12, clipboard()!!.split(" ").size)
    }

    @Test
    fun aFreeUsersSaveOfAPresetOpensTheBuyPageAndSavesNothing() {
        val home = home()
        val preset = TagCollectionView(home).apply {
            bindData(ViewTagCollectionData("Preset set", mutableListOf(ViewTagData("one")), listOf(TagListActions.ADD_TO_LIST),
                ETagSetSource.PRESET, currentPlace = ETagPlace.PRESET), listOf(EUserActions.SAVE_PRESET))
        }
        press(preset, TagListActions.ADD_TO_LIST)
        assertEquals(1, home.supportFragmentManager.fragments.count { it is GPBuyProDialogFragment })
        assertFalse("Preset set" in listTitles())
    }

    @Test
    fun chipsGoIntoThePoolWhichIsCopied() {
        val home = home()
        val card = TagCollectionView(home).apply {
            bindData(ViewTagCollectionData("Pool source", mutableListOf(ViewTagData("pooled"), ViewTagData("other")), listOf(),
                currentPlace = ETagPlace.MY_LIST), listOf())
        }
        // The chip's view tag is the card's first ViewTagData; checking it must put "pooled" in
        // tagPool.
        card.findViewById<ChipGroup>(R.id.chip_group).findViewWithTag<Chip>(card.data.list[0]).apply { isPressed = true; isChecked = true }
        idle()
        assertEquals(listOf("pooled"), app.dataRepository.tagPool.value)
        // Tapping the pool button opens TagPoolDialogFragment, whose own card copies the pool.
        home.findViewById<TagPoolFabView>(R.id.tag_pool_fab).findViewById<View>(R.id.tag_pool).performClick()
        idle()
        val pool = home.supportFragmentManager.fragments.filterIsInstance<TagPoolDialogFragment>().single()
        pool.requireDialog().findViewById<TagCollectionView>(R.id.tag_collection).findViewWithTag<MaterialButton>(TagListActions.COPY).performClick()
        idle()
        assertEquals("#pooled", clipboard())
    }

    @Test
    fun thePoolIsReset() {
        val home = home()
        app.dataRepository.addTag("resetme")
        idle()
        val fab = home.findViewById<TagPoolFabView>(R.id.tag_pool_fab)
        // Long press, then reset, then the positive button of the confirmation dialog; the pool
        // must end empty.
        fab.findViewById<View>(R.id.tag_pool).performLongClick()
        fab.findViewById<View>(R.id.tag_pool_reset).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(emptyList<String>(), app.dataRepository.tagPool.value)
    }

    @Test
    fun aSetIsAnalysedAndSortedByPopularity() {
        // "#Food" carries a # and a capital, and the list must show it as "#food".
        val input = TagAnalyzeActivityInput(listOf("#Food", "travel", "sunset"), title = "Analyse")
        val screen = Robolectric.buildActivity(TagAnalyzeActivity::class.java, Intent(app, TagAnalyzeActivity::class.java)
            .putExtra("input", GeneralKTUtil.gson.toJson(input))).setup().get()
        repeat(30) { idle(2) }
        screen.findViewById<MaterialButton>(R.id.popularity).performClick()
        idle()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Laid out by hand so each row's view holder exists for the !! below.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        val shown = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<Chip>(R.id.chip_view).text.toString() }
        // The sort direction is left open, so #food may sit at either end.
        assertTrue(shown.toString(), shown.first() == "#food" || shown.last() == "#food")
        val food = list.findViewHolderForAdapterPosition(shown.indexOf("#food"))!!.itemView
        assertTrue(food.findViewById<ProgressBar>(R.id.progressBar3).progress > 0)
    }

    @Test
    fun historyListsACreatedSetAndTheSearchFiltersMyList() {
        val home = home()
        // Runs the tag finder through WorkManager, set up in AppTest, then polls up to 100 rounds
        // of idle(2) for its ocean result.
        TagFinderWorker.enqueueTagFinder("ocean")
        repeat(100) { if (app.dataRepository.tagFinderResult.value?.tagEntity?.title != "ocean") idle(2) }
        val history = app.db.tagSetDao.getTagSetsLive(ETagSetType.HISTORY, 600).await()
        assertTrue(history.any { it.title == "ocean" })
        home.onMenuItemClick(androidx.appcompat.widget.PopupMenu(home, home.window.decorView).apply { menuInflater.inflate(R.menu.menu_home, menu) }.menu.findItem(R.id.menu_collections))
        repeat(30) { idle(2) }
        // The history and My List fragments sit one level down, in the child managers of home's
        // fragments.
        val fragments = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        val historyList = fragments.filterIsInstance<HomePageHistoryFragment>().single().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(historyList.adapter!!.itemCount > 0)
        val myList = fragments.filterIsInstance<HomePageMyListFragment>().single().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        card(home, "Filtered", listOf("needle"), TagListActions.ADD_TO_LIST).let { press(it, TagListActions.ADD_TO_LIST) }
        // The My List filter takes the FontsViewModel's searchQuery, so setting it acts as typed
        // search text.
        ViewModelProvider(home)[FontsViewModel::class.java].searchQuery.value = "needle"
        repeat(20) { idle(2) }
        // Only the "Filtered" set saved just above contains needle.
        assertEquals(1, myList.adapter!!.itemCount)
        // A filter typed while the quotes chip is checked keeps to quotes.
        fragments.filterIsInstance<HomePageMyListFragment>().single().requireView().findViewWithTag<Chip>(ETagSetSource.QUOTES.type).performClick()
        ViewModelProvider(home)[FontsViewModel::class.java].searchQuery.value = "needl"
        repeat(20) { idle(2) }
        assertEquals(0, myList.adapter!!.itemCount)
    }
}
