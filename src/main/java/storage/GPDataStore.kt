/*
 * Keeps billing data in SharedPreferences: product details as JSON keyed "sku_" plus the id, a
 * free-trial flag, and for each purchase token the time verification was requested, the time of
 * the last verdict and that verdict. isVerificationRequired reads both times, so callers that mark
 * a request or record a verdict restart the 12-hour wait. initialize must run before getInstance.
 */
package storage

import android.content.Context
import android.content.SharedPreferences
import com.android.billingclient.api.SkuDetails
import dravirio.soc.src.GPApp
import java.util.concurrent.TimeUnit

/**
 * The billing client's store: loaded product details, the free trial flag and, per purchase
 * token, when verification was asked and the server's last verdict (1 = valid).
 */
class GPDataStore private constructor(private val prefs: SharedPreferences) {

    companion object {
        /**
         * Calling getInstance before initialize throws UninitializedPropertyAccessException.
         */
        private lateinit var instance: GPDataStore

        /**
         * 12 hours is 43,200,000 ms.
         */
        private val VERIFY_AGAIN_AFTER = TimeUnit.HOURS.toMillis(12)

        fun initialize(context: Context) {
            // Later calls keep the first instance and ignore their context.
            if (!::instance.isInitialized) {
                instance = GPDataStore(context.getSharedPreferences("gp_data_store", Context.MODE_PRIVATE))
            }
        }

        fun getInstance(): GPDataStore = instance
    }

    fun loadSkuDetails(skus: List<String>): MutableMap<String, SkuDetails> {
        val map = LinkedHashMap<String, SkuDetails>()
        // IDs with nothing stored are left out, and the map keeps the order of the given list; a
        // stored string that is not valid JSON makes the SkuDetails constructor throw.
        skus.forEach { sku -> prefs.getString("sku_$sku", null)?.let { map[sku] = SkuDetails(it) } }
        return map
    }

    fun saveSkuDetails(details: MutableMap<String, SkuDetails>) {
        val editor = prefs.edit()
        // apply() writes in the background, so a read right after sees the in-memory values.
        details.forEach { (sku, detail) -> editor.putString("sku_$sku", detail.originalJson) }
        editor.apply()
    }

    /**
     * Decided from GPApp's active purchases, not from this store; a null sku is false.
     */
    fun isSkuPurchased(sku: String?): Boolean =
        sku != null && GPApp.requireInstance().getActivePurchases().any { it.skus.contains(sku) }

    /**
     * true until setFreeTrialAvailable stores a value.
     */
    fun isFreeTrialAvailable(): Boolean = prefs.getBoolean("freeTrialAvailable", true)

    fun setFreeTrialAvailable(available: Boolean) {
        prefs.edit().putBoolean("freeTrialAvailable", available).apply()
    }

    /**
     * An unknown token reads as -1; only a stored 1 counts as active.
     */
    fun isPurchaseActive(purchaseToken: String): Boolean = prefs.getInt("validation_$purchaseToken", -1) == 1

    /**
     * A token is verified when it never was, and again once its last request or verdict is old.
     */
    fun isVerificationRequired(token: String, now: Long): Boolean {
        // With a request at 1000 and a verdict at 5000, the last check is 5000, and verification
        // is due again from now = 43,205,000; with neither stored, it is due at once.
        val lastChecked = maxOf(prefs.getLong("requested_$token", 0L), prefs.getLong("validated_$token", 0L))
        return lastChecked == 0L || now - lastChecked >= VERIFY_AGAIN_AFTER
    }

    fun markVerificationRequested(token: String, now: Long) {
        prefs.edit().putLong("requested_$token", now).apply()
    }

    fun updateValidation(token: String, validation: Int, now: Long) {
        // Storing a verdict also stores its time, which restarts the wait.
        prefs.edit().putInt("validation_$token", validation).putLong("validated_$token", now).apply()
    }
}
