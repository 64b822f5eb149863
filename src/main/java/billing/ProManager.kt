package billing

import android.app.Activity
import android.content.DialogInterface
import dravirio.soc.src.GPApp
import dravirio.soc.src.buypage.GPProDialogContentModel
import dravirio.soc.src.buypage.GPProDialogInfoContainer
import lanrozo.app.activities.BaseActivity
import lanrozo.app.enums.EUserActions
import lanrozo.app.util.AppConfig

/**
 * The app's way to the pro upgrade: the pro state from the billing client's purchases, the buy-pro
 * dialog with the app's pro features, purchases and restore.
 */
object ProManager {

    /**
     * True while a purchase that the server has verified as active is held.
     */
    fun isPro(): Boolean = GPApp.requireInstance().getActivePurchases().isNotEmpty()

    /**
     * Opens the buy-pro dialog on the page of the user action, if a page names it;
     * positiveListener runs when the dialog is closed.
     */
    fun showProDialog(activity: BaseActivity, userAction: EUserActions? = null, positiveListener: (() -> Unit)? = null) {
        // With no pro features config the list is empty and the dialog still opens.
        val features = AppConfig.getProFeatures()?.features.orEmpty()
        val content = GPProDialogInfoContainer(features.map {
            GPProDialogContentModel(it.title, it.description, it.imageUrl, it.actions, it.defImageAsset, it.isForFreeTrial)
        })
        // The action's enum name selects the page; the listener runs on every dismissal, whether
        // or not a purchase was made.
        GPApp.requireInstance()
            .createBuyProDialog(activity, content, userAction?.name, DialogInterface.OnDismissListener { positiveListener?.invoke() })
            .showIn(activity)
    }

    /**
     * Starts the store's purchase flow for the given SKU from this activity.
     */
    fun purchase(sku: String, activity: Activity) {
        GPApp.requireInstance().purchaseInApp(activity, sku)
    }

    /**
     * Asks the store for the purchases again and sends them to the server to be verified anew.
     */
    fun restoreSubscriptions(activity: BaseActivity) {
        val client = GPApp.requireInstance()
        client.queryExistingPurchases()
        client.recordPurchases(client.getPurchases())
    }
}
