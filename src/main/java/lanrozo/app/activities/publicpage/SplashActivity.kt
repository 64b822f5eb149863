/*
 * Gates app start by installing the system splash, checking Google Play services and fetching and
 * activating Firebase Remote Config with retries. It then configures the API client and routes to
 * the walkthrough, a config-driven popup or the home page. Control runs onPostCreate,
 * checkPlayServices, fetchRemoteConfig, onFetchComplete, onActivateComplete and initAndNavigate.
 * From there it goes either to WalkthroughActivity, whose result returns through onActivityResult,
 * or to continueAfterSplash, then showSplashPopup or navigateToHome and startHomePage. retryCount
 * and configFetched persist across fetch attempts. Retries are posted on the handler, which
 * onDestroy clears. Every AlertDialog built here is non-cancelable, so the user leaves it only
 * through one of its buttons.
 */
package lanrozo.app.activities.publicpage

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AlertDialog
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.walkthrough.WalkthroughActivity
import lanrozo.app.callables.CallableUtil
import lanrozo.app.enums.PageDeepLinks
import lanrozo.app.firestore.fsutil.AppContextManager
import lanrozo.app.models.SplashPopup
import lanrozo.app.util.AppConfig
import lanrozo.app.util.DeviceRegistration
import lanrozo.app.util.GeneralUtil
import lanrozo.app.util.IntentUtil
import lanrozo.app.util.NetworkUtil
import kotlinx.coroutines.launch
import retro.falconapi.ApiConfigurator

/**
 * Splash Screen.
 * - Checks availability of Google Service Play and Firebase Remote Config
 * - Fetches remote config, activate remote config, initialize remote config
 * - Load initial data from API
 *
 */
class SplashActivity : Activity() {
    /**
     * Counts fetch attempts made while online. From the third attempt on, it forces a
     * zero-interval fetch. Failures are retried after a delay while it is below 5, and at 5 it
     * resets to 0 before the final fallback.
     */
    private var retryCount = 0

    /**
     * Set once device registration has run, so forced fetches repeated within this activity's life
     * don't register again or update the user agent again.
     */
    private var configFetched = false

    /**
     * Matches the walkthrough's result in onActivityResult.
     */
    private val walkthroughRequestCode = 1106

    /**
     * Created on the main thread during construction, so delayed retries run on the main looper.
     */
    private val handler = Handler()

    /**
     * Minimum cache age passed to fetch. It is reset to 3600 on each attempt and set to 0 when a
     * fresh fetch is forced, so no value carries over between attempts.
     */
    private var fetchIntervalSeconds: Long = 3600


    override fun onCreate(savedInstanceState: Bundle?) {
        //install the splash screen before super.onCreate
        val splashScreen = installSplashScreen()

        super.onCreate(savedInstanceState)

        // The splash stays while this condition returns true, and here it always does.
        splashScreen.setKeepOnScreenCondition { shouldKeepSplashOnScreen() }
    }

    private fun shouldKeepSplashOnScreen(): Boolean {
        return true
    }


    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Without Play services nothing is fetched. A resolvable error shows Google's dialog,
        // whose cancellation finishes this activity; an unresolvable one does nothing further.
        if (checkPlayServices()) {
            fetchRemoteConfig()
        }
    }


    //region Google Service Check

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it does not we need to notify the user.
     */
    fun checkPlayServices(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()

        val result = googleAPI.isGooglePlayServicesAvailable(this)
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                // getErrorDialog may return null, hence the safe call. The lambda is the dialog's
                // cancel listener.
                googleAPI.getErrorDialog(
                        this,
                        result,
                        PLAY_SERVICE_RESOLUTION_REQUEST) { onDialogDismissed(it) }
                        ?.show()
            }
            return false
        }
        return true
    }

    private fun onDialogDismissed(dialogInterface: DialogInterface) {
        finish()
    }

    //endregion

    /*
     *  Splash/App Start Popup
     */
    private fun showSplashPopup(popup: SplashPopup, fromWalkthrough: Boolean) {
        // A negative button is added only when its text has non-blank content. A null or
        // whitespace-only text gives a single-button dialog.
        val hasNegativeButton = popup.negativeButton != null && popup.negativeButton.trim().isNotEmpty()

        // One listener serves both buttons, and onSplashPopupClick tells them apart by the button
        // code.
        val listener = DialogInterface.OnClickListener { dI, button: Int -> onSplashPopupClick(popup, fromWalkthrough, dI, button) }
        val builder = AlertDialog.Builder(this)

        if (!hasNegativeButton) {
            builder.setMessage(popup.message)
                    .setPositiveButton(popup.positiveButton, listener)
        } else {
            builder.setMessage(popup.message)
                    .setPositiveButton(popup.positiveButton, listener)
                    .setNegativeButton(popup.negativeButton, listener)
        }

        val dialog: AlertDialog = builder.create()

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * On positive, ONE_TIME and INFORMATION go home and APP_CLOSED finishes. FORCE_UPDATE opens
     * this app's store page and then finishes. PLAY_STORE, OPEN_URL and OPTIONAL_UPDATE open their
     * target and show the same popup again. A type not listed does nothing.
     */
    private fun onSplashPopupClick(popup: SplashPopup, fromWalkthrough: Boolean, dialogInterface: DialogInterface, button: Int) {
        when (button) {
            DialogInterface.BUTTON_POSITIVE -> {
                when (popup.type) {
                    "ONE_TIME" -> {
                        navigateToHome(fromWalkthrough)
                    }
                    "PLAY_STORE" -> {
                        IntentUtil.openPlayStore(this, popup.playStorePackage)
                        // The button click has already dismissed the dialog, so re-showing it is
                        // what brings the user back to it. fromWalkthrough is passed along so a
                        // later continue keeps it.
                        showSplashPopup(popup, fromWalkthrough)
                    }
                    "OPEN_URL" -> {
                        IntentUtil.openUrl(this, popup.url)
                        showSplashPopup(popup, fromWalkthrough)
                    }
                    "APP_CLOSED" -> {
                        finish()
                    }
                    "FORCE_UPDATE" -> {
                        IntentUtil.openPlayStore(this, App.instance.packageName)
                        finish()
                    }
                    "OPTIONAL_UPDATE" -> {
                        IntentUtil.openPlayStore(this, App.instance.packageName)
                        showSplashPopup(popup, fromWalkthrough)
                    }
                    "INFORMATION" -> {
                        navigateToHome(fromWalkthrough)
                    }
                }
            }
            // On negative, ONE_TIME, APP_CLOSED and FORCE_UPDATE finish, while OPTIONAL_UPDATE and
            // INFORMATION go home. PLAY_STORE and OPEN_URL follow negativeAction: only
            // NEGATIVE_CLOSE finishes, and any other value, null included, continues home.
            DialogInterface.BUTTON_NEGATIVE -> {
                when (popup.type) {
                    "ONE_TIME" -> {
                        finish()
                    }
                    "PLAY_STORE" -> {
                        when (popup.negativeAction) {
                            "NEGATIVE_CLOSE" -> finish()
                            "NEGATIVE_CONTINUE" -> navigateToHome(fromWalkthrough)
                            else -> navigateToHome(fromWalkthrough)
                        }
                    }
                    "OPEN_URL" -> {
                        when (popup.negativeAction) {
                            "NEGATIVE_CLOSE" -> finish()
                            "NEGATIVE_CONTINUE" -> navigateToHome(fromWalkthrough)
                            else -> navigateToHome(fromWalkthrough)
                        }
                    }
                    "APP_CLOSED" -> {
                        finish()
                    }
                    "FORCE_UPDATE" -> {
                        finish()
                    }
                    "OPTIONAL_UPDATE" -> {
                        navigateToHome(fromWalkthrough)
                    }
                    "INFORMATION" -> {
                        navigateToHome(fromWalkthrough)
                    }
                }
            }
        }
    }

    /*
     * Version Mismatch with Live
     */
    private fun showVersionMismatch(message: String?) {
        // Falls back to the stock version_mismatch text when the message is null or contains only
        // characters up to the space character. For example, "  " shows the default text.
        val msg = if (message != null) {
            if ("" == message.trim { it <= ' ' }) getString(R.string.version_mismatch) else message
        } else {
            getString(R.string.version_mismatch)
        }

        val listener = DialogInterface.OnClickListener { dI, button -> onVersionMismatchClick(dI, button) }
        val builder = AlertDialog.Builder(this)
        builder.setMessage(msg)
                .setPositiveButton(R.string.ok, listener)
        val dialog: AlertDialog = builder.create()

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * OK is the only button, and pressing it finishes this activity, ending the start.
     */
    private fun onVersionMismatchClick(dialogInterface: DialogInterface, button: Int) {
        if (button == DialogInterface.BUTTON_POSITIVE)
            finish()
    }

    /*
     * Connection Error Popup
     */
    private fun showConnectionError() {
        val listener = DialogInterface.OnClickListener { dI, button: Int -> onConnectionErrorClick(dI, button) }
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.connection_check)
                .setPositiveButton(R.string.retry, listener)
                .setNegativeButton(R.string.cancel, listener)
        val dialog: AlertDialog = builder.create()

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        if (!isFinishing)
            dialog.show()
    }

    /**
     * Retry re-runs the whole fetch, including the online check, so a device still offline gets
     * this dialog again.
     */
    private fun onConnectionErrorClick(dialogInterface: DialogInterface, button: Int) {
        when (button) {
            DialogInterface.BUTTON_POSITIVE -> {
                fetchRemoteConfig()
            }
            DialogInterface.BUTTON_NEGATIVE -> {
                finish()
            }
        }
    }

    /**
     * Reached only from onActivateComplete, either after activation succeeded or after retries ran
     * out without a forced refetch. The API client is configured before the initial-data load
     * launched below.
     */
    private fun initAndNavigate() {
        //Init Retro with base URL and app details
        ApiConfigurator.setBaseUrl(AppConfig.getApiBaseUrl())
        ApiConfigurator.setAppVersion(AppConfig.getAppVersion())
        ApiConfigurator.setPlatform(AppConfig.getPlatformName())
        ApiConfigurator.setApiKey(AppConfig.getApiKey())

        //check for version change
        if (AppConfig.getWorkingStatus() == "N") {
            val message: String = AppConfig.getAppWorkingMessage()
            showVersionMismatch(message)
        } else {
            //get initial data from API and store into database
            App.instance.appScope.launch {
                // The load is not awaited, so navigation goes ahead without waiting for the
                // initial data.
                CallableUtil.getAndSaveAppInitialData(false)
            }

            //check for walkthrough screens
            val walkthroughInfo = AppConfig.getWalkthroughInfo()
            // The walkthrough runs for a result, and onActivityResult continues from it with
            // fromWalkthrough set to true.
            if (walkthroughInfo != null && walkthroughInfo.showableAfterSplash()) {
                val wIntent = Intent(this, WalkthroughActivity::class.java)
                wIntent.action = "SPLASH"
                startActivityForResult(wIntent, walkthroughRequestCode)
            } else {
                continueAfterSplash(false)
            }
        }
    }

    private fun continueAfterSplash(fromWalkthrough: Boolean) {
        //check for popup screens, after splash screen
        val splashPopup = AppConfig.getSplashPopup()
        if (splashPopup != null && splashPopup.isConsistent()) {
            showSplashPopup(splashPopup, fromWalkthrough)
        } else {
            navigateToHome(fromWalkthrough)
        }
    }


    private fun navigateToHome(fromWalkthrough: Boolean) {
        // The home page starts on the main thread only after the NTP time lookup returns; the time
        // passed on may be null.
        GeneralUtil.fetchNtpTimeCached {
            runOnUiThread { startHomePage(fromWalkthrough, it) }
        }
    }

    private fun startHomePage(fromWalkthrough: Boolean, ntpTime: Long?) {
        // Hands the possibly null NTP time to GeneralUtil before the home page starts.
        GeneralUtil.setMessageCenterFirstTime(ntpTime)

        val homeIntent = Intent(applicationContext, HomePageActivity::class.java)
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

        //copy deep links
        homeIntent.putExtra(PageDeepLinks.key, intent.getStringExtra(PageDeepLinks.key))

        //deep link to tag search
        if (intent.data != null) {
            // For a matching hashtag link, the last path segment becomes the tag search; a link
            // ending in /hashtags/travel yields "travel".
            if (intent.data.toString().startsWith("https://apps-host.example/hashtags/"))
                homeIntent.putExtra("INTENT_TAG_SEARCH",
                        intent.data.toString().substringAfterLast("/"))
        }

        //deep link to tag search
        val searchTag: String? = intent.getStringExtra("INTENT_TAG_SEARCH")
        // A non-blank INTENT_TAG_SEARCH extra is written after the link-derived value and so
        // overrides it.
        if (searchTag != null && searchTag.isNotBlank())
            homeIntent.putExtra("INTENT_TAG_SEARCH", intent.getStringExtra("INTENT_TAG_SEARCH"))

        //deep link to url open
        val openLink: String? = intent.getStringExtra("INTENT_LINK_OPEN")
        if (openLink != null && openLink.isNotBlank())
            homeIntent.putExtra("INTENT_LINK_OPEN", intent.getStringExtra("INTENT_LINK_OPEN"))

        // HomePageActivity gets the walkthrough flag whichever route led here.
        homeIntent.putExtra("FROM_WALKTHROUGH", fromWalkthrough)
        startActivity(homeIntent)

        // Removes the splash from the back stack, so Back from home does not return here.
        finish()
    }

    private fun fetchRemoteConfig() {
        if (NetworkUtil.isOnline()) {
            // Counted only when online, so the offline branch shows the connection dialog without
            // using up an attempt.
            retryCount++

            fetchIntervalSeconds = 3600

            //force a fresh fetch if required
            var needRefetch = false

            //123 is the config version code of this build
            if (GeneralUtil.getRemoteConfigLastVersionCode() != 123 ||
                    retryCount > 2 ||
                    GeneralUtil.isRemoteRefresh()
            ) {
                // A refetch is marked needed only on a version-code change. A retry count above 2
                // or the refresh flag alone forces a zero interval, but still falls back to
                // initAndNavigate after five failures. For example, with a stored 123 and
                // retryCount 3, needRefetch is false and the interval is 0.
                needRefetch = (GeneralUtil.getRemoteConfigLastVersionCode() != 123)

                // configFetched is never cleared here, so registration runs at most once per
                // activity instance.
                if (!configFetched) {
                    if (GeneralUtil.getRemoteConfigLastVersionCode() != 123) {
                        AppContextManager.updateUserAgent()
                    }
                    DeviceRegistration.register()
                    configFetched = true
                }

                // An interval of 0 makes the fetch skip the cached values.
                fetchIntervalSeconds = 0
            }

            // The completion listener is bound to this activity, so it is dropped if the activity
            // stops before the fetch completes.
            App.instance.mFirebaseRemoteConfig.fetch(fetchIntervalSeconds)
                    .addOnCompleteListener(this) { task ->
                        onFetchComplete(needRefetch, task)
                    }
        } else {
            showConnectionError()
        }
    }

    private fun onFetchComplete(needRefetch: Boolean, task: Task<Void>) {
        // Activation runs whether or not the fetch succeeded, and both task results are judged
        // together in onActivateComplete.
        App.instance.mFirebaseRemoteConfig.activate()
                .addOnCompleteListener(this) { ac ->
                    onActivateComplete(task, needRefetch, ac)
                }
    }

    private fun onActivateComplete(task: Task<Void>, needRefetch: Boolean, ac: Task<Boolean>) {
        // Success clears the refresh flag and stores the version code, so the next launch starts
        // without a forced fetch unless the flag is set again.
        if (task.isSuccessful && ac.isSuccessful) {
            //reset refresh flag and store config version code
            GeneralUtil.setRemoteRefresh(false)
            GeneralUtil.setRemoteConfigLastVersionCode(123)

            //init remote config and navigate
            initAndNavigate()
        } else {
            if (retryCount < 5) {
                // Clearing first keeps at most one retry pending.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(
                        { retryFetchConfig() },
                        2500
                )
            } else {
                // Reset so that a retry from the refetch dialog starts a fresh cycle of up to five
                // attempts.
                retryCount = 0
                // Without a version change the app continues on whatever config is active. With
                // one, the user must retry or quit.
                if (needRefetch) {
                    showRefetchDialog()
                } else {
                    initAndNavigate()
                }
            }
        }
    }

    private fun retryFetchConfig() {
        // The delayed retry can fire after the activity began finishing, and in that case it does
        // not fetch again.
        if (!isFinishing)
            fetchRemoteConfig()
    }

    private fun showRefetchDialog() {
        val listener = DialogInterface.OnClickListener { dI, button: Int -> onConfigDialogClick(dI, button) }
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.refetch_configs)
                .setPositiveButton(R.string.retry, listener)
                .setNegativeButton(R.string.cancel, listener)
        val dialog: AlertDialog = builder.create()

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        if (!isFinishing)
            dialog.show()
    }

    private fun onConfigDialogClick(dialogInterface: DialogInterface, button: Int) {
        when (button) {
            DialogInterface.BUTTON_POSITIVE -> {
                fetchRemoteConfig()
            }
            DialogInterface.BUTTON_NEGATIVE -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        // A retry still waiting would fetch and navigate from this closed screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result code, including cancellation, continues on to the popup or the home page.
        if (requestCode == walkthroughRequestCode) {
            continueAfterSplash(true)
        }
    }


    companion object {
        /**
         * Request code passed to the Play services error dialog.
         */
        private const val PLAY_SERVICE_RESOLUTION_REQUEST = 2404
    }
}
