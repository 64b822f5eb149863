/*
 * Supplies the store product ids for pro subscriptions and donations. Each monthly, six-month and
 * yearly id comes from the remote config value when that value and its field are non-null,
 * otherwise from a fixed default; proSkus merges a fixed list with the ids the remote value lists.
 */
package lanrozo.app.billing

import androidx.annotation.Keep
import lanrozo.app.util.RemoteConfigParam

object InAppSKUConstants {

    private fun resolveSku(period: PlanPeriod): String {
        // A null remote value falls back to a default InAppPurchaseSkus, and a field that is
        // explicitly null still resolves through the elvis defaults below.
        val currentParams = RemoteConfigParam.InAppPurchaseSkusParam.getValue() ?: InAppPurchaseSkus()
        return when(period) {
            PlanPeriod.MONTHLY -> currentParams.monthlySub ?: "hm_pro_month_v4"
            PlanPeriod.SIX_MONTH -> currentParams.sixMonthSub ?: "hm_pro_6_month_v3"
            PlanPeriod.YEARLY -> currentParams.yearlySub ?: "hm_pro_12_month_v5"
        }
    }



    @Suppress("SpellCheckingInspection")
    val donateSkus: List<String> get() = listOf(
        "hm_donate_1", "hm_donate_3",
        "hm_donate_5", "hm_donate_10"
    )

    val proSkus: List<String> get() {
        // A set, so remote ids that repeat a fixed one appear once, with insertion order kept.
        val skus = mutableSetOf(
            "hm_pro_month", "hm_pro_12_month", "hm_pro_6_month",
            "hm_pro_month_v2", "hm_pro_12_month_v2", "hm_pro_6_month_v2",
            "hm_pro_month_v3", "hm_pro_12_month_v3", "hm_pro_month_v4",

            "hm_pro_week",
            "hm_pro_week_v2",
            "hm_pro_week_v3",
            "hm_pro_12_month_v4",
            "hm_pro_6_month_v3",
            "hm_pro_12_month_v5",
            "hm_pro_month_v5",
            "hm_pro_12_month_v6"
        )

        // Any Throwable while reading the remote list is caught, and the result then holds just
        // the fixed ids.
        try {
            skus.addAll(RemoteConfigParam.InAppPurchaseSkusParam.getValue().list)
        } catch (_: Throwable){}

        return skus.toList()
    }

    /**
     * Getters, so each read queries remote config again.
     */
    val monthlySku get() = resolveSku(PlanPeriod.MONTHLY)
    val sixMonthSku get() = resolveSku(PlanPeriod.SIX_MONTH)
    val yearlySku get() = resolveSku(PlanPeriod.YEARLY)

    private enum class PlanPeriod {
        MONTHLY, SIX_MONTH, YEARLY
    }

    @Keep
    data class InAppPurchaseSkus(
        val monthlySub: String? = "hm_pro_month_v4",
        val sixMonthSub: String? = "hm_pro_6_month_v3",
        val yearlySub: String? = "hm_pro_12_month_v5",
        val extraSkus: List<String> = listOf()
    ) {
        val list: List<String> get() {
            // Null ids become blank and are filtered out along with blank extras; e.g. monthlySub
            // = null with extraSkus ["x"] gives [sixMonthSub, yearlySub, "x"].
            return listOf(monthlySub ?: "", sixMonthSub ?: "", yearlySub ?: "").toMutableList().apply {
                addAll(extraSkus)
            }.filter { it.isNotBlank() }
        }
    }
}
