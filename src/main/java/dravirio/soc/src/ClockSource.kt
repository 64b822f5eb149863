package dravirio.soc.src

import android.app.Activity
import dravirio.soc.src.models.GPAdsModel
import dravirio.soc.src.models.SubsEventData

/**
 * The host app's side of the billing client: its clock, its settings for the buy page and the
 * callbacks of purchase events.
 */
interface ClockSource {
    suspend fun waitForTime(timetowait: Long): Long?

    fun startSdk(activity: Activity)

    fun getGpAdsModel(): GPAdsModel?
    fun getFirstOpenTime(): Long
    val baseSku: String
    val primarySku: String
    val secondarySku: String
    val proLayoutTypeId: String
    val closeButtonDelay: Long
    fun onSubscriptionEvent(eventData: SubsEventData)
    fun showAd(activity: Activity)
    fun onAdClosed()
    fun showUpdateNotification()
    fun handleActivityCreated(activity: Activity)
    fun onActivityStopped(activity: Activity)
    fun openTerms(activity: Activity)
    fun openPrivacyPolicy(activity: Activity)
    fun restorePurchases(activity: Activity)
    fun onNotificationProcessed()
    fun onVerificationRequired()
    fun onSubscriptionInvalid()
    /**
     * GPApp calls this on the main thread after each purchase delivery.
     */
    fun setPurchased()
}
