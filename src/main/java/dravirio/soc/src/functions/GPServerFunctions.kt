/*
 * Sends subscription purchases to Firebase callable functions for server verification and applies
 * the server's notification results locally. askForVerificationIfRequired asks the data store
 * which tokens need checking at the current NTP time, then passes those to
 * callSubscriptionVerification. That method marks each token as requested, builds a
 * PurchaseInputContainer, and adds the FCM token when it can be fetched before making the call.
 * sendRestorePurchases builds and sends the same kind of payload to the restore function without
 * marking tokens. processNotificationData parses a server message, stores each token's validation
 * and then notifies the app listener.
 */
package dravirio.soc.src.functions

import lanrozo.app.util.GeneralKTUtil
import storage.GPDataStore
import com.android.billingclient.api.Purchase
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.messaging.FirebaseMessaging
import com.google.android.gms.tasks.Task
import dravirio.soc.src.GPApp
import dravirio.soc.src.models.GPAdsModel
import dravirio.soc.src.models.PurchaseInputContainer
import dravirio.soc.src.models.PurchaseInputData
import dravirio.soc.src.models.SubscriptionNotificationModel
import dravirio.soc.src.util.GPUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object GPServerFunctions {
    /**
     * Must be assigned before any verification or restore call completes its token fetch; it is
     * read only inside those callbacks.
     */
    lateinit var firebaseFunctions: FirebaseFunctions

    /**
     * NTP time is fetched once in a background coroutine and used for every token's check.
     */
    fun askForVerificationIfRequired(purchases: List<Purchase>) {
        GlobalScope.launch {
            val freshStart = GPUtil.fetchNtpTime()
            val listFinal = ArrayList<Purchase>()
            purchases.forEach {
                if (GPDataStore.getInstance().isVerificationRequired(it.purchaseToken, freshStart))
                    listFinal.add(it)
            }
            // Skips the launch when nothing needs verification.
            if (listFinal.isNotEmpty())
                callSubscriptionVerification(listFinal)
        }
    }

    /**
     * A failed or null FCM token fetch still sends the call, only without a notificationToken; the
     * returned Task is not awaited.
     */
    private fun sendRestoreVerificationCall(purchaseInputContainer:PurchaseInputContainer,task: Task<String?>){
        if (task.isSuccessful) {
            val token = task.result
            if(token!=null)
                purchaseInputContainer.notificationToken = token
        }
        val callData = purchaseInputContainer.manualMap()
        firebaseFunctions
            .getHttpsCallable("subsVerify-subsRestoreCall")
            .call(callData)
    }

    /**
     * An empty list does nothing; unlike callSubscriptionVerification, tokens are not marked as
     * requested here.
     */
    fun sendRestorePurchases(purchases: List<Purchase>) {
        if (purchases.isNotEmpty()) {
            val purchaseList = ArrayList<PurchaseInputData>()
            purchases.forEach {
                val fToken = GPUtil.validateToken(it.purchaseToken)
                // Only the first SKU of each purchase is sent.
                val sku = it.skus[0]
                val gpAdsModel: GPAdsModel?
                    = GPApp.requireInstance().listener.getGpAdsModel()
                purchaseList.add(PurchaseInputData(fToken, sku, gpAdsModel))
            }
            val purchaseInput = PurchaseInputContainer(purchaseList)
            // Asynchronous: the call happens in the completion listener, whether or not the token
            // was obtained.
            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                sendRestoreVerificationCall(purchaseInput,it)
            }
        }
    }



    /**
     * Each token is marked with the same NTP time before the request is built.
     */
    fun callSubscriptionVerification(purchases: List<Purchase>) {
        if (purchases.isNotEmpty()) {
            GlobalScope.launch {
                val freshStart = GPUtil.fetchNtpTime()
                val purchaseList = ArrayList<PurchaseInputData>()
                purchases.forEach {
                    // remember when verification was requested for this token
                    GPDataStore.getInstance().markVerificationRequested(it.purchaseToken, freshStart)
                    val fToken = GPUtil.validateToken(it.purchaseToken)
                    // As in restore, only the first SKU is sent.
                    val sku = it.skus[0]
                    val gpAdsModel: GPAdsModel? =
                        GPApp.requireInstance().listener.getGpAdsModel()
                    purchaseList.add(PurchaseInputData(fToken, sku, gpAdsModel))
                }
                val purchaseInput = PurchaseInputContainer(purchaseList)
                // Same token-then-call handling as sendRestoreVerificationCall, aimed at the
                // verification function.
                FirebaseMessaging.getInstance().token.addOnCompleteListener {
                    if (it.isSuccessful) {
                        val token = it.result
                        if(token!=null)
                            purchaseInput.notificationToken = token
                    }
                    val callData = purchaseInput.manualMap()
                    firebaseFunctions
                        .getHttpsCallable("subsVerify-subsVerificationCall")
                        .call(callData)
                }
            }
        }
    }

    fun processNotificationData(remoteMessage: String) {
        GlobalScope.launch {
            val freshStart = GPUtil.fetchNtpTime()
            val notificationModel = GeneralKTUtil.gson.fromJson(remoteMessage,SubscriptionNotificationModel::class.java)
            // Both flags OR-accumulate over tokens: for tokens [valid, not valid],
            // requiredVerification ends true and stays true.
            var requiredVerification = false
            var totalyInvalidSubscription = false
            notificationModel.tokens.forEach {
                requiredVerification = requiredVerification || !it.isValid()
                totalyInvalidSubscription = totalyInvalidSubscription || it.isTotallyInValid()
                // Validation is stored for every token, whatever the flags become.
                GPDataStore.getInstance().updateValidation(it.purchaseToken,it.validation,freshStart)
                it.purchaseEventData?.let {purchaseData->
                    GPApp.requireInstance().listener.onSubscriptionEvent(purchaseData)
                }
            }
            // Fires after all tokens are stored; the two conditional callbacks follow in this
            // order, and both may fire.
            GPApp.requireInstance().listener.onNotificationProcessed()
            if (requiredVerification)
                GPApp.requireInstance().listener.onVerificationRequired()
            if (totalyInvalidSubscription)
                GPApp.requireInstance().listener.onSubscriptionInvalid()
        }
    }

}
