// Stand-in for Play Billing's result type (Play Billing is a store service that is not here).
package com.android.billingclient.api

/**
 * Unlike Play Billing's, it carries no debug message.
 */
class BillingResult(val responseCode: Int)
