/*
 * Runs app services through the AppTest harness and checks their lasting effects: purchase
 * analytics, review-prompt gating, FCM token registration and the Firestore app-context document.
 * After each step that starts asynchronous work, a test calls idle() before it reads the results.
 */
package quanovel.app

import callableserver.CallableServer
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import dravirio.soc.src.models.SubsEventData
import lanrozo.app.AppTest
import lanrozo.app.firestore.fsutil.AppContextManager
import lanrozo.app.util.DeviceRegistration
import lanrozo.app.util.GeneralUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ServicesTest : AppTest() {

    @Test
    fun aPurchaseEventIsLoggedOnceForItsTransaction() {
        val event = SubsEventData(1, "hm_pro_month_v4", 1, null, null, 4_990_000, "USD", "GPA.1234", System.currentTimeMillis() + 60_000)
        app.onSubscriptionEvent(event)
        idle()
        // The identical event is sent a second time, and the log must still hold a single
        // 'purchase' entry.
        app.onSubscriptionEvent(event)
        idle()
        assertEquals(1, app.mFirebaseAnalytics.loggedEvents.count { it.first == "purchase" })
    }

    @Test
    fun theReviewPromptIsRequestedOnlyWhenItsConditionsHold() {
        val activity = home()
        var answer: Boolean? = null
        app.socRateManager.requestReview(activity, showReviewForZeroTimesShown = false) { answer = it }
        assertEquals(false, answer)
        // Lowering both thresholds so they no longer block changes the outcome: the callback is
        // not called at once and answer stays null, where the defaults gave false.
        app.socRateManager.setMinDaysSinceInstall(-1)
        app.socRateManager.setMinAppOpens(0)
        answer = null
        app.socRateManager.requestReview(activity, showReviewForZeroTimesShown = false) { answer = it }
        assertNull(answer)
    }

    @Test
    fun theDeviceRegistersItsToken() {
        DeviceRegistration.register()
        idle()
        val token = FirebaseMessaging.getInstance().token.result
        // The token must be stored under this device's id on the callable server and must match
        // what GeneralUtil reports.
        assertEquals(token, CallableServer.registeredTokens[app.dataRepository.getDeviceInfo().deviceId])
        assertEquals(token, GeneralUtil.getFcmToken())
    }

    @Test
    fun theAppContextIsCreatedOnTheFirstRunAndUpdatedLater() {
        val doc = FirebaseFirestore.getInstance().collection("appContexts").document(app.dataRepository.getDeviceInfo().deviceId)
        AppContextManager.updateUserAgent()
        idle()
        val created = doc.get().result.data!!
        assertEquals(FirebaseMessaging.getInstance().token.result, created["notificationToken"])
        // Overwriting the field lets the second call prove that an existing document is updated
        // rather than left as first created.
        doc.update(mapOf("falconUserAgent" to "old"))
        AppContextManager.updateUserAgent()
        idle()
        assertTrue(doc.get().result.data!!["falconUserAgent"] != "old")
    }
}
