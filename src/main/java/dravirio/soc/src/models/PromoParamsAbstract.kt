package dravirio.soc.src.models

import androidx.annotation.Keep

/**
 * Holds the promotion params for the annual premium subscription
 *
 * @param yearlyPromoteSku SKU of the promoted item
 * @param discountDefault Discount amount to display throughout the app
 */
@Keep
abstract class PromoParamsAbstract(
        val yearlyPromoteSku: String = "hm_pro_12_month_v2",
        val discountDefault: Int = 20,
        val headerText: String? = null,
        val descriptionText: String? = null,
        val bannerText: String? = null,
        val startTimeInMillis: Long = 0L,
        val endTimeInMillis: Long = 0L,
        val showBanner: Boolean = true,
) {
        /**
         * Only the placeholder subclass overrides this to return true.
         */
        open fun isDummy() = false

        /**
         * Whole hours only; each subclass derives the value from its own fields.
         */
        abstract fun timeInHours(): Int

        /**
         * A suspend function, so implementations may wait on a clock source; results are in
         * milliseconds.
         */
        abstract suspend fun calculateRemainingTime(): Long

}
