package dravirio.soc.src

/**
 * Host hook told when the buy page closes.
 */
interface BuyPageHost {
    fun onBuyPageDismissed()
}
