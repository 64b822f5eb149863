package dravirio.soc.src

/**
 * Host hook exposing a single reload request.
 */
interface BuyPageHost {
    fun reload()
}
