/*
 * Persists install-referrer state and logged transaction ids in the "socanalytics" preferences,
 * committed synchronously. One shared instance records whether referrer data was saved or how
 * often its fetch failed. Callers check needsToInitializeIR before fetching, then call IRSave or
 * IRFailed. Transactions are recorded in both a legacy list and a keyed int map, and a match in
 * either one counts as logged.
 */
package quanovel.app.prefs

import android.content.Context
import androidx.annotation.Keep
import com.android.installreferrer.api.InstallReferrerClient
import dev.fatihdogan.android.spreferences.SPreferences
import quanovel.app.models.IRDataModel
import quanovel.app.models.TransactionsLoggedModel

@Keep
class SocAnalyticsPref private constructor(context: Context) :
    SPreferences(context, "socanalytics", SPreferences.SaveMode.COMMIT) {

    private var installReferrerInitiated by LongPreference()
    private var installReferrerFailed by IntPreference()
    private var installReferredData by ClassPreference(IRDataModel::class.java)
    private var transactionsLogged by ClassPreferenceWithDefault(
        TransactionsLoggedModel::class.java, defaultValue = TransactionsLoggedModel()
    )
    private val transactionsLoggedV2 by MapPreference(IntPreference())
    internal var firstInitTime by LongPreference()

    /**
     * firstInitTime is persisted, so it is set only on the first construction ever, not once per
     * process.
     */
    init {
        if (firstInitTime == 0L) {
            firstInitTime = System.currentTimeMillis()
        }
    }

    companion object {
        private lateinit var instance: SocAnalyticsPref
        /**
         * The first caller's context builds the instance, and contexts passed later are ignored.
         */
        fun getInstance(context: Context): SocAnalyticsPref {
            if (::instance.isInitialized.not()) {
                instance = SocAnalyticsPref(context)
            }
            return instance
        }
    }

    internal fun IRFailed() {
        installReferrerFailed++
    }

    /**
     * Expects a connected client. A null referrer or version becomes an empty string, and the
     * timestamp written last marks the referrer as initialized.
     */
    internal fun IRSave(referrerClient: InstallReferrerClient) {
        val response = referrerClient.installReferrer

        installReferredData = IRDataModel(
            referrerUrl = response.installReferrer ?: "",
            referrerClickTime = response.referrerClickTimestampSeconds,
            referrerClickServerTime = response.referrerClickTimestampServerSeconds,
            appInstallTime = response.installBeginTimestampSeconds,
            appInstallServerTime = response.installBeginTimestampServerSeconds,
            instantExperienceLaunched = response.googlePlayInstantParam,
            installVersion = response.installVersion ?: ""
        )
        installReferrerInitiated = System.currentTimeMillis()
    }

    internal fun needsToInitializeIR(): Boolean {
        // Stops retrying after 10 recorded failures, even if data was never saved.
        return isInitializedIR().not() && installReferrerFailed < 10
    }

    internal fun isInitializedIR(): Boolean {
        return installReferrerInitiated > 0
    }

    internal fun getIRData(): IRDataModel? {
        return installReferredData
    }

    internal fun isTransactionLogged(transactionId: String): Boolean {
        return transactionsLogged.transactionIds.contains(transactionId) || (transactionsLoggedV2["trans${transactionId}"] > 0)
    }

    internal fun transactionLogged(transactionId: String) {
        if (isTransactionLogged(transactionId).not()) {
            transactionsLogged.transactionIds.add(transactionId)
            // Reassigning goes through the delegate's setter so the grown list is written back;
            // the in-place add alone does not go through it.
            transactionsLogged = TransactionsLoggedModel(transactionsLogged.transactionIds)
            transactionsLoggedV2["trans${transactionId}"] = 1
        }
    }
}
