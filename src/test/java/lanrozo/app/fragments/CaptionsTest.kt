/*
 * Tests the captions and fonts pages of home. A page is opened by selecting its tab and taking the
 * pager adapter's primary fragment. Nested child fragment managers are then followed by the tags
 * captionmain and captioncontent. RecyclerViews are measured and laid out by hand so their view
 * holders exist before rows are read. Pro-only actions are checked before and after a purchase
 * that is recorded in BillingClient and picked up through queryExistingPurchases.
 */
package lanrozo.app.fragments

import android.content.ClipboardManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.BillingClient
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout
import dravirio.soc.src.GPApp
import dravirio.soc.src.buypage.GPBuyProDialogFragment
import hashtagmanager.app.R
import lanrozo.app.AppTest
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.homepage.HomePagerAdapter
import lanrozo.app.customview.CaptionMenuItem
import lanrozo.app.fragments.homepage.captions.quote.QuoteCaptionsFragment
import lanrozo.app.fragments.homepage.captions.short_.ShortCaptionsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CaptionsTest : AppTest() {

    private fun page(home: HomePageActivity, index: Int): Fragment {
        home.findViewById<TabLayout>(R.id.tab_bar).getTabAt(index)!!.select()
        // Thirty rounds of idle(2), 6 s of looper time, let the selected page's fragments commit
        // and load.
        repeat(30) { idle(2) }
        return (home.findViewById<ViewPager>(R.id.view_pager).adapter as HomePagerAdapter).getPrimaryFragment()!!
    }

    /**
     * Tab 3 is the captions page, matching the tab order that HomeTest checks.
     */
    private fun captions(home: HomePageActivity) = page(home, 3).childFragmentManager.findFragmentByTag("captionmain")!!.childFragmentManager.fragments

    private fun RecyclerView.rows(): List<View> {
        // measure(0, 0) passes UNSPECIFIED specs, and the layout is 1000 by 4000 px; mapNotNull
        // drops positions that still have no view holder, so a long list can come back short.
        measure(0, 0); layout(0, 0, 1000, 4000)
        return (0 until adapter!!.itemCount).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun texts(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Types a search on the quotes page and returns the content page that lists what it found.
     */
    private fun searchQuotes(home: HomePageActivity, text: String): Fragment {
        val quotes = captions(home).filterIsInstance<QuoteCaptionsFragment>().single()
        // Only text is set and nothing is submitted, so the page must search as the text changes.
        quotes.requireView().findViewById<EditText>(R.id.tag_search).setText(text)
        repeat(20) { idle(2) }
        return quotes.childFragmentManager.findFragmentByTag("captioncontent")!!
    }

    private fun quoteRows(fragment: Fragment) = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).rows()

    @Test
    fun aCategoryListsItsQuotes() {
        val home = home()
        val main = page(home, 3)
        val grid = captions(home).filterIsInstance<QuoteCaptionsFragment>().single().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Rows follow the order of CaptionMenuItem.values(), so LOVE's index there is its row.
        grid.rows()[CaptionMenuItem.values().indexOf(CaptionMenuItem.LOVE)].findViewById<View>(R.id.main_content).performClick()
        repeat(20) { idle(2) }
        val content = main.childFragmentManager.findFragmentByTag("captioncontent")!!
        // Here the content page is found in the captions page's child manager, whereas
        // searchQuotes looks in the quotes fragment's manager.
        assertEquals(listOf("Love all, trust a few, do wrong to none."), quoteRows(content).map { texts(it, R.id.tv_text_caption) })
    }

    @Test
    fun aSearchFindsAQuoteWhichAProUserCopies() {
        val content = searchQuotes(home(), "tree")
        val row = quoteRows(content).single()
        assertTrue(texts(row, R.id.tv_text_caption).contains("plant a tree"))
        BillingClient.recordTestPurchase("hm_pro_month_v4", "token-quote")
        GPApp.requireInstance().queryExistingPurchases()
        // Waits at most 40 rounds of idle(5) for the purchase to become active.
        repeat(40) { if (GPApp.requireInstance().getActivePurchases().isEmpty()) idle(5) }
        // The rows are rebound so they reflect the purchase before the copy button is pressed.
        content.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.notifyDataSetChanged()
        quoteRows(content).single().findViewById<View>(R.id.copy_bt).performClick()
        assertTrue(app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.contains("plant a tree"))
    }

    @Test
    fun aFreeUsersLockedQuoteOpensTheBuyPage() {
        val home = home()
        // The first result for "the" must be locked for a free user, so copy opens the buy page
        // instead.
        quoteRows(searchQuotes(home, "the")).first().findViewById<View>(R.id.copy_bt).performClick()
        idle()
        assertTrue(home.supportFragmentManager.fragments.any { it is GPBuyProDialogFragment })
    }

    @Test
    fun shortCaptionsFilterByChipAndBySearch() {
        val home = home()
        val short = captions(home).filterIsInstance<ShortCaptionsFragment>().single()
        val chips = short.requireView().findViewById<ChipGroup>(R.id.chip_group)
        (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.first { it.text == "travel" }.apply { isPressed = true; isChecked = true }
        idle()
        assertEquals(2, short.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // The search chip is checked before typing; the list must then narrow from the travel
        // chip's 2 rows to 1.
        short.requireView().findViewById<Chip>(R.id.seach_chip).isChecked = true
        short.requireView().findViewById<EditText>(R.id.tag_search).setText("wander")
        repeat(20) { idle(2) }
        assertEquals(1, short.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun typedTextIsConvertedInEachFontAndAFavouriteMovesToTheTop() {
        val home = home()
        val fonts = page(home, 4)
        fonts.requireView().findViewById<EditText>(R.id.tag_search).setText("abc")
        repeat(10) { idle(2) }
        val list = fonts.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val shown = list.rows().map { texts(it, R.id.tv_text_caption) }
        // Both strings are renderings of abc that must appear; the shown list is the failure
        // message.
        assertTrue(shown.toString(), shown.containsAll(listOf("\uD835\uDC1A\uD835\uDC1B\uD835\uDC1C", "ⓐⓑⓒ")))
        val circled = list.rows().first { texts(it, R.id.tv_text_caption) == "ⓐⓑⓒ" }
        circled.findViewById<View>(R.id.save_bt).performClick()
        repeat(10) { idle(2) }
        // After the save, the circled row must be the first row.
        assertEquals("ⓐⓑⓒ", texts(list.rows().first(), R.id.tv_text_caption))
    }
}
