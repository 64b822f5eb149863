/*
 * Subclasses override toolbarMode and hasNavigationBar. onCreate hides the navigation bar,
 * onPostCreate sets up the toolbar once the subclass has set its layout, and the pause and resume
 * pair turns each return to the screen into an onReturnToScreen call. checkUserAction and
 * shouldShowAd combine ProManager's pro state with remote config values.
 */
package lanrozo.app.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.snackbar.Snackbar
import hashtagmanager.app.R
import lanrozo.app.customview.MyProgressDialog
import lanrozo.app.enums.EUserActionType
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.ToolbarMode
import lanrozo.app.util.GeneralUtil
import lanrozo.app.util.RemoteConfigParam
import billing.ProManager

/**
 * Base of the app's screens: the toolbar, the loading spinner, messages, the pro gate of user
 * actions and the hook for coming back to the screen.
 */
open class BaseActivity : AppCompatActivity() {

    open val toolbarMode: ToolbarMode
        get() = ToolbarMode.NONE

    open val hasNavigationBar: Boolean
        get() = true

    /**
     * Set by each onPause and cleared by the next onResume, so onReturnToScreen is skipped on the
     * first resume after creation and runs on every later one.
     */
    private var left = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!hasNavigationBar) {
            WindowCompat.getInsetsController(window, window.decorView)
                .hide(WindowInsetsCompat.Type.navigationBars())
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after the subclass's onCreate, so the layout set there is already in place when the
        // toolbar is looked up.
        setupToolbar()
    }

    fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
        // Only TITLE installs the toolbar, and only when no action bar exists yet. Its up arrow
        // then finishes the screen through onSupportNavigateUp.
        if (toolbarMode == ToolbarMode.TITLE && supportActionBar == null) {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onPause() {
        super.onPause()
        left = true
    }

    override fun onResume() {
        super.onResume()
        if (left) {
            left = false
            onReturnToScreen()
        }
    }

    /**
     * Called when the screen is shown again after another screen or dialog covered it.
     */
    open fun onReturnToScreen() {}

    /**
     * Pro users and free actions pass; copies pass while the free copies last; anything else opens
     * the pro dialog and is refused.
     */
    fun checkUserAction(action: EUserActions): Boolean {
        if (ProManager.isPro() || action.isFree()) {
            return true
        }
        // Copies stay free while the used count is below the remote allowance; with an allowance
        // of 5, the sixth copy opens the dialog. This check does not raise the used count itself.
        if (action.type == EUserActionType.COPY &&
            GeneralUtil.getFreeCopyUsedCount() < RemoteConfigParam.HashtagCopyFreeCountParam.getValue()) {
            return true
        }
        ProManager.showProDialog(this, action)
        return false
    }

    /**
     * Math.random returns a value in [0, 1). A remote probability of 0.3 is true on about 30% of
     * calls for free users, and 0 is never true.
     */
    fun shouldShowAd(): Boolean =
        !ProManager.isPro() && Math.random() < RemoteConfigParam.ProbabilityOfSubscriptionPageParam.getValue()

    fun showMessage(text: String) {
        Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT).show()
    }

    fun showMessage(@StringRes text: Int) {
        showMessage(getString(text))
    }

    fun showLoading() {
        MyProgressDialog.show(findViewById<ViewGroup>(android.R.id.content))
    }

    /**
     * Passing false leaves the spinner showing, so a caller can skip hiding it.
     */
    fun hideLoading(flag: Boolean = true) {
        if (flag) {
            MyProgressDialog.hide(findViewById<ViewGroup>(android.R.id.content))
        }
    }

    fun dragContainer(): View = findViewById(android.R.id.content)
}
