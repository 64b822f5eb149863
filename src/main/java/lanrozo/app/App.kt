/*
 * Application subclass that builds the app's Firebase services, database, repository, billing
 * client, analytics and review prompter when the process starts, and answers the ClockSource
 * callbacks the GP billing library makes. onCreate sets the singleton first, then creates each
 * service, then starts a remote config fetch whose activation leads to afterRemoteConfigData for
 * setup that depends on server values. Forever observers on the repository's LiveData turn copy,
 * select and platform events into clipboard writes, callable requests and saved preferences.
 * Billing callbacks share the purchaseState LiveData, which screens can observe for pro status.
 */
package lanrozo.app

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData
import androidx.multidex.MultiDexApplication
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import dravirio.soc.src.ClockSource
import dravirio.soc.src.GPApp
import dravirio.soc.src.models.GPAdsModel
import dravirio.soc.src.models.SubsEventData
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.appdata.room.AppDatabase
import lanrozo.app.appdata.room.tables.Quotes
import lanrozo.app.appdata.room.tables.Word
import lanrozo.app.billing.InAppSKUConstants
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.HashtagSetActionInput
import lanrozo.app.callables.input.HashtagSetActionType
import lanrozo.app.models.TopicsToSubContainer
import lanrozo.app.notification.NotificationHelper
import lanrozo.app.repository.TagRepository
import lanrozo.app.util.AppConfig
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.GeneralUtil
import lanrozo.app.util.HashtagCopier
import lanrozo.app.util.IntentUtil
import lanrozo.app.util.RemoteConfigParam
import app.falcon.RequestCallback
import app.review.ReviewPrompter
import billing.ProManager
import firestore.FireStoreController
import lanrozo.app.notification.NotificationChannelSetup
import quanovel.app.EventLoggedChecker
import quanovel.app.SocAppAnalytics
import retro.falconapi.FalconApi
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class App : MultiDexApplication(), ClockSource {

    companion object {
        /**
         * Assigned at the start of onCreate; the `{ instance }` lambdas handed to FalconApi,
         * GPApp, SocAppAnalytics and ReviewPrompter read it lazily, so it has to be set before any
         * of them calls back.
         */
        lateinit var instance: App
            private set
    }

    lateinit var executors: AppExecutors
        private set
    lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig
    lateinit var mFirebaseAnalytics: FirebaseAnalytics
    lateinit var firebaseFunctions: FirebaseFunctions
        private set
    lateinit var fireStoreController: FireStoreController
        private set
    private lateinit var firebaseMessaging: FirebaseMessaging
    lateinit var falconApiController: FalconApi
        private set
    lateinit var dataRepository: TagRepository
        private set
    lateinit var db: AppDatabase
        private set
    lateinit var gpClient: GPApp
    lateinit var socAppAnalytics: SocAppAnalytics

    /**
     * Starts false in onCreate, and billing callbacks update it with postValue so they may run off
     * the main thread.
     */
    val purchaseState = MutableLiveData<Boolean>()


    lateinit var socRateManager: ReviewPrompter

    /**
     * Taken when the object is constructed, which is before onCreate runs.
     */
    val startTime: Long = System.currentTimeMillis()



    /**
     * With SupervisorJob, one failed child coroutine does not cancel the others; launched work
     * starts on the main dispatcher.
     */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Reached only after remote config fetch and activate complete, so every RemoteConfigParam
     * read here sees the activated values. The catch swallows any throwable, so a failure in one
     * step skips all later steps; a throw while reading the rate thresholds, for example, leaves
     * the SKUs not updated.
     */
    private fun afterRemoteConfigData() {

        try {
            // Clears the flag that made onCreate fetch with zero cache expiration, so the next
            // launch falls back to the 3600-second cache.
            GeneralUtil.setRemoteRefresh(false)
            GeneralUtil.setFirstDayNotificationTime()

            // Runs in sequence in one coroutine: Word.initialize waits until subscribeToTopics
            // returns, which happens once the timestamp is read and the messaging tasks are
            // issued, not when those tasks finish.
            appScope.launch {
                Quotes.initialize()
                subscribeToTopics()
                Word.initialize()
            }

            // Adds 1000 to the free copy counter only when the param equals 1 and
            // ensureFirstRunMarker returns true.
            if ((RemoteConfigParam.CheckAppInstallBeforeParam.getValue() as Number).toInt() == 1 && GeneralKTUtil.ensureFirstRunMarker()) {
                GeneralUtil.addFreeCopyUsed(1000)
            }

            // Rate prompt thresholds
            val (minDays, minOpens, cooldown) = AppConfig.getRateUsData()
            // These replace the 3, 10 and 2 passed to ReviewPrompter.getOrCreate in onCreate.
            socRateManager.setMinDaysSinceInstall(minDays)
            socRateManager.setMinAppOpens(minOpens)
            socRateManager.setCooldownDays(cooldown)

            // Pre-load PRO feature images
            GPApp.preloadImages(AppConfig.getProFeatures()?.features?.filter { it.imageUrl?.isNotBlank() == true }?.map { it.imageUrl }.orEmpty(), this)

            gpClient.updateSkus(InAppSKUConstants.proSkus)


        } catch (ex: Throwable) {

        }

    }



    /**
     * Unsubscribes from topics whose time since first open has passed and
     * subscribes to those still within their time window.
     */
    private suspend fun subscribeToTopics() {
        // now comes from the real timestamp source, firstOpen from stored preferences; a firstOpen
        // of 0 or less disables every time-window check below.
        val now = GeneralKTUtil.getRealTimeStampSync()
        val firstOpen = GeneralUtil.getDeviceFirstOpenTime()
        val topics:TopicsToSubContainer = RemoteConfigParam.TopicSubControlParam.getValue()
        // A topic with a window (timeMs > 0) that is enabled and whose window has passed since
        // first open is unsubscribed and skipped. A disabled topic is subscribed when it has no
        // window or is still inside it. Example: timeMs 86,400,000 with first open two days ago
        // unsubscribes an enabled topic and leaves a disabled one alone, since neither branch
        // matches.
        topics.list.forEach { topic ->
            if (GeneralUtil.isTopicEnabled(topic.topic) && topic.timeMs > 0L) {
                if (firstOpen > 0L && (now - firstOpen) >= topic.timeMs) {
                    firebaseMessaging.unsubscribeFromTopic(topic.topic).addOnCompleteListener {
                        // The local flag changes only when the messaging task succeeds, so a
                        // failed call is tried again on the next run.
                        if (it.isSuccessful) { GeneralUtil.setTopicDisabled(topic.topic) }
                    }
                    return@forEach
                }
            }
            if (!GeneralUtil.isTopicEnabled(topic.topic) && (topic.timeMs <= 0L || (firstOpen > 0L && (now - firstOpen) < topic.timeMs))) {
                firebaseMessaging.subscribeToTopic(topic.topic).addOnCompleteListener {
                    if (it.isSuccessful) { GeneralUtil.setTopicEnabled(topic.topic) }
                }
            }
        }
    }

    /**
     * Asks Google Play services to install or update the security provider asynchronously; both
     * listener callbacks are empty and exceptions are swallowed, so the outcome never affects
     * startup.
     */
    private fun initInstallReferrer() {
        try {
            ProviderInstaller.installIfNeededAsync(this, object : ProviderInstaller.ProviderInstallListener {
                override fun onProviderInstalled() {
                }

                override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
                }
            })
        } catch (t: Throwable) {

        }
    }

    /**
     * Calls the GP client on the main thread, then invokes [ended]
     */
    fun showAdWithCallback(activity: Activity, force: Boolean = false, ended: () -> Unit = {}) {
        // Posting to the main looper lets this be called from any thread. ended() runs right after
        // the pro dialog is opened on the main thread.
        Handler(Looper.getMainLooper()).post {
            startSdk(activity)
            ended()
        }
    }



    /**
     * Requests a review through the rate manager and logs "request_review" when it reports success
     */
    fun requestReview(activity: BaseActivity) {
        // The analytics event is logged only when the prompter reports that the review flow was
        // launched.
        socRateManager.requestReview(activity) { reviewLaunched ->
            if (reviewLaunched) {
                mFirebaseAnalytics.logEvent("request_review", Bundle())
            }
        }
    }


    override fun onCreate() {
        super.onCreate()
        instance = this
        // Set directly with setValue, since onCreate runs on the main thread.
        purchaseState.value = false

        initInstallReferrer()

        executors = AppExecutors()
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings =
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // A zero expiration forces a fresh fetch when the refresh flag is set; otherwise cached
        // values up to an hour old are used.
        val confEXpiration = if (GeneralUtil.isRemoteRefresh()) {
            0L
        } else {
            3600L
        }

        // addOnCompleteListener fires on failure as well, so activate and afterRemoteConfigData
        // still run offline, using the defaults or the last fetched values.
        mFirebaseRemoteConfig.fetch(confEXpiration).addOnCompleteListener {
            instance.mFirebaseRemoteConfig.activate().addOnCompleteListener {
                afterRemoteConfigData()
            }
        }

        firebaseFunctions = FirebaseFunctions.getInstance()

        fireStoreController = FireStoreController()
        db = AppDatabase.getDatabase(this)
        dataRepository = TagRepository

        GeneralUtil.initialize(null)

        GeneralUtil.dateFormat = SimpleDateFormat("yyyy'-'MM'-'dd HH:mm:ss", Locale.getDefault())


        val dataContext = dataRepository.userContext
        // Tags crash reports with the repository's user id.
        FirebaseCrashlytics.getInstance().setUserId(dataContext.userId.toString())

        // Raises the stored version code to 123 when it is lower; it is never lowered.
        if (GeneralUtil.getVersionCodeApp() < 123) {
            GeneralUtil.getVersionCodeApp()
            GeneralUtil.setVersionCodeApp(123)
        }
        falconApiController =
            FalconApi.init({ instance }, RequestCallback(), AppConfig.getFalconConfig())
        firebaseMessaging = FirebaseMessaging.getInstance()
        NotificationChannelSetup.createChannels()

        // Passes this App as the ClockSource, so the library calls back into the overrides below.
        gpClient = GPApp.initialize(
            { instance },
            InAppSKUConstants.proSkus,
            InAppSKUConstants.donateSkus,
            firebaseFunctions,
            dataContext.user,
            this,
            AppConfig.getGpPrimaryConfig(),
            AppConfig.getGpSecondaryConfig()
        )


        // The analytics helper asks a server callable whether an event with the given data was
        // already logged.
        socAppAnalytics = SocAppAnalytics.getOrCreate({ instance }, mFirebaseAnalytics, checkEventLoggedProvider = object : EventLoggedChecker {
            override suspend fun isEventLogged(txdata: String): Boolean {
                return CallableServices.callAnalyticEventLogged(txdata)
            }
        })

        socRateManager = ReviewPrompter.getOrCreate({ instance }, 3, 10, 2)

        // For each (collection, count) pair: counts one free copy, copies the title plus the first
        // `second` tags formatted for the current platform (the saved preference when the LiveData
        // is empty), then reports a COPY action. Example: 30 tags with second = 20 copies the
        // first 20. These observers are never removed, so they live as long as the process.
        dataRepository.tagCollectionPair.observeForever { pair ->
            GeneralUtil.incrementFreeCopyUsed()
            HashtagCopier.copyToClipboard(pair.first.title, HashtagCopier.formatTags(
                pair.first.list.map { it.tag }.take(pair.second),
                dataRepository.socialPlatform.value ?: GeneralUtil.getSocialPlatform()))
            CallableServices.callHashtagSetAction(
                HashtagSetActionInput.fromViewTags(pair.first,
                    HashtagSetActionType.COPY
                )
            )
        }

        // Each selected collection is reported as an ADD_TO_LIST action.
        dataRepository.selectedTagCollection.observeForever { viewTagCollectionData ->
            CallableServices.callHashtagSetAction(
                HashtagSetActionInput.fromViewTags(viewTagCollectionData,
                    HashtagSetActionType.ADD_TO_LIST
                )
            )
        }
        // Saves every platform change so it survives restarts and serves as the copy fallback
        // above.
        dataRepository.socialPlatform.observeForever { socialPlatform ->
            GeneralUtil.setSocialPlatform(socialPlatform)
        }

        // Applies the stored dark or light choice before any activity is shown.
        AppCompatDelegate.setDefaultNightMode(
            GeneralKTUtil.toNightModeValue(
                GeneralKTUtil.getDarkLightMode()
            )
        )
    }


    override suspend fun waitForTime(timetowait: Long): Long? {
        return GeneralKTUtil.getRealTimeStampSync(timetowait)
    }

    /**
     * Returns null until the analytics helper has referrer data; otherwise copies its UTM fields
     * and raw data.
     */
    override fun getGpAdsModel(): GPAdsModel? {
        val socModel = socAppAnalytics.irData
        return if (socModel != null) GPAdsModel(socModel.source, socModel.medium, socModel.campaign, socModel.utmTerm, socModel.utmContent, socModel.rawData) else null
    }

    override fun getFirstOpenTime(): Long {
        return GeneralUtil.getDeviceFirstOpenTime().toLong()
    }

    override val closeButtonDelay: Long
        get() = RemoteConfigParam.SubscriptionPageCloseButtonDelayParam.getValue()

    override fun startSdk(activity: Activity) {
        // Callers must pass a BaseActivity; any other Activity makes the cast throw
        // ClassCastException.
        ProManager.showProDialog(activity as BaseActivity)
    }

    override fun showUpdateNotification() {
        val intent = Intent(Intent.ACTION_VIEW)
        // Opens the store listing for this app's package when the notification is tapped.
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + GeneralUtil.getAppPackageName())
        val pendingIntent = PendingIntent.getActivity(this@App, 0, intent, GeneralKTUtil.pendingIntentFlags)
        NotificationHelper.showNotification(404, R.drawable.notification_alert, R.string.warning_header, R.string.check_your_app_source, intent = pendingIntent)
    }

    /**
     * Forwards activity creation to [IntentUtil]
     * @param activity The activity that was created
     */
    override fun handleActivityCreated(activity: Activity) {
        IntentUtil.onActivityCreated(activity)
    }

    /**
     * Forwards activity stop events to [IntentUtil]
     * @param activity The activity that was stopped
     */
    override fun onActivityStopped(activity: Activity) {
        IntentUtil.onActivityStopped(activity)
    }

    override val secondarySku: String get() = InAppSKUConstants.sixMonthSku
    override val primarySku: String get() = InAppSKUConstants.yearlySku
    override val baseSku: String get() = InAppSKUConstants.monthlySku
    override val proLayoutTypeId: String get() = RemoteConfigParam.ProDialogLayoutTypeParam.getValue()

    override fun onSubscriptionEvent(eventData: SubsEventData) {
        // Converts micros to a Float, passes its string form to BigDecimal and floors to two
        // decimals. Example: 1,234,567 micros gives 1.234567, logged as 1.23; 4,990,000 gives
        // 4.99.
        val purchaseBDdouble = BigDecimal((eventData.priceMicros / 1000000F).toString()).setScale(2, RoundingMode.FLOOR).toDouble()

        // A purchase counts as a trial only when its cached SKU details have a non-empty free
        // trial period; an empty map or unknown SKU gives false.
        val skuDetailsMap = gpClient.subsSkuDetails.value as Map<String, SkuDetails>?
        val isTrial = skuDetailsMap?.get(eventData.sku)?.freeTrialPeriod?.isNotEmpty() == true
        // Only notification type 2 is logged as a restore.
        val isRestore = eventData.latestNotificationType == 2

        socAppAnalytics.logPurchaseEvent(
            eventData.purchaseTime,
            eventData.orderId,
            eventData.priceCode,
            purchaseBDdouble,
            eventData.sku,
            eventData.sku,
            eventData.purchaseType,
            eventData.paymentState,
            eventData.lastPaymentState?.toInt() ?: -1,
            isTrial,
            isRestore,
            "gpsubs",
            "sub",
            "gp",
            logItemId = (RemoteConfigParam.FbLogItemIdParam.getValue() as Number).toInt() > 0,
            logFirebase = (RemoteConfigParam.LogFirebasePurchasesParam.getValue() as Number).toInt()
        )
    }

    /**
     * Uses the default arguments, so the pro dialog opens on the main thread with a no-op
     * callback.
     */
    override fun showAd(activity: Activity) {
        showAdWithCallback(activity)
    }

    override fun onAdClosed() {
    }

    override fun setPurchased() {
        // Both this and onNotificationProcessed post the current ProManager state, whereas
        // onSubscriptionInvalid posts false without checking it.
        purchaseState.postValue(ProManager.isPro())
    }

    override fun openTerms(activity: Activity) {
        IntentUtil.openTerms(activity as BaseActivity, R.string.terms)
    }

    override fun openPrivacyPolicy(activity: Activity) {
        IntentUtil.openPrivacyPolicy(activity as BaseActivity, R.string.privacy)
    }

    override fun restorePurchases(activity: Activity) {
        ProManager.restoreSubscriptions(activity as BaseActivity)
    }

    override fun onNotificationProcessed() {
        purchaseState.postValue(ProManager.isPro())
    }

    override fun onVerificationRequired() {
        // Re-queries the purchases Play already holds so the client can check them again.
        gpClient.queryExistingPurchases()
    }

    override fun onSubscriptionInvalid() {
        purchaseState.postValue(false)
    }
}
