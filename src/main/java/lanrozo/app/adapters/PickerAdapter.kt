/*
 * Lists PickerAdapterInfoData entries as selectable rows, each with a title, an optional
 * description, an optional icon and an optional title color. A click on a row stores its id in
 * chosenId and reports it through pickEvent. Items marked proNeeded instead show the pro dialog
 * when the user is not pro. At bind time, each row compares its id with chosenId to choose between
 * the check icon with a bordered background and the plain borderless look.
 */
package lanrozo.app.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import hashtagmanager.app.R

import lanrozo.app.activities.BaseActivity
import lanrozo.app.enums.EUserActions

import billing.ProManager

/**
 * chosenId starts as the initially selected id and is overwritten on each allowed click; pickEvent
 * receives that same id.
 */
class PickerAdapter(
    private val baseActivity:BaseActivity,
    private val data:List<PickerAdapterInfoData>,
    private var chosenId:String,
    private val pickEvent:(String) -> Unit
):
    RecyclerView.Adapter<PickerAdapter.AlgorithmViewHolder>() {
    inner class AlgorithmViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val rootView: View = view
        private val explanation:TextView = view.findViewById(R.id.explanation)
        private val title:TextView = view.findViewById(R.id.title)
        private val mainLayout:RelativeLayout = view.findViewById(R.id.rl_main)
        private val checkIcon:ImageView = view.findViewById(R.id.check_iv)
        private val icon:ImageView = view.findViewById(R.id.iv_icon)

        fun getExplanation(): TextView {
            return explanation
        }

        fun getCheckIcon(): ImageView {
            return checkIcon
        }

        fun getIcon(): ImageView {
            return icon
        }

        fun getMainLayout(): RelativeLayout {
            return mainLayout
        }

        fun getTitle(): TextView {
            return title
        }

        fun getRootView(): View {
            return rootView
        }

    }


    override fun onBindViewHolder(holder: AlgorithmViewHolder, position: Int) {
        val item = data[position]
        holder.getTitle().setText(item.tvHeader)
        // A non-blank color must be a string Color.parseColor accepts, such as #FF0000; any other
        // value makes it throw IllegalArgumentException during bind.
        if(!item.color.isNullOrBlank()) {
            holder.getTitle().setTextColor(
                ColorStateList.valueOf(
                    Color.parseColor(
                        item.color
                    )
                )
            )
        } else {
            // Resets to the explanation's colors, so a recycled row that showed a custom title
            // color doesn't keep it for an item without one.
            holder.getTitle().setTextColor(holder.getExplanation().textColors)
        }

        // GONE rather than INVISIBLE, so a blank description takes no space in the row.
        if(!item.tvDesc.isBlank()) {
            holder.getExplanation().setText(item.tvDesc)
            holder.getExplanation().setVisibility(View.VISIBLE)
        } else {
            holder.getExplanation().setVisibility(View.GONE)
        }

        // 0 stands for no icon, since 0 is never a valid resource id.
        if(item.ivIcon !=0) {
            holder.getIcon().setImageResource(item.ivIcon)
            holder.getIcon().setVisibility(View.VISIBLE)
        } else {
            holder.getIcon().setVisibility(View.GONE)
        }

        // A new listener is set on each bind and captures this row's item, so a recycled view
        // always acts for the item it currently shows.
        holder.getRootView()
            .setOnClickListener { it ->
                if(item.proNeeded) {
                    // Non-pro users get the dialog and the handler returns early, leaving chosenId
                    // unchanged and pickEvent uncalled.
                    if(!ProManager.isPro()) {
                        ProManager.showProDialog(activity = baseActivity, userAction = EUserActions.CREATE_HASHTAGS)
                        return@setOnClickListener
                    }
                }
                // Stores the choice before reporting it; the check icon and border are only
                // redrawn for rows that are bound again, since only bind reads chosenId.
                chosenId = item.idItem
                pickEvent(item.idItem)
            }
        // Changing the background resets the padding, so it is restored afterwards
        val paddingLeftPixel = holder.getMainLayout().getPaddingLeft()
        val paddingTopPixel = holder.getMainLayout().getPaddingTop()
        val paddingRightPixel = holder.getMainLayout().getPaddingRight()
        val paddingBottomPixel = holder.getMainLayout().getPaddingBottom()

        // The row whose id equals chosenId gets the check icon and the bordered drawable; every
        // other row gets the borderless one with the icon hidden.
        if(item.idItem == chosenId) {
            holder.getCheckIcon().setVisibility(View.VISIBLE)
            holder.getMainLayout().background = baseActivity.getDrawable(R.drawable.rounded_blue_variant)
        } else {
            holder.getCheckIcon().setVisibility(View.GONE)
            holder.getMainLayout().background = baseActivity.getDrawable(R.drawable.rounded_blue_variant_no_border)
        }
        holder.getMainLayout().setPadding(paddingLeftPixel, paddingTopPixel,paddingRightPixel, paddingBottomPixel)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlgorithmViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_algorithm_pick, parent, false)

        return AlgorithmViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
