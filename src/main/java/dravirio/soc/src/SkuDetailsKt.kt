/*
 * Extension functions on Play Billing SkuDetails: one turns the free-trial period string into a
 * FreeTrialPeriod, and the other maps the SKU id to a SubscriptionPeriod by matching substrings.
 */
package dravirio.soc.src

import com.android.billingclient.api.SkuDetails

fun SkuDetails.getFreeTrialPeriod(): FreeTrialPeriod? {
    if (this.freeTrialPeriod.isEmpty()) return null
    // A trial that parses to zero days is treated the same as having no trial.
    return FreeTrialPeriod(this.freeTrialPeriod).let { r -> if (r.days() == 0) null else r }
}

fun SkuDetails.getSubscriptionPeriod(): SubscriptionPeriod {
    // Any SKU that matches none of these substrings falls back to MONTH.
    return when {
        sku.contains("pro_12_month") -> SubscriptionPeriod.YEAR
        sku.contains("pro_6_month") -> SubscriptionPeriod.SIX_MONTH
        sku.contains("pro_month") -> SubscriptionPeriod.MONTH
        sku.contains("pro_week") -> SubscriptionPeriod.WEEK
        else -> SubscriptionPeriod.MONTH
    }
}
