// Stand-in for Play Billing's client (Play Billing is a store service that is not here). It
// connects at once, serves product details from its own catalogue.json and answers unpaid: no
// purchase exists, and a purchase flow ends without payment (USER_CANCELED). Only a test's own
// call to recordTestPurchase adds a purchase.
package com.android.billingclient.api

import android.app.Activity
import android.os.Handler
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object SkuType {
        const val SUBS = "subs"
        const val INAPP = "inapp"
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_ALREADY_OWNED = 7
        const val DEVELOPER_ERROR = 5
    }

    class PurchasesResult(val purchasesList: List<Purchase>?)

    class Builder {
        private var listener: PurchasesUpdatedListener? = null
        /**
         * Does nothing here, and build() works without it, while the real library's build() throws
         * when pending purchases were not enabled.
         */
        fun enablePendingPurchases() = this
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun build() = BillingClient(listener!!)
    }

    private val main = Handler(Looper.getMainLooper())

    var isReady = false
        private set

    fun startConnection(stateListener: BillingClientStateListener) {
        // The client is ready at once with no service bound, and onBillingServiceDisconnected is
        // never called, unlike the real client, which connects asynchronously and can lose its
        // connection.
        isReady = true
        main.post { stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, responseListener: SkuDetailsResponseListener) {
        val found = catalogue.filter { it.type == params.skuType && params.skusList.contains(it.sku) }
        main.post { responseListener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), found) }
    }

    fun queryPurchaseHistoryAsync(skuType: String, responseListener: PurchaseHistoryResponseListener) {
        val history = purchasesOf(skuType)
        main.post { responseListener.onPurchaseHistoryResponse(BillingResult(BillingResponseCode.OK), history) }
    }

    fun queryPurchases(skuType: String) = PurchasesResult(purchasesOf(skuType))

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // No store here: the flow ends without payment.
        val result = BillingResult(
            if (params.skuDetails == null) BillingResponseCode.DEVELOPER_ERROR else BillingResponseCode.USER_CANCELED
        )
        main.post { listener.onPurchasesUpdated(result, null) }
        return result
    }

    fun consumeAsync(params: ConsumeParams, responseListener: ConsumeResponseListener) {
        synchronized(purchases) { purchases.removeAll { it.purchaseToken == params.purchaseToken } }
        main.post { responseListener.onConsumeResponse(BillingResult(BillingResponseCode.OK), params.purchaseToken) }
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, responseListener: AcknowledgePurchaseResponseListener) {
        synchronized(purchases) {
            val index = purchases.indexOfFirst { it.purchaseToken == params.purchaseToken }
            if (index >= 0) {
                purchases[index] = Purchase(JSONObject(purchases[index].originalJson).put("acknowledged", true).toString())
            }
        }
        main.post { responseListener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK)) }
    }

    companion object {
        private val purchases = mutableListOf<Purchase>()

        private val catalogue: List<SkuDetails> by lazy {
            val text = BillingClient::class.java.getResourceAsStream("catalogue.json")!!.bufferedReader().readText()
            val array = JSONArray(text)
            (0 until array.length()).map { SkuDetails(array.getJSONObject(it).toString()) }
        }

        private fun purchasesOf(skuType: String) = synchronized(purchases) {
            purchases.filter { p -> catalogue.any { it.sku == p.skus.firstOrNull() && it.type == skuType } }
        }

        /**
         * Whether the store has a purchase with this token, as the billing server would answer.
         */
        @JvmStatic
        fun isRecordedPurchase(token: String) = synchronized(purchases) { purchases.any { it.purchaseToken == token } }

        /**
         * The context is ignored here; the real library uses it to reach the Play service.
         */
        @JvmStatic
        fun newBuilder(context: android.content.Context) = Builder()

        /**
         * For tests only: records a purchase of the product, as the store would after payment.
         */
        @JvmStatic
        fun recordTestPurchase(sku: String, token: String): Purchase {
            val purchase = Purchase(JSONObject()
                .put("productIds", JSONArray().put(sku))
                .put("purchaseToken", token)
                .put("orderId", "TEST.$token")
                .put("purchaseTime", System.currentTimeMillis()).toString())
            synchronized(purchases) { purchases.add(purchase) }
            return purchase
        }
    }
}
