/*
 * Sends install-referrer campaign details and purchase events to Firebase Analytics, keeping its
 * bookkeeping in SocAnalyticsPref. getOrCreate builds one shared instance and runs initialize,
 * which fills the two lateinit fields that every other member depends on. initialize fetches the
 * install referrer once, saves it to the preferences, and logCampaignEvents then reads it back
 * through irData. logPurchaseEvent filters transactions against the preferences, then finishes in
 * a coroutine that consults eventLoggedChecker, derives the event kinds and records the
 * transaction id so it is not sent twice.
 */
package quanovel.app

import android.content.Context
import android.os.Bundle
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import quanovel.app.models.IRDataModel
import quanovel.app.prefs.SocAnalyticsPref

/**
 * Logs install referrer campaign data and purchase events to Firebase Analytics.
 * Created and initialized once through [getOrCreate].
 *
 * @param contextProvider Supplies the context used for the preferences and the install referrer client.
 *
 * @param firebaseAnalytics Your app's instance of Firebase Analytics.
 *
 * @param irDataCallback A function invoked with [irData] after the install referrer data has been saved.
 *
 * @param eventLoggedChecker Checks whether a purchase event has already been logged; only events that are not
 * logged yet are sent to Firebase.
 *
 * @see logPurchaseEvent
 */
class SocAppAnalytics private constructor(
    private val contextProvider: () -> Context,
    val firebaseAnalytics: FirebaseAnalytics,
    val irDataCallback: ((IRDataModel?) -> Unit)?,
    private val eventLoggedChecker: EventLoggedChecker,
) {

    companion object {
        /**
         * Holds the single instance; once set, later getOrCreate calls return it and ignore their
         * arguments.
         */
        private var instance: SocAppAnalytics? = null
        fun getOrCreate(
            contextProvider: () -> Context,
            mFirebaseAnalytics: FirebaseAnalytics,
            irDataCallback: ((IRDataModel?) -> Unit)? = null,
            checkEventLoggedProvider: EventLoggedChecker = object : EventLoggedChecker {
                // The default reports every transaction as logged, so logPurchaseEvent then only
                // records it and sends no purchase events.
                override suspend fun isEventLogged(transactionId: String): Boolean = true
            }
        ): SocAppAnalytics {
            return instance ?: SocAppAnalytics(
                contextProvider,
                mFirebaseAnalytics,
                irDataCallback,
                checkEventLoggedProvider
            ).apply {
                instance = this
                initialize()
            }
        }
    }

    /**
     * Both fields are set only by initialize, which getOrCreate calls before returning a new
     * instance.
     */
    private lateinit var socPrefs: SocAnalyticsPref
    private lateinit var referrerClient: InstallReferrerClient

    private fun initialize() {
        socPrefs = SocAnalyticsPref.getInstance(contextProvider())
        referrerClient = InstallReferrerClient.newBuilder(contextProvider()).build()

        // The preferences decide whether the referrer still has to be fetched; when not, no
        // connection is opened and irData keeps whatever is stored.
        if (socPrefs.needsToInitializeIR()) {
            referrerClient.startConnection(object : InstallReferrerStateListener {

                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    // 0: connected, 1: service unavailable, 2: feature not supported
                    when (responseCode) {
                        // IRSave must come first because logCampaignEvents and the callback both
                        // read irData back from the preferences.
                        0 -> try {
                            socPrefs.IRSave(referrerClient)
                            logCampaignEvents()
                            irDataCallback?.invoke(irData)
                        } catch (e: Throwable) {
                            socPrefs.IRFailed()
                        }

                        // Codes other than 0, 1 and 2 match no branch, so nothing is saved or
                        // marked failed.
                        1,
                        2 -> socPrefs.IRFailed()
                    }
                }

                override fun onInstallReferrerServiceDisconnected() {
                    socPrefs.IRFailed()
                }
            })
        }
    }

    val irData: IRDataModel?
        get() = socPrefs.getIRData()

    /**
     * Logs campaign events for the stored [IRDataModel], using [firebaseAnalytics].
     *
     * @see IRDataModel
     * @see FirebaseAnalytics
     */
    private fun logCampaignEvents() {
        // With no stored referrer data neither event is sent; otherwise both events carry the same
        // five fields.
        irData?.let { irData ->
            val bundle = Bundle()
            bundle.putString("source", irData.source)
            bundle.putString("medium", irData.medium)
            bundle.putString("campaign", irData.campaign)
            bundle.putString("term", irData.utmTerm)
            bundle.putString("content", irData.utmContent)
            firebaseAnalytics.logEvent("campaign_details", bundle)
            firebaseAnalytics.logEvent("app_open", bundle)
        }
    }

    /**
     * Log purchase event to Firebase.
     * Transactions already logged or made before the first initialization are skipped.
     *
     * @see eventLoggedChecker
     */
    fun logPurchaseEvent(
        purchaseTime: Long,
        transactionId: String,
        currency: String,
        value: Double,
        itemSku: String,
        itemName: String,
        purchaseType: Int?,
        paymentState: Int,
        previousPaymentState: Int,
        isFreeTrialActive: Boolean,
        isRenew: Boolean,
        itemCategory: String,
        itemVariant: String,
        itemBrand: String,
        tax: Double = 0.0,
        shipping: Double = 0.0,
        affiliation: String = "Google Store",
        logItemId: Boolean = false,
        logFirebase: Int = 15
    ) {
        // A transaction already recorded in the preferences is ignored without starting a
        // coroutine.
        if (!socPrefs.isTransactionLogged(transactionId)) {
            // Purchases at or before the first initialization time return unrecorded, so each
            // later call with them is filtered here again.
            if (purchaseTime <= socPrefs.firstInitTime) {
                return
            }

            // An error ends this pass with the transaction unrecorded, so a later call tries it
            // again; it does not reach the thread's handler.
            GlobalScope.launch(CoroutineExceptionHandler { _, _ -> }) {
                // A transaction the checker reports as logged is recorded and nothing is sent.
                if (eventLoggedChecker.isEventLogged(transactionId)) {
                    socPrefs.transactionLogged(transactionId)
                    return@launch
                }

                // A null purchaseType counts as not a test; test purchases get a _test suffix on
                // every event name.
                val isTest = purchaseType == 0

                // transaction types
                val isPurchase = (paymentState == 1)
                // The count is the number after the first ".." plus one: with no "..",
                // substringAfter returns "-1", giving 0, while "abc..0" gives 1. A non-numeric
                // suffix throws, ending the coroutine with the transaction unrecorded.
                val purchaseCount = transactionId.substringAfter("..", "-1").toInt() + 1
                // Only paymentState 1 carries the value; other states log 0 as both value and item
                // price.
                val eventVal = if (isPurchase) value else 0.0

                // A free trial starts only for an id without a ".." suffix while paymentState is
                // 2.
                val startFreeTrial =
                    isFreeTrialActive && purchaseCount == 0 && paymentState == 2
                // A conversion is the "..0" transaction, paid, after a previous state of 2.
                val convert = isPurchase &&
                        purchaseCount == 1 &&
                        previousPaymentState == 2
                // Excluding convert keeps one transaction from being reported as both a conversion
                // and a renewal.
                val renew = !convert && isPurchase && isRenew

                // Zero or negative logFirebase sends nothing, yet the transaction is still
                // recorded at the end.
                if (logFirebase > 0) {
                    val purchaseEvent = "purchase" + if (isTest) "_test" else ""
                    val startFreeTrialEvent =
                        "purchase_start_free_trial" + if (isTest) "_test" else ""
                    val convertEvent = "purchase_convert" + if (isTest) "_test" else ""
                    val renewEvent = "purchase_renew" + if (isTest) "_test" else ""

                    val item = Bundle()
                    item.putString("item_id", itemSku)
                    item.putString("item_name", itemName)
                    item.putString("item_category", itemCategory)
                    item.putString("item_variant", itemVariant)
                    item.putString("item_brand", itemBrand)
                    item.putLong("quantity", 1)
                    item.putDouble("price", eventVal)

                    val b = ParametersBuilder()
                    b.param("transaction_id", transactionId)
                    b.param("affiliation", affiliation)
                    b.param("currency", currency)
                    b.param("value", eventVal) // this should match item_price x quantity
                    b.param("tax", tax)
                    b.param("shipping", shipping)

                    if (logItemId) {
                        b.param("item_id", itemSku)
                        b.param("item_name", itemName)
                    }
                    b.param("items", arrayOf(item))

                    // Each bit enables one event: 1 purchase, 2 free trial start, 4 conversion, 8
                    // renewal; the default 15 enables all, 5 only purchase and conversion. The
                    // purchase event goes out for any payment state.
                    if (logFirebase and 0x1 == 0x1) { // regular purchase
                        firebaseAnalytics.logEvent(purchaseEvent, b.bundle)
                    }
                    if (logFirebase and 0x2 == 0x2) {
                        if (startFreeTrial) {
                            firebaseAnalytics.logEvent(startFreeTrialEvent, b.bundle)
                        }
                    }
                    if (logFirebase and 0x4 == 0x4) {
                        if (convert) {
                            firebaseAnalytics.logEvent(convertEvent, b.bundle)
                        }
                    }
                    if (logFirebase and 0x8 == 0x8) {
                        if (renew) {
                            firebaseAnalytics.logEvent(renewEvent, b.bundle)
                        }
                    }
                }

                // Recorded only after all sends, so an exception above leaves the transaction to
                // be tried again on a later call.
                socPrefs.transactionLogged(transactionId)
            }
        }
    }
}
