/*
 * Starts activities for store pages, external links and the app's own pages in WebViewActivity.
 * The public openers build a URL from the package name, AppConfig or RemoteConfigParam, then pass
 * it to openUrl, openPlayStore or openPage. Each of these returns without acting when the URL or
 * package is null or blank.
 */
package lanrozo.app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import lanrozo.app.activities.BaseActivity
import lanrozo.app.activities.webview.WebViewActivity

/**
 * Opens the store, links and the app's own web pages.
 */
object IntentUtil {

    /**
     * Lifecycle hooks of the billing client's host; no intent waits on them.
     */
    @JvmStatic
    fun onActivityCreated(activity: Activity) {
    }

    @JvmStatic
    fun onActivityStopped(activity: Activity) {
    }

    @JvmStatic
    fun openUrl(activity: Activity, url: String?) {
        // A null or blank URL starts nothing.
        if (url.isNullOrBlank()) return
        try {
            // If no installed app handles the view intent, the exception is caught and nothing is
            // shown.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    @JvmStatic
    fun openPlayStore(activity: Activity, packageName: String?) {
        if (packageName.isNullOrBlank()) return
        try {
            // The market scheme is tried first, and the https store page through openUrl only when
            // no app takes that intent.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            openUrl(activity, "https://play.google.com/store/apps/details?id=$packageName")
        }
    }

    fun openRateApp(activity: BaseActivity) = openPlayStore(activity, activity.packageName)

    fun openManageSubscriptions(activity: BaseActivity) =
        openUrl(activity, "https://play.google.com/store/account/subscriptions?package=${activity.packageName}")

    fun openFaq(activity: BaseActivity, @StringRes title: Int) = openPage(activity, AppConfig.getFaqUrl(), title)

    fun openPrivacyPolicy(activity: BaseActivity, @StringRes title: Int) =
        openPage(activity, "${RemoteConfigParam.WebSiteUrlPathParam.getValue()}/privacy", title)

    fun openTerms(activity: BaseActivity, @StringRes title: Int) =
        openPage(activity, "${RemoteConfigParam.WebSiteUrlPathParam.getValue()}/terms", title)

    /**
     * Opens WebViewActivity with the extras "title", the resolved string of the resource id, and
     * "url"; a null or blank URL, such as an unset FAQ address, opens nothing.
     */
    private fun openPage(activity: BaseActivity, url: String?, @StringRes title: Int) {
        if (url.isNullOrBlank()) return
        activity.startActivity(Intent(activity, WebViewActivity::class.java).apply {
            putExtra("title", activity.getString(title))
            putExtra("url", url)
        })
    }
}
