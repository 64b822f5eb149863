/*
 * Holds one subscription event: notification type, sku, payment states, price in micros with its
 * code, order id and purchase time.
 */
package dravirio.soc.src.models

import androidx.annotation.Keep

@Keep
data class SubsEventData(
    val latestNotificationType: Int,
    val sku: String,
    val paymentState: Int,
    val lastPaymentState: Int?,
    val purchaseType: Int?,
    val priceMicros: Long,
    val priceCode: String,
    val orderId: String,
    val purchaseTime: Long
)
