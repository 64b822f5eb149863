/*
 * Loads the URL passed in the intent extras into a WebView, taking the toolbar mode and title from
 * the same extras. onCreate reads the extras and binds the view. onPostCreate then installs the
 * clients, enables JavaScript, clears the cache, history and cookies, and starts loading with the
 * WebView hidden. When a page finishes, the client strips its header and footer elements, shows
 * the WebView and hides the loading indicator. Links to another host are handed to other apps
 * through ACTION_VIEW.
 */
package lanrozo.app.activities.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.enums.ToolbarMode
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.RemoteConfigParam

class WebViewActivity : BaseActivity() {
    override val hasNavigationBar: Boolean
        get() {
            return false
        }

    private lateinit var url: String
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        // A missing url becomes an empty string. It must be set here because onPostCreate loads it
        // and the page client compares hosts against it.
        url = intent.extras?.getString("url") ?: ""
        // An unknown or missing toolbarType falls back to TITLE; this runs in onCreate so
        // toolbarMode never reads the lateinit field unset.
        toolbarType = ToolbarMode.values().firstOrNull { it.type == intent.extras?.getString("toolbarType") ?: "" } ?: ToolbarMode.TITLE
        webView = findViewById(R.id.web_view)
    }

    /**
     * The home button triggers back navigation and still returns the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        webView.webViewClient = WebPageClient()
        webView.webChromeClient = ChromeClient()

        webView.settings.javaScriptEnabled = true
        webView.clearCache(true)
        webView.clearHistory()

        clearCookies()

        webView.loadUrl(url)
        setupToolbar()
        // Loading is asynchronous, so this runs before onPageFinished, which later makes the
        // WebView visible again.
        webView.visibility = View.GONE

// Follow the app's dark mode where the WebView supports forcing it
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (GeneralKTUtil.isDarkModeEnabled())
                WebSettingsCompat.setForceDark(webView.getSettings(),
                    WebSettingsCompat.FORCE_DARK_ON); else WebSettingsCompat.setForceDark(
                webView.getSettings(),
                WebSettingsCompat.FORCE_DARK_OFF);
        }

        // Falls back to the app name string when no title extra is given.
        title = intent.extras?.getString("title") ?: getString(R.string.app_name_)
    }

    /**
     * API 22 and up clears cookies with removeAllCookies (no callback) and then flushes to
     * storage. Older versions use the deprecated CookieSyncManager calls around removeAllCookie
     * and removeSessionCookie.
     */
    private fun clearCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else {
            val cookieSyncMngr: CookieSyncManager = CookieSyncManager.createInstance(App.instance)
            cookieSyncMngr.startSync()
            val cookieManager: CookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }
    }

    /**
     * Adds nothing to WebChromeClient, so the default behaviour applies.
     */
    private class ChromeClient : WebChromeClient()
    private inner class WebPageClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning true stops the WebView from loading the link. While this remote parameter
            // is above zero, every navigation from inside the page is dropped.
            if (RemoteConfigParam.OverrideUrlWebViewParam.getValue() > 0) return true
            // Links on the same host as the starting url stay in the WebView by returning false. A
            // link to any other host falls through to an external app.
            if (Uri.parse(url).host == Uri.parse(this@WebViewActivity.url).host) return false

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // A link that no installed app opens is not followed.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
            return true

        }

        override fun onPageFinished(view: WebView, url: String) {

            // Each removal is a separate loadUrl call, so an error from a missing element in one
            // script does not stop the other.
            view.loadUrl("javascript:document.getElementById('header').parentElement.removeChild(document.getElementById('header'));")
            view.loadUrl("javascript:document.getElementById('footer').parentElement.removeChild(document.getElementById('footer'));")
            view.visibility = View.VISIBLE
            hideLoading()
        }
    }

    /**
     * Returns the mode resolved from extras in onCreate.
     */
    override val toolbarMode: ToolbarMode get() = toolbarType
    private lateinit var toolbarType: ToolbarMode
}
