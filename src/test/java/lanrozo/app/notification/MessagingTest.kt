/*
 * Delivers push messages through FirebaseMessaging's deliver and checks what follows:
 * notifications on the shadowed NotificationManager, tag data sent to the server, a forced remote
 * config refresh and a due message center entry. push turns its pairs into the message data and
 * then idles. mediaCount reads a tag's media count through the callback-based searcher. The
 * remaining tests drive the settings screen's theme and restore rows and the donation screen
 * against the test billing client.
 */
package lanrozo.app.notification

import android.app.NotificationManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import callableserver.CallableServer
import com.android.billingclient.api.BillingClient
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import dravirio.soc.src.GPApp
import hashtagmanager.app.R
import lanrozo.app.AppTest
import lanrozo.app.activities.messagecenter.MessageCenterActivity
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.activities.settings.DonateUsActivity
import lanrozo.app.activities.settings.SettingsActivity
import lanrozo.app.activities.webview.WebViewActivity
import lanrozo.app.customview.SettingsListItemView
import lanrozo.app.enums.DarkLightModes
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.GeneralUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retro.falconapi.FalconApi
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking

class MessagingTest : AppTest() {

    private fun push(vararg data: Pair<String, String>, notification: RemoteMessage.Notification? = null) {
        FirebaseMessaging.getInstance().deliver(mapOf(*data), notification)
        repeat(20) { idle(2) }
    }

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun mediaCount(tag: String) = runBlocking {
        // suspendCoroutine joins the searcher's success and failure callbacks into one blocking
        // result. It gives the media_count of the result whose name equals the tag, or throws the
        // reported error.
        suspendCoroutine { cont -> FalconApi.getTagSearcher().search(tag, { cont.resume(it.body()!!.results.first { r -> r.name == tag }.media_count) }, { cont.resumeWithException(it) }) }
    }

    @Test
    fun aShowNotificationPushPostsANotificationThatOpensTheApp() {
        push("showNotification" to "1", "notificationId" to "7", notification = RemoteMessage.Notification("New tags", "Trending now", null))
        // The notificationId value, 7, is the id the notification is posted under, and its title
        // and text come from the notification payload.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(7)
        assertEquals("New tags", posted.extras.getString("android.title"))
        assertEquals("Trending now", posted.extras.getCharSequence("android.text").toString())
        // Tapping the notification must open SplashActivity, checked through the pending intent's
        // saved intent.
        assertEquals(SplashActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun aDataPushGoesOnlyToItsAudience() {
        push("notWithData" to """{"title":"For subscribers","text":"x","showSubscriber":true,"showNonSubscriber":false,"id":31}""")
        push("notWithData" to """{"title":"For everyone","text":"y","showSubscriber":true,"showNonSubscriber":true,"id":32}""")
        // Only the message with showNonSubscriber true is posted, so this user is handled as a
        // non-subscriber.
        assertEquals(listOf("For everyone"), notifications().map { it.extras.getString("android.title") })
    }

    @Test
    fun aTagUpdatePushUploadsTheTagPagesToTheServer() {
        val before = mediaCount("ocean").toInt()
        push("type" to "tag_update", "hashtags" to "ocean")
        // Polls up to 60 times while the count is unchanged, then requires it to have grown by
        // exactly one.
        repeat(60) { if (mediaCount("ocean").toInt() == before) idle(2) }
        assertEquals(before + 1, mediaCount("ocean").toInt())
    }

    @Test
    fun aRefreshConfigPushForcesTheNextFetch() {
        idle()
        assertTrue(!GeneralUtil.isRemoteRefresh())
        push("refreshConfig" to "1")
        assertTrue(GeneralUtil.isRemoteRefresh())
    }

    @Test
    fun aPeriodicPushMakesAMessageDueWhichTheMessageCenterLists() {
        // Stores a message center list in remote config whose single entry becomes due 60000 ms
        // after install.
        app.mFirebaseRemoteConfig.setFetchedValues(mapOf("messageCenter" to """{"list":[{"id":"m1","creationTimeAfterInstallMS":60000,
            "title":"Welcome","desc":"Tips","url":"https://publisher.example/tips","notificationTitle":"New message","notificationDesc":"Read it",
            "alternativeInstallDateMS":1}]}"""))
        app.mFirebaseRemoteConfig.activate()
        // The app was first opened an hour ago.
        GeneralUtil.setMessageCenterFirstTime(System.currentTimeMillis() - 3_600_000)
        // An hour, 3,600,000 ms, is more than the entry's 60000 ms, so the periodic push must post
        // its New message notification.
        push("periodic" to """{"type":"fifteen"}""")
        repeat(60) { if (notifications().none { it.extras.getString("android.title") == "New message" }) idle(2) }
        assertTrue(notifications().any { it.extras.getString("android.title") == "New message" })
        val center = Robolectric.buildActivity(MessageCenterActivity::class.java).setup().get()
        repeat(20) { idle(2) }
        val list = center.findViewById<RecyclerView>(R.id.recyclerView)
        // Layout creates the first row's view holder so it can be read and clicked.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Welcome", row.findViewById<TextView>(R.id.tv_text_header).text.toString())
        row.performClick()
        val page = shadowOf(center).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // Clicking the row opens WebViewActivity with the entry's url as the url extra.
        assertEquals("https://publisher.example/tips", page.getStringExtra("url"))
    }

    @Test
    fun theThemeRowSwitchesToDarkMode() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val rows = mutableListOf<SettingsListItemView>()
        // walk visits the decor view depth first and collects every SettingsListItemView, so the
        // row is picked by its header text.
        fun walk(v: View) { if (v is SettingsListItemView) rows.add(v); if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) } }
        walk(settings.window.decorView)
        rows.first { it.findViewById<TextView>(R.id.tv_text_header).text == app.getString(R.string.choose_theme) }.findViewById<View>(R.id.main_content).performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Clicks the item at position 1 in the theme dialog's list, which must select DARK and set
        // the default night mode to MODE_NIGHT_YES.
        dialog.listView.performItemClick(null, 1, 1)
        assertEquals(DarkLightModes.DARK, GeneralKTUtil.getDarkLightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun restoreFromSettingsCallsTheServer() {
        // A recorded test purchase with token-settings as its token is loaded into GPApp before
        // the settings screen opens.
        BillingClient.recordTestPurchase("hm_pro_6_month_v3", "token-settings")
        GPApp.requireInstance().queryExistingPurchases()
        idle()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val rows = mutableListOf<SettingsListItemView>()
        fun walk(v: View) { if (v is SettingsListItemView) rows.add(v); if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) } }
        walk(settings.window.decorView)
        rows.first { it.findViewById<TextView>(R.id.tv_text_header).text == app.getString(R.string.restore_subs) }.findViewById<View>(R.id.main_content).performClick()
        // The restore row must send that purchase's token to the server, and verificationTokens is
        // polled up to 40 times.
        repeat(40) { if ("token-settings" !in CallableServer.verificationTokens) idle(2) }
        assertTrue("token-settings" in CallableServer.verificationTokens)
    }

    @Test
    fun aDonationShowsItsPriceAndStaysUnpaid() {
        val donate = Robolectric.buildActivity(DonateUsActivity::class.java).setup().get()
        repeat(10) { idle(2) }
        assertEquals("$2.99", donate.findViewById<TextView>(R.id.tv_dollar3).text.toString())
        donate.findViewById<Button>(R.id.bt_donate3).performClick()
        idle()
        // Clicking donate must leave no purchase, both in GPApp's list and in a fresh billing
        // client's INAPP query.
        assertTrue(GPApp.requireInstance().getPurchases().isEmpty())
        assertTrue(BillingClient.newBuilder(app).setListener(GPApp.requireInstance()).build().queryPurchases(BillingClient.SkuType.INAPP).purchasesList!!.isEmpty())
    }
}
