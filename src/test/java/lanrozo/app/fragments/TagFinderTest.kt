/*
 * Runs the home tag finder end to end under Robolectric. A keyword typed into the search box and
 * the create button start a search. The repository's tagFinderResult is then polled until its
 * title matches, and the started activity or on-screen message is checked. The progress dialog's
 * minimise button and the finder's cancel link are clicked while the test holds the CallableServer
 * lock. Other tests cover autocomplete, the try-these links, clipboard text shaped by divider and
 * fixed tags, the platform carousel and the advanced editor's saved sets.
 */
package lanrozo.app.fragments

import android.content.ClipboardManager
import callableserver.CallableServer
import android.content.Intent
import android.text.Spanned
import android.view.KeyEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import hashtagmanager.app.R
import kotlinx.coroutines.runBlocking
import lanrozo.app.AppTest
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.tagview.AdvancedTagGenerateEditActivity
import lanrozo.app.activities.tagview.AdvancedTagGenerateEditInput
import lanrozo.app.activities.tagview.EAdvanceViewType
import lanrozo.app.activities.tagview.TagsResultViewActivity
import lanrozo.app.adapters.PlatformCarouselAdapter
import lanrozo.app.adapters.TagSearchAutoCompleteAdapter
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.appdata.room.tables.ETagSetType
import lanrozo.app.appdata.room.tables.TagSetEntity
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.enums.CopyDividers
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.fragments.dialogs.TagFinderProgressDialog
import lanrozo.app.fragments.homepage.HomeTagFinderFragment
import lanrozo.app.util.DividerPicker
import lanrozo.app.util.FixedPicker
import lanrozo.app.util.GeneralKTUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import span.LinkClickableSpan
import tags.HashtagItem
import kotlin.math.abs

class TagFinderTest : AppTest() {

    private fun finder(home: HomePageActivity) = home.window.decorView

    /**
     * Types the keyword, clicks create and idles for rounds. The default of 20 gives the search
     * time to run, while passing 1 checks what shows right after the click.
     */
    private fun search(home: HomePageActivity, keyword: String, rounds: Int = 20) {
        finder(home).findViewById<AutoCompleteTextView>(R.id.tag_search).setText(keyword)
        finder(home).findViewById<View>(R.id.bt_create_tags).performClick()
        idle(rounds)
    }

    /**
     * Polls up to 100 times, idling two rounds while the result's title is not yet the tag. It
     * never fails by itself, so a search that never matches only shows in the assertions that
     * follow.
     */
    private fun waitForResult(tag: String) = repeat(100) { if (app.dataRepository.tagFinderResult.value?.tagEntity?.title != tag) idle(2) }

    @Test
    fun aKeywordGivesAResultScreenWithTheServersTags() {
        val home = home()
        search(home, "sunset")
        waitForResult("sunset")
        idle()
        val result = next(home, TagsResultViewActivity::class.java)
        // The result screen gets its data as JSON in the input extra, so the check looks for a
        // hashtag field equal to beach.
        assertTrue(result.intent.getStringExtra("input")!!.contains("\"hashtag\":\"beach\""))
    }

    @Test
    fun aFinderViewMadeAgainOpensOneResultScreen() {
        val home = home()
        val finder = home.supportFragmentManager.fragments.filterIsInstance<HomeTagFinderFragment>().single()
        // Detaching and attaching with commitNow tears down and rebuilds the fragment's view but
        // keeps the same fragment instance. The clicks below go to the rebuilt view.
        home.supportFragmentManager.beginTransaction().detach(finder).commitNow()
        home.supportFragmentManager.beginTransaction().attach(finder).commitNow()
        idle()
        finder.requireView().findViewById<AutoCompleteTextView>(R.id.tag_search).setText("sunset")
        finder.requireView().findViewById<View>(R.id.bt_create_tags).performClick()
        waitForResult("sunset")
        idle()
        next(home, TagsResultViewActivity::class.java)
        // Once next has taken the result screen, no further started activity may be queued, so the
        // rebuilt view must start exactly one.
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun aMinimisedSearchShowsItsCompletionOnTheFinder() {
        val home = home()
        // The search and the minimise click both run while the CallableServer lock is held. The
        // result is awaited only after the lock is released.
        synchronized(CallableServer) {
            search(home, "beach")
            val dialog = home.supportFragmentManager.fragments.filterIsInstance<TagFinderProgressDialog>().single()
            dialog.requireDialog().findViewById<Button>(R.id.tb_minimize).performClick()
            idle()
        }
        waitForResult("beach")
        idle()
        val message = finder(home).findViewById<TextView>(R.id.tv_message)
        // With the dialog minimised, the finder's own message line carries the completion text and
        // opens the result screen when clicked.
        assertEquals("Completed! Your hashtags are ready.", message.text.toString())
        message.performClick()
        assertEquals(TagsResultViewActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCancelledSearchOpensNoResult() {
        val home = home()
        synchronized(CallableServer) {
            search(home, "food")
            home.supportFragmentManager.fragments.filterIsInstance<TagFinderProgressDialog>().single()
                .requireDialog().findViewById<Button>(R.id.tb_minimize).performClick()
            idle()
            finder(home).findViewById<Button>(R.id.tv_cancel).performClick()
            idle()
        }
        idle()
        // No activity may have started, so a search cancelled from the finder never reaches the
        // result screen.
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun typingShowsMatchingWords() {
        val home = home()
        idle(40)
        val adapter = finder(home).findViewById<AutoCompleteTextView>(R.id.tag_search).adapter as TagSearchAutoCompleteAdapter
        adapter.filter.filter("trav")
        // A Filter runs its filtering on a worker thread, so the count is polled up to 40 times,
        // idling two rounds while it is still zero.
        repeat(40) { if (adapter.count == 0) idle(2) }
        // Index 0 is left out of the check. travel and travelgram must both appear from position 1
        // on, in any order, with other words allowed.
        assertTrue((1 until adapter.count).map { adapter.getItem(it).tag }.containsAll(listOf("travel", "travelgram")))
    }

    @Test
    fun aTryTheseTagStartsItsSearch() {
        val home = home()
        val tryThese = finder(home).findViewById<TextView>(R.id.tv_try_these)
        // Takes the first LinkClickableSpan in the try-these text and reads the exact characters
        // between its start and end as the tag.
        val span = (tryThese.text as Spanned).let { it.getSpans(0, it.length, LinkClickableSpan::class.java).first() }
        val tag = tryThese.text.subSequence((tryThese.text as Spanned).getSpanStart(span), (tryThese.text as Spanned).getSpanEnd(span)).toString()
        span.onClick(tryThese)
        // The shown tag has a leading #, which the stored title lacks, so it is stripped before
        // comparing.
        waitForResult(tag.removePrefix("#"))
        assertEquals(tag.removePrefix("#"), app.dataRepository.tagFinderResult.value!!.tagEntity.title)
    }

    @Test
    fun thePlatformAndTheCopyOptionsShapeTheCopiedText() {
        home()
        app.dataRepository.socialPlatform.value = SocialPlatforms.TIKTOK
        DividerPicker(SocialPlatforms.TIKTOK, CopyDividers.values().toList(), CopyDividers.NOTHING).setDefaultValue(CopyDividers.COMMA, true)
        // Publishing a pair to tagCollectionPair makes the app copy the set. With TIKTOK and the
        // comma divider, tags one and two come out as #one, #two.
        app.dataRepository.tagCollectionPair.value = Pair(ViewTagCollectionData("Set", mutableListOf(ViewTagData("one"), ViewTagData("two"))), Int.MAX_VALUE)
        idle()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals("#one, #two", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // A fixed tag that the set holds too still gets its divider.
        FixedPicker(SocialPlatforms.TIKTOK).setDefaultValue("#one", true)
        // The same set is published again after the fixed tag is stored, and the fixed tag is
        // appended after the set's own tags.
        app.dataRepository.tagCollectionPair.value = Pair(ViewTagCollectionData("Set", mutableListOf(ViewTagData("one"), ViewTagData("two"))), Int.MAX_VALUE)
        idle()
        assertEquals("#one, #two, #one", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun theCarouselCentresTheChosenPlatform() {
        val home = home()
        val carousel = finder(home).findViewById<RecyclerView>(R.id.rv_platforms)
        for (platform in listOf(SocialPlatforms.INSTA, SocialPlatforms.INSTA_STORIES)) {
            app.dataRepository.socialPlatform.value = platform
            idle()
            // Picks the child whose horizontal centre lies nearest the carousel's centre. For a
            // carousel 800 wide, a child spanning 300 to 500 has centre 400 and distance 0, so it
            // wins over one spanning 500 to 700.
            val centred = carousel.children.minByOrNull { abs((it.left + it.right) / 2 - carousel.width / 2) }!!
            assertEquals(platform, (carousel.adapter as PlatformCarouselAdapter).getPlatform(carousel.getChildAdapterPosition(centred)))
        }
    }

    @Test
    fun theAdvancedEditorCreatesASetAndEditsIt() {
        // The editor reads its input as a gson JSON string in the input extra, here in CREATE mode
        // for a new user-created list.
        val create = Intent(app, AdvancedTagGenerateEditActivity::class.java).putExtra("input", GeneralKTUtil.gson.toJson(
            AdvancedTagGenerateEditInput("", EAdvanceViewType.CREATE, TagSetEntity("Created in editor", ETagSetSource.USER_CREATED, ETagSetType.LIST))))
        val editor = Robolectric.buildActivity(AdvancedTagGenerateEditActivity::class.java, create).setup().get()
        editor.findViewById<TagCollectionView>(R.id.tag_collection).apply { addTag("first"); addTag("second"); addTag("extra") }
        // One backspace press on the empty input takes off the last tag only.
        val input = editor.findViewById<ChipGroup>(R.id.chip_group).children.filterIsInstance<EditText>().single()
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        editor.findViewById<Button>(R.id.save_bt).performClick()
        idle()
        assertTrue(editor.isFinishing)
        val saved = runBlocking { app.db.tagSetDao.getTagSetsLive(ETagSetType.LIST, 600) }.await().first { it.title == "Created in editor" }
        // Only the last of the three tags was removed by the backspace, and each stored tag has
        // gained a leading #.
        assertEquals(listOf("#first", "#second"), saved.tags.map { it.hashtag })

        val edit = Intent(app, AdvancedTagGenerateEditActivity::class.java).putExtra("input", GeneralKTUtil.gson.toJson(
            AdvancedTagGenerateEditInput("", EAdvanceViewType.EDIT, saved)))
        val editing = Robolectric.buildActivity(AdvancedTagGenerateEditActivity::class.java, edit).setup().get()
        editing.findViewById<TagCollectionView>(R.id.tag_collection).addTag("third")
        editing.findViewById<Button>(R.id.save_bt).performClick()
        idle()
        // single on the same setId fails if editing produced a second set or lost the first, so
        // one row must hold all three tags.
        val edited = app.db.tagSetDao.getTagSetsLive(ETagSetType.LIST, 600).await().single { it.setId == saved.setId }
        assertEquals(listOf("#first", "#second", "#third"), edited.tags.map { it.hashtag })
    }

    @Test
    fun aTagPickedFromTheAdvancedListIsSaved() {
        val create = Intent(app, AdvancedTagGenerateEditActivity::class.java).putExtra("input", GeneralKTUtil.gson.toJson(
            AdvancedTagGenerateEditInput("sunset", EAdvanceViewType.ADVANCE_CREATE)))
        val editor = Robolectric.buildActivity(AdvancedTagGenerateEditActivity::class.java, create).setup().get()
        val list = editor.findViewById<RecyclerView>(R.id.recyclerView)
        repeat(40) { if (list.adapter!!.itemCount == 0) idle(2) }
        // A RecyclerView makes no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        val chip = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Chip>(R.id.chip_view)
        chip.performClick()
        editor.findViewById<Button>(R.id.save_bt).performClick()
        idle()
        // The saved set is titled with the keyword and holds only the clicked chip's text with a #
        // in front.
        val saved = app.db.tagSetDao.getTagSetsLive(ETagSetType.LIST, 600).await().single { it.title == "sunset" }
        assertEquals(listOf("#${chip.text}"), saved.tags.map { it.hashtag })
    }

    @Test
    fun anEmptyKeywordShowsTheCodesMessage() {
        val home = home()
        // The snackbar is read after a single idle round and must show the tag_empty string.
        search(home, "", 1)
        val snackbar = home.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(app.getString(R.string.tag_empty), snackbar.text.toString())
    }
}
