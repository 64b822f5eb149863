/*
 * Subscription lengths, which GPUtil turns into months or weeks to compare prices.
 */
package dravirio.soc.src

enum class SubscriptionPeriod {
    YEAR,
    SIX_MONTH,
    MONTH,
    WEEK,
}
