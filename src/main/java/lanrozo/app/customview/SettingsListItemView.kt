/*
 * Shows one settings row, with an icon and header text from a SettingsListItem, and runs that
 * item's action on tap. bind sets the visuals and installs a click listener that branches on the
 * item. Purchase and restore entries go to ProManager, link-style entries go to IntentUtil, and
 * the dark/light entry opens a single-choice dialog. Each action receives the host BaseActivity,
 * taken from activityProvider.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import hashtagmanager.app.R
import lanrozo.app.enums.DarkLightModes
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.ActivityInjector
import lanrozo.app.util.IntentUtil
import lanrozo.app.activities.BaseActivity
import billing.ProManager

class SettingsListItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    private val activityProvider = ActivityInjector(context)

    private lateinit var content: ViewGroup
    private lateinit var iv_img: ImageView
    private lateinit var textViewHeader: TextView
    private lateinit var arrowRight: ImageView
    private lateinit var mainView: RelativeLayout

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        content = View.inflate(context, R.layout.settings_list_item, this) as ViewGroup
        textViewHeader = content.findViewById(R.id.tv_text_header)
        iv_img  = content.findViewById(R.id.iv_img)
        mainView = content.findViewById(R.id.main_content)
        arrowRight = content.findViewById(R.id.arrow_right)
    }

    /**
     * Calling bind again replaces the click listener, so the row acts on the item from the latest
     * call.
     */
    fun bind(itemType: SettingsListItem) {
        textViewHeader.setText(itemType.textHeader)
        iv_img.setImageResource(itemType.drawableRes)

        mainView.setOnClickListener {
            when (itemType) {
                SettingsListItem.UPGRADE_TO_PRO -> ProManager.showProDialog(getBaseActivity())
                SettingsListItem.MANAGE_SUBS -> IntentUtil.openManageSubscriptions(getBaseActivity())
                SettingsListItem.RESTORE_SUBS -> ProManager.restoreSubscriptions(getBaseActivity())
                // FAQ, privacy and terms also pass the item's textHeader, the same value shown in
                // the row.
                SettingsListItem.FAQ -> IntentUtil.openFaq(getBaseActivity(), itemType.textHeader)
                SettingsListItem.PRIVACY -> IntentUtil.openPrivacyPolicy(getBaseActivity(), itemType.textHeader)
                SettingsListItem.RATE -> IntentUtil.openRateApp(getBaseActivity())
                SettingsListItem.TERMS -> IntentUtil.openTerms(getBaseActivity(), itemType.textHeader)
                SettingsListItem.DARK_LIGHT -> {
                    // The choices are ordered light, dark, system default. The indices 0, 1 and 2
                    // used below depend on this order.
                    val checkedItems = arrayOf<CharSequence>(
                            context.getString(R.string.light),
                            context.getString(R.string.dark),
                            context.getString(R.string.dl_sys_def)
                    )
                    // Any stored mode other than LIGHT or DEFAULT preselects the dark entry at
                    // index 1.
                    val checkedItem = when (GeneralKTUtil.getDarkLightMode()) {
                        DarkLightModes.LIGHT -> 0
                        DarkLightModes.DEFAULT -> 2
                        else -> 1
                    }
                    val builder = AlertDialog.Builder(context)
                    builder.setSingleChoiceItems(checkedItems, checkedItem) { di, which ->
                        if (checkedItem != which) {
                            val darkLightMode = when (which) {
                                0 -> DarkLightModes.LIGHT
                                1 -> DarkLightModes.DARK
                                else -> DarkLightModes.DEFAULT
                            }
                            GeneralKTUtil.setDarkLightMode(darkLightMode)
                            getBaseActivity().recreate()
                        }
                        di.dismiss()
                    }
                    builder.create()
                    builder.show()

                }
                else -> {}
            }

        }

    }

    /**
     * The activity is read from activityProvider on every call, not stored in this view.
     */
    fun getBaseActivity(): BaseActivity {
        return activityProvider.baseActivity
    }

}
