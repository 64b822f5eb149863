/*
 * Helpers for the billing screens. Screen size, time and token cleanup pass through to other
 * utilities. Marked text is turned into span data. Store prices in micros are converted to a price
 * per month or week, formatted, and compared as a discount.
 */
package dravirio.soc.src.util

import android.content.res.Resources
import com.android.billingclient.api.SkuDetails
import dravirio.soc.src.SubscriptionPeriod
import dravirio.soc.src.getSubscriptionPeriod
import dravirio.soc.src.models.SpannableStringData
import dravirio.soc.src.models.SpannableStringType
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.GeneralUtil
import java.text.NumberFormat
import java.util.Currency
import kotlin.math.roundToInt

object GPUtil {

    enum class PricePeriodUnit { MONTH, WEEK }

    /**
     * Read from the system resources on each access, so this is the full display width in pixels,
     * not the width of a window.
     */
    val screenWidthPx: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

    fun dpToPx(dp: Int): Int = GeneralUtil.dpToPx(dp)

    suspend fun fetchNtpTime(): Long = GeneralKTUtil.getRealTimeStampSync()

    fun validateToken(token: String): String = token.trim()

    /**
     * Finds the first "<key><n>_" marker and its closing twin, removes both and returns the text
     * with the span between them, or null when no pair is left.
     */
    fun extractSpannableText(text: String, type: SpannableStringType): Pair<String, SpannableStringData>? {
        val open = Regex("${type.key}(\\d+)_").find(text) ?: return null
        val marker = open.value
        // The closing marker must repeat the opening one exactly, number included. The search for
        // it starts after the opening marker.
        val close = text.indexOf(marker, open.range.last + 1)
        if (close < 0) return null
        val start = open.range.first
        // Subtracting the marker length corrects for the removed opening marker, so end indexes
        // the stripped text. For "Hi " + M + "there" + M + "!", with M the "<key>3_" marker, the
        // result is "Hi there!" with start 3, end 8 and id 3.
        val end = close - marker.length
        val stripped = text.substring(0, start) + text.substring(open.range.last + 1, close) + text.substring(close + marker.length)
        return Pair(stripped, SpannableStringData(start, end, open.groupValues[1].toInt(), type))
    }

    /**
     * The number of units in one subscription period: a year is 12 months or 52 weeks, a month is
     * 52/12 ≈ 4.33 weeks, and a week is 12/52 ≈ 0.23 months.
     */
    private fun units(details: SkuDetails, unit: PricePeriodUnit): Double = when (details.getSubscriptionPeriod()) {
        SubscriptionPeriod.YEAR -> if (unit == PricePeriodUnit.MONTH) 12.0 else 52.0
        SubscriptionPeriod.SIX_MONTH -> if (unit == PricePeriodUnit.MONTH) 6.0 else 26.0
        SubscriptionPeriod.MONTH -> if (unit == PricePeriodUnit.MONTH) 1.0 else 52.0 / 12
        SubscriptionPeriod.WEEK -> if (unit == PricePeriodUnit.MONTH) 12.0 / 52 else 1.0
    }

    fun pricePerPeriod(details: SkuDetails, perPeriod: Boolean, unit: PricePeriodUnit): Double {
        // Store prices come in micros, so 59_990_000 is 59.99. For a yearly period the price per
        // month is 59.99 / 12 ≈ 5.00.
        val total = details.priceAmountMicros / 1_000_000.0
        return if (perPeriod) total / units(details, unit) else total
    }

    fun formatPriceWithValue(details: SkuDetails, value: Double): String {
        // Uses the device's default locale for formatting but the product's own currency code.
        val format = NumberFormat.getCurrencyInstance()
        format.currency = Currency.getInstance(details.priceCurrencyCode)
        return format.format(value)
    }

    fun formatPriceForPeriod(details: SkuDetails, perPeriod: Boolean, unit: PricePeriodUnit = PricePeriodUnit.MONTH): String =
        if (perPeriod) formatPriceWithValue(details, pricePerPeriod(details, true, unit)) else details.price

    /**
     * Percent saved per month against the base product; 0 without a base.
     */
    fun roundedDiscountPercent(details: SkuDetails, base: SkuDetails?): Int {
        if (base == null) return 0
        val basePrice = pricePerPeriod(base, true, PricePeriodUnit.MONTH)
        if (basePrice <= 0.0) return 0
        // Example: a yearly product at 5.00 a month against a monthly base of 9.99 gives (1 -
        // 0.50) * 100 ≈ 49.96, which rounds to 50. A product dearer than the base gives a negative
        // value.
        return ((1 - pricePerPeriod(details, true, PricePeriodUnit.MONTH) / basePrice) * 100).roundToInt()
    }
}
