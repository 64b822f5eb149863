/*
 * Keeps one Play Billing client for the app and publishes product details and owned subscriptions
 * through LiveData. initialize builds the single instance and runs setUp, which starts the
 * connection and fills the LiveData from GPDataStore. When onBillingSetupFinished reports OK, it
 * queries purchase history for the free-trial flag, product details and owned subscriptions. Owned
 * purchases go through handlePurchases to the main thread, where deliverPurchases stores them,
 * notifies the listener and acknowledges them. Purchase calls look up details through
 * findSkuDetails, and the one-time path consumes owned items before it launches the flow.
 */
package dravirio.soc.src

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.util.Log
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import lanrozo.app.activities.BaseActivity
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.bumptech.glide.Glide
import com.google.firebase.functions.FirebaseFunctions
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dravirio.soc.src.buypage.GPBuyProDialogFragment
import dravirio.soc.src.buypage.GPProDialogInfoContainer
import dravirio.soc.src.functions.GPServerFunctions
import storage.GPDataStore

/**
 * Built only through initialize; it acts as both the purchase listener and the connection listener
 * of the client it builds below.
 */
class GPApp private constructor(
    private val contextProvider: () -> Context,
    private var subSkus: List<String>,
    private val oneTimeSkus: List<String>,
    private val serverFunctions: FirebaseFunctions,
    val deviceId: String,
    val listener: ClockSource,
    val initialDelayMs: Long,
    val retryIntervalMs: Long
) : PurchasesUpdatedListener,
    BillingClientStateListener {
    /**
     * This object is registered as the purchase listener here, but the connection is only started
     * in setUp.
     */
    val billingClient: BillingClient =
        BillingClient.newBuilder(contextProvider.invoke()).enablePendingPurchases().setListener(this).build()
    /**
     * Maps SKU id to details. The response handlers change the current map in place and use !!, so
     * they rely on setUp having set these values.
     */
    val subsSkuDetails = MutableLiveData<MutableMap<String, SkuDetails>>()
    val inAppSkuDetails = MutableLiveData<MutableMap<String, SkuDetails>>()
    /**
     * setUp starts it as empty; getPurchases and getActivePurchases run a query only while it is
     * null.
     */
    private val purchases = MutableLiveData<List<Purchase>>()
    val loading = MutableLiveData<Boolean>()
    /**
     * Read from storage in setUp and turned false once any subscription history is found;
     * createBuyProDialog uses it to drop free-trial items.
     */
    var freeTrialAvailable = true

    companion object GPManagerAccessor {
        private lateinit var instance: GPApp

        /**
         * Only the first call builds and sets up the instance. Later calls return that instance
         * and ignore all their arguments.
         */
        fun initialize(
            contextProvider: () -> Context,
            subSkus: List<String>,
            oneTimeSkus: List<String>,
            serverFunctions: FirebaseFunctions,
            deviceId: String,
            listener: ClockSource,
            initialDelayMs: Long,
            retryIntervalMs: Long
        ): GPApp {
            if (!::instance.isInitialized) {
                instance = GPApp(
                    contextProvider,
                    subSkus,
                    oneTimeSkus,
                    serverFunctions,
                    deviceId,
                    listener,
                    initialDelayMs,
                    retryIntervalMs
                )
                instance.setUp()
            }
            return instance
        }

        /**
         * Throws until initialize has run once.
         */
        fun requireInstance(): GPApp {
            if (!::instance.isInitialized) {
                throw IllegalStateException("GP Client is not initialized")
            }
            return instance
        }

        /**
         * A null or blank url is swapped for a fixed non-empty string before loading, and the
         * placeholder drawable is resolved from placeholderId.
         */
        fun loadImage(with: Context, url: String?, imageView: ImageView, placeholderId: Int) {
            Glide.with(with).load(
                url?.takeIf { it.isNotBlank() } ?: "_"
            ).placeholder(ContextCompat.getDrawable(with, placeholderId)).into(imageView)
        }

        private val gson: Gson = GsonBuilder()
            .excludeFieldsWithModifiers(8)
            .setDateFormat(0, 0)
            .disableHtmlEscaping()
            .create()

        /**
         * Starts one Glide preload per url; nothing waits for them to finish.
         */
        fun preloadImages(urls: List<String>, context: Context) {
            for (url in urls) {
                Glide.with(context).asDrawable().load(url).preload()
            }
        }
    }

    /**
     * setUp sets it to true, and each delivery of purchases posts true again.
     */
    val billingReady = MutableLiveData<Boolean>()

    /**
     * Sends two separate async queries, one for subscriptions and one for one-time items; they may
     * answer in either order, and each handler touches only its own map.
     */
    private fun querySkuDetails() {
        val subsQueryProductDetailsParams = SkuDetailsParams.newBuilder()
            .setSkusList(subSkus)
            .setType(BillingClient.SkuType.SUBS).build()

        billingClient.querySkuDetailsAsync(subsQueryProductDetailsParams) { billingResult, productDetailsList ->
            onSubsSkuDetailsResponse(billingResult, productDetailsList)
        }


        val inAppQueryProductDetailsParams = SkuDetailsParams.newBuilder()
            .setSkusList(oneTimeSkus)
            .setType(BillingClient.SkuType.INAPP).build()

        billingClient.querySkuDetailsAsync(inAppQueryProductDetailsParams) { billingResult, productDetailsList ->
            onInAppSkuDetailsResponse(billingResult, productDetailsList)
        }
    }

    /**
     * The connection result arrives later through onBillingSetupFinished, so the synchronous steps
     * below fill the LiveData from stored data before any store reply.
     */
    private fun setUp() {

        if (!billingClient.isReady) {
            Log.d("BillingLifecycle", "BillingClient: Start connection...")
            // ServiceConnected or ServiceDisconnected
            billingClient.startConnection(this)
        }

        val billingDataSource = GPDataStore

        // GPDataStore must be initialized before getInstance is used below and in the response
        // handlers.
        billingDataSource.initialize(contextProvider.invoke())

        purchases.value = emptyList()
        billingReady.value = true
        // Subscription details start from the copy saved by onSubsSkuDetailsResponse, so they
        // exist before the store answers.
        subsSkuDetails.value = billingDataSource.getInstance().loadSkuDetails(subSkus)

        // One-time details are not saved, so they start empty on every launch.
        inAppSkuDetails.value = LinkedHashMap()

        // Gives the static server helper the functions instance it uses for verification,
        // notifications and restores.
        GPServerFunctions.firebaseFunctions = serverFunctions

        freeTrialAvailable = billingDataSource.getInstance().isFreeTrialAvailable()
    }


    /**
     * A failed or empty reply leaves the map unchanged. On success, entries are merged by SKU id
     * into the existing map, so SKUs missing from the reply keep their old details; the merged map
     * is saved and then sent with postValue, which works from any thread.
     */
    private fun onSubsSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: List<SkuDetails>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !skuDetailsList.isNullOrEmpty()) {
            val detailsMap = subsSkuDetails.value!!
            for (productDetails in skuDetailsList) {
                val id = productDetails.sku
                detailsMap[id] = productDetails
            }
            GPDataStore.getInstance().saveSkuDetails(detailsMap)
            subsSkuDetails.postValue(detailsMap)
        }
    }


    /**
     * Merges the same way as the subscription handler, but one-time details are not saved to
     * GPDataStore.
     */
    private fun onInAppSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: List<SkuDetails>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !skuDetailsList.isNullOrEmpty()) {
            val detailsMap = inAppSkuDetails.value!!
            for (productDetails in skuDetailsList) {
                val id = productDetails.sku
                detailsMap[id] = productDetails
            }
            inAppSkuDetails.postValue(detailsMap)
        }
    }

    /**
     * The answer comes from GPDataStore alone, not from the live purchase list.
     */
    fun isSkuPurchased(sku: String?): Boolean {
        return GPDataStore.getInstance().isSkuPurchased(sku);
    }


    /**
     * Only OK leads to further work. The list passed in is not used; instead the owned
     * subscriptions are queried again and reach deliverPurchases through handlePurchases. Every
     * other code is only logged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        Log.d(
            "BillingLifecycle",
            "onPurchasesUpdated, response code: ${billingResult.responseCode}"
        )
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                queryExistingPurchases()
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.d(
                    "BillingLifecycle",
                    "User canceled the purchase"
                )
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.d(
                    "BillingLifecycle",
                    "The user already owns this item"
                )
            }

            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                Log.d("BillingLifecycle", "Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                )
            }

            else -> {
                Log.d(
                    "BillingLifecycle",
                    "See error code in BillingClient.BillingResponse: ${billingResult.responseCode}"
                )
            }
        }
    }

    /**
     * On OK it queries history for the free-trial flag, then product details, then owned
     * subscriptions; a failed setup is not retried here.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d(
            "BillingLifecycle",
            "onBillingSetupFinished: ${billingResult.responseCode}"
        )
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            queryPurchaseHistory()
            querySkuDetails()
            queryExistingPurchases()
        }
    }

    // BillingClientStateListener
    override fun onBillingServiceDisconnected() {
        Log.d("BillingLifecycle", "onBillingServiceDisconnected")
    }

    /**
     * Start a purchase flow
     */
    fun purchaseInApp(activity: Activity, skuId: String?) {
        billingClient.findSkuDetails(skuId!!, BillingClient.SkuType.INAPP, { sku ->
            sku?.let { launchInAppFlow(activity, it) }
        })
    }

    /**
     * Start a purchase flow
     */
    fun purchaseSubs(activity: Activity, skuId: String?) {
        billingClient.findSkuDetails(skuId!!, BillingClient.SkuType.SUBS, { sku ->
            sku?.let { launchSubsFlow(activity, it) }
        })
    }

    /**
     * Post the purchases to the main thread and deliver them.
     */
    private fun handlePurchases(purchases: List<Purchase>?) {
        Log.d("BillingLifecycle", "Handling ${purchases?.size} purchase(s)")
        // Delivery is moved to the main looper so that purchases.value can be set directly.
        Handler(contextProvider.invoke().mainLooper).post { deliverPurchases(purchases) }
    }

    /**
     * A null list is stored as an empty list. The listener's setPurchased is called on every
     * delivery, whatever the list holds, and then each unacknowledged purchase is acknowledged.
     */
    private fun deliverPurchases(purchases: List<Purchase>?) {
        if (purchases != null) {
            GPServerFunctions.askForVerificationIfRequired(purchases)
        }
        // LiveData's setValue throws when called off the main thread; postValue is the fallback.
        try {
            this.purchases.value = purchases ?: emptyList()
        } catch (e: Exception) {
            this.purchases.postValue(purchases ?: emptyList())
        }
        billingReady.postValue(true)
        listener.setPurchased()
        billingClient.processPurchases(purchases)
    }

    // 購買記錄
    private fun queryPurchaseHistory() {
        billingClient.queryPurchaseHistoryAsync(
            BillingClient.SkuType.SUBS
        ) { billingResult, historyPurchases ->
            if (historyPurchases != null && historyPurchases.isNotEmpty()) {
                GPDataStore.getInstance().setFreeTrialAvailable(false)
                freeTrialAvailable = false
            }
        }
    }

    /**
     * Before buying a one-time item, each owned purchase whose first SKU is in oneTimeSkus is
     * consumed. The flow launches only after every consume callback has arrived, whatever their
     * results. Example: two owned items lead to two consumeAsync calls, and the second response
     * brings completedCount to 2, which launches the flow.
     */
    private fun launchInAppFlow(activity: Activity, oneTimeSku: SkuDetails) {
        val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
            .setSkuDetails(oneTimeSku)

        val billingFlowParams = billingFlowParamsBuilder
            .build()

        Log.d(
            "BillingLifecycle",
            "Launching billing flow inapp with sku: $oneTimeSku"
        )

        // This is only logged; the steps below still run when the client is not ready.
        if (!billingClient.isReady) {
            Log.d(
                "BillingLifecycle",
                "BillingClient is not ready to start billing flow"
            )
        }

        // Launch the billing flow
        (this.billingClient.queryPurchases(BillingClient.SkuType.INAPP).purchasesList
            ?: ArrayList<Purchase>()).let {
            //append oldProducts
            val purchasedInApps = mutableListOf<Purchase>()
            purchasedInApps.addAll(it.filter { sku ->
                oneTimeSkus.contains(sku.skus[0])
            })
            // Nothing owned needs clearing, so the flow starts at once.
            if (purchasedInApps.size == 0) {
                billingClient.launchBillingFlow(activity, billingFlowParams)
            } else {
                // loading stays true until the last consume response posts false.
                loading.postValue(true)
                // 清理之前的所有消耗品
                val consumeListener = object : ConsumeResponseListener {
                    // One listener is shared by every consume call, so this count covers the whole
                    // batch.
                    private var completedCount = 0
                    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
                        completedCount++
                        if (completedCount == purchasedInApps.size) {
                            loading.postValue(false)
                            billingClient.launchBillingFlow(activity, billingFlowParams)
                        }
                    }
                }
                purchasedInApps.forEach { purchase ->
                    val consumeParams =
                        ConsumeParams.newBuilder().setPurchaseToken(
                            purchase.purchaseToken
                        ).build()
                    billingClient.consumeAsync(consumeParams, consumeListener)
                }
            }
        }
    }

    /**
     * Launching the billing flow.
     *
     * Launching the UI to make a purchase requires a reference to the Activity.
     */
    private fun launchSubsFlow(activity: Activity, subscriptionsSku: SkuDetails) {

        val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
            .setSkuDetails(subscriptionsSku)

        // Launch the billing flow
        val billingParams = billingFlowParamsBuilder.build()
        Log.d(
            "BillingLifecycle",
            "Launching billing flow with sku: $subscriptionsSku"
        )

        if (!billingClient.isReady) {
            Log.d(
                "BillingLifecycle",
                "BillingClient is not ready to start billing flow"
            )
        }

        // Unlike the one-time path, owned subscriptions are not consumed first. The launch result
        // is only logged; the purchase outcome arrives in onPurchasesUpdated.
        val billingResult = billingClient.launchBillingFlow(activity, billingParams)
        Log.d(
            "BillingLifecycle",
            "Launch Billing Flow Response Code: ${billingResult.responseCode}"
        )
    }

    /**
     * Query Google Play Billing for existing purchases.
     *
     * New purchases will be provided to the PurchasesUpdatedListener.
     * You still need to check the Google Play Billing API to know when purchase tokens are removed.
     */
    fun queryExistingPurchases() {
        // Without a ready client it returns and leaves purchases unchanged.
        if (!billingClient.isReady) {
            Log.d("BillingLifecycle", "BillingClient is not ready to query for existing purchases")
            return
        }

        /**
         * Queries for subscription purchases.
         */
        val subsResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
        // Only subscriptions are queried, so purchases never holds one-time items; a null list is
        // still delivered and stored as an empty list.
        if (subsResult.purchasesList == null) {
            Log.d("BillingLifecycle", "Update purchase: Null purchase list")
            handlePurchases(null)
        } else {
            handlePurchases(subsResult.purchasesList)
        }
    }

    /**
     * 取得消費記錄
     */
    fun getPurchases(): List<Purchase> {
        // The query delivers its result later through the main looper, so this call still returns
        // the current value, or an empty list when that is null.
        if (purchases.value == null) queryExistingPurchases()
        return purchases.value ?: ArrayList<Purchase>()
    }

    /**
     * 取得當前有效的 Subs
     */
    fun getActivePurchases(): List<Purchase> {
        if (purchases.value == null) queryExistingPurchases()

        // A purchase counts as active when GPDataStore reports its token as active.
        return purchases.value
            ?.filter { GPDataStore.getInstance().isPurchaseActive(it.purchaseToken) }
            ?: ArrayList<Purchase>()
    }

    fun handleRemoteMessage(remoteMessage: String) {
        GPServerFunctions.processNotificationData(remoteMessage)
    }

    /**
     * Forms the union of the old and new ids without duplicates, old ones first in insertion
     * order, and then queries details for all of them again.
     */
    fun updateSkus(subSkus: List<String>) {
        val set = mutableSetOf<String>()
        set.addAll(this.subSkus)
        set.addAll(subSkus)
        this.subSkus = set.toList()
        querySkuDetails()
    }

    fun recordPurchases(list: List<Purchase>) {
        GPServerFunctions.sendRestorePurchases(list)
    }


    /**
     * 創建 Paywall Dialog Fragment 實體
     * 主要目的是在 Free Trial 已使用的狀況下，可將 Free Trial 選項拿掉
     * @param content 視覺內容資訊
     * @param buyLinkTag 購買連結
     */
    fun createBuyProDialog(
        activity: BaseActivity,
        content: GPProDialogInfoContainer,
        buyLinkTag: String?,
        onDismissListener: DialogInterface.OnDismissListener?
    ): GPBuyProDialogFragment {
        // Only an empty or unset details map starts a query, and the dialog is built at once
        // without waiting for it.
        if (subsSkuDetails.value.isNullOrEmpty())
            querySkuDetails()
        // Once the free trial is used, items flagged isForFreeTrial are removed, and the rest go
        // into a new container built from that list alone.
        val targetContentData = if (!freeTrialAvailable) {
            val filteredItems = content.list.filterNot { it.isForFreeTrial }
            GPProDialogInfoContainer(filteredItems)
        } else content

        val dialog = GPBuyProDialogFragment.newInstance(targetContentData, buyLinkTag)
        dialog.baseActivity = activity
        if (onDismissListener != null)
            dialog.setDismissListener(onDismissListener)

        return dialog
    }

    /**
     * Details of the product from the loaded maps, or asked of the store when not loaded yet.
     */
    private fun BillingClient.findSkuDetails(skuId: String, skuType: String, callback: (SkuDetails?) -> Unit) {
        // Loaded details call back at once on the calling thread. Otherwise a single-SKU query
        // runs and passes null when the store does not return that id; its result is not added to
        // the maps.
        val loaded = if (skuType == BillingClient.SkuType.SUBS) subsSkuDetails.value else inAppSkuDetails.value
        loaded?.get(skuId)?.let { return callback(it) }
        querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(listOf(skuId)).setType(skuType).build()) { _, list ->
            callback(list?.firstOrNull { it.sku == skuId })
        }
    }

    /**
     * Delivered subscriptions are acknowledged once, as the store requires.
     */
    private fun BillingClient.processPurchases(purchases: List<Purchase>?) {
        // Each delivered purchase that is not yet acknowledged gets its own acknowledge call.
        // Results are only logged, so an unacknowledged purchase is tried again only on a later
        // delivery.
        purchases?.filter { !it.isAcknowledged }?.forEach {
            acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it.purchaseToken).build()) { result ->
                Log.d("BillingLifecycle", "acknowledge ${it.purchaseToken}: ${result.responseCode}")
            }
        }
    }
}
