// Stand-in for Play Billing's purchase record (Play Billing is a store service that is not here).
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(val originalJson: String) {
    private val json = JSONObject(originalJson)

    val purchaseToken: String get() = json.optString("purchaseToken")
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged")
    val skus: ArrayList<String>
        get() = ArrayList<String>().apply {
            json.optJSONArray("productIds")?.let { for (i in 0 until it.length()) add(it.getString(i)) }
        }
}
