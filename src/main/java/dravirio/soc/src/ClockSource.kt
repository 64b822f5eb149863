package dravirio.soc.src

import android.app.Activity
import dravirio.soc.src.models.GPAdsModel
import dravirio.soc.src.models.SubsEventData

interface ClockSource {
    suspend fun delay(timeMillis: Long): Long

    fun launchPaywall(activity: Activity)

    val adsModel: GPAdsModel?
    val subsProductId: String
    val oneTimeProductId: String
    val licenseKey: String
    fun trackSubsEvent(subsEventData: SubsEventData)
    fun onBillingReady()
    fun onBillingError()
    val timeoutMillis: Long
    val trialLabel: String
    val retryDelayMs: Long
    fun showSubscriptionScreen(activity: Activity)
    fun onSubscriptionClosed()
    fun onActivityPaused(activity: Activity)
    /**
     * GPApp calls this on the main thread after each purchase delivery.
     */
    fun onPurchasesHandled()
}
