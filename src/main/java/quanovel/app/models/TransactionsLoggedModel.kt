/*
 * Wraps logged transaction ids so the list persists as one preference.
 */
package quanovel.app.models

import androidx.annotation.Keep

@Keep
data class TransactionsLoggedModel(val transactionIds: MutableList<String> = mutableListOf())
