/*
 * Drives the buy page and the purchase state from the home screen. Each test builds
 * HomePageActivity with home(), opens the buy page or records a purchase, then runs the looper
 * with idle() before reading the result. The buy page is looked up as the one
 * GPBuyProDialogFragment in the activity's fragment manager. Its visible texts are gathered by
 * walking the dialog's view tree. A purchase recorded in BillingClient reaches ProManager only
 * after queryExistingPurchases and several looper rounds, so those tests poll until the state
 * changes or 40 rounds pass.
 */
package billing

import android.text.Spanned
import android.widget.Button
import android.widget.TextView
import callableserver.CallableServer
import com.android.billingclient.api.BillingClient
import dravirio.soc.src.GPApp
import dravirio.soc.src.buypage.GPBuyProDialogFragment
import hashtagmanager.app.R
import lanrozo.app.AppTest
import lanrozo.app.activities.BaseActivity
import lanrozo.app.activities.webview.WebViewActivity
import lanrozo.app.enums.EUserActions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import span.LinkClickableSpan

class ProTest : AppTest() {

    /**
     * single() fails the test when the buy page is missing or added twice, so callers must idle
     * after opening it.
     */
    private fun buyPage(activity: BaseActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<GPBuyProDialogFragment>().single()

    private fun texts(page: GPBuyProDialogFragment) = page.requireDialog().window!!.decorView.let { root ->
        val found = mutableListOf<String>()
        // Depth-first walk in child order; hidden TextViews are skipped but their children are
        // still visited.
        fun walk(v: android.view.View) {
            if (v is TextView && v.visibility == android.view.View.VISIBLE) found.add(v.text.toString())
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(root)
        found
    }

    @Test
    fun aLockedActionOpensTheBuyPageWithTheCataloguePlans() {
        val home = home()
        assertFalse(home.checkUserAction(EUserActions.ANALYZE_SORT))
        idle()
        val shown = texts(buyPage(home)).joinToString("|")
        // The joined text is the assertion message, so a failure prints everything the page
        // showed.
        assertTrue(shown, shown.contains("$29.99") && shown.contains("$4.99"))
        assertTrue(shown, shown.contains("free trial"))
    }

    @Test
    fun aPurchaseFlowEndsUnpaid() {
        val home = home()
        ProManager.showProDialog(home)
        idle()
        buyPage(home).requireDialog().findViewById<Button>(R.id.btn_start_purchase).performClick()
        idle()
        assertFalse(ProManager.isPro())
        assertTrue(GPApp.requireInstance().getPurchases().isEmpty())
    }

    @Test
    fun aRecordedPurchaseMakesTheUserProAndUnlocksTheAction() {
        val home = home()
        BillingClient.recordTestPurchase("hm_pro_12_month_v5", "token-pro")
        GPApp.requireInstance().queryExistingPurchases()
        // Polls up to 40 times, each idle(5) being 500 ms of looper time, so at most 20 s of
        // looper time; the waits stop once isPro turns true.
        repeat(40) { if (!ProManager.isPro()) idle(5) }
        assertTrue(ProManager.isPro())
        assertTrue(home.checkUserAction(EUserActions.ANALYZE_SORT))
    }

    @Test
    fun restoreSendsThePurchasesToTheServer() {
        val home = home()
        BillingClient.recordTestPurchase("hm_pro_month_v4", "token-restore")
        GPApp.requireInstance().queryExistingPurchases()
        idle()
        ProManager.restoreSubscriptions(home)
        repeat(40) { if ("token-restore" !in CallableServer.verificationTokens) idle(5) }
        assertTrue("token-restore" in CallableServer.verificationTokens)
    }

    @Test
    fun theTermsAndPrivacyLinksOpenTheirPages() {
        val home = home()
        ProManager.showProDialog(home)
        idle()
        val terms = buyPage(home).requireDialog().findViewById<TextView>(R.id.terms)
        // The test clicks the first two LinkClickableSpan objects and compares titles as sets, so
        // the order of the two spans does not matter.
        val spans = (terms.text as Spanned).getSpans(0, terms.text.length, LinkClickableSpan::class.java)
        spans[0].onClick(terms)
        spans[1].onClick(terms)
        val opened = listOf(shadowOf(home).nextStartedActivity, shadowOf(home).nextStartedActivity)
        assertEquals(setOf(WebViewActivity::class.java.name), opened.map { it.component?.className }.toSet())
        assertEquals(setOf("Terms of use", "Privacy policy"), opened.map { it.getStringExtra("title") }.toSet())
    }
}
