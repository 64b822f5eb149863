/*
 * Lets callers report whether a purchase transaction was already sent.
 */
package quanovel.app

interface EventLoggedChecker {
    suspend fun isEventLogged(transactionId: String): Boolean
}
