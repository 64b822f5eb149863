// Stand-in for Play Billing's product details (Play Billing is a store service that is not here):
// parsed from the product's JSON, as the library does.
package com.android.billingclient.api

import org.json.JSONObject

class SkuDetails(val originalJson: String) {
    private val json = JSONObject(originalJson)

    val sku: String get() = json.optString("productId")
    val type: String get() = json.optString("type")
    val price: String get() = json.optString("price")
    val priceAmountMicros: Long get() = json.optLong("price_amount_micros")
    val priceCurrencyCode: String get() = json.optString("price_currency_code")
    val freeTrialPeriod: String get() = json.optString("freeTrialPeriod")

    override fun toString() = "SkuDetails: $originalJson"
}
