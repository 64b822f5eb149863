package dravirio.soc.src.models

import androidx.annotation.Keep

/**
 * A dummy holder for promo params.
 */
@Keep
class DummyPromoParams : PromoParamsAbstract() {
    /**
     * Marks the placeholder, so callers can tell it apart from a real promotion.
     */
    override fun isDummy(): Boolean = true

    /**
     * A sentinel of -1 rather than a real duration.
     */
    override fun timeInHours(): Int = -1

    override suspend fun calculateRemainingTime(): Long = -1L
}
