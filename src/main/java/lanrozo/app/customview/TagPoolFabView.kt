/*
 * Shows a floating button with a live count of the shared tag pool, and hides itself whenever the
 * pool is empty. It observes the repository's tag pool for the lifetime of the hosting activity.
 * Each change updates the count and plays a short grow or shrink pulse. A tap opens a dialog
 * listing the current pool, and a long press toggles a small options panel that offers a confirmed
 * reset and an info message. The optionsVisible flag mirrors the panel's visibility and is cleared
 * wherever the panel is hidden, including when a touch lands outside both the button and the
 * panel.
 */
package lanrozo.app.customview

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.fragments.dialogs.TagPoolDialogFragment
import lanrozo.app.fragments.dialogs.TagPoolInitData
import lanrozo.app.util.ActivityInjector

class TagPoolFabView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Resolves the hosting BaseActivity from the view's context; baseActivity reads through it,
     * and the tag pool observer uses that activity as its lifecycle owner.
     */
    private val activityHolder = ActivityInjector(context)

    private lateinit var content: ViewGroup

    private lateinit var tagPoolFab: View
    private lateinit var tvCount: TextView
    private lateinit var lyOptions: View
    private lateinit var resetOption: View
    private lateinit var infoOption: View

    /**
     * True while the options panel is shown; every handler that changes lyOptions visibility keeps
     * this flag in step with it.
     */
    private var optionsVisible = false

    val baseActivity: BaseActivity
        get() = activityHolder.baseActivity

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Inflating with this as root attaches the layout to this view, so the returned group is
        // the view itself and the lookups below search its children.
        content = inflate(context, R.layout.view_tag_pool, this) as ViewGroup

        tagPoolFab = content.findViewById(R.id.tag_pool)
        tvCount = content.findViewById(R.id.tv_count)
        lyOptions = content.findViewById(R.id.fab_options)
        resetOption = content.findViewById(R.id.tag_pool_reset)
        infoOption = content.findViewById(R.id.tag_pool_info)

        // Runs during construction, so the view must be created in a BaseActivity context; the
        // observer follows that activity's lifecycle, not this view's attachment.
        App.instance.dataRepository.tagPool.observe(baseActivity) { list ->
            updateCount(list)
        }

        tagPoolFab.setOnClickListener(this::onFabClick)
        tagPoolFab.setOnLongClickListener(this::onFabLongClick)
        resetOption.setOnClickListener { onResetClick(context, it) }
        infoOption.setOnClickListener(this::onInfoClick)
    }

    private fun updateCount(list: List<String>) {
        // The previous count is read back from the label, which is blank before the first update;
        // that value decides the pulse direction below.
        val lastCount = if (tvCount.text.isNullOrBlank()) {
            0
        } else {
            tvCount.text.toString().toInt()
        }

        tvCount.text = list.size.toString()

        // An empty pool hides the whole view and force-closes the options panel, so when the pool
        // fills again the view reappears with the panel closed.
        if (list.isEmpty()) {
            lyOptions.visibility = View.GONE
            optionsVisible = false
            this.visibility = View.GONE
            tvCount.visibility = View.GONE
        } else {
            this.visibility = View.VISIBLE
            tvCount.visibility = View.VISIBLE

            var scaleValue = 0f

            // Example: going from 3 to 2 tags scales to 0.8, and from 3 to 4 scales to 1.2; an
            // unchanged count leaves scaleValue at 0 and skips the animation.
            if (lastCount > list.size) {
                scaleValue = 0.8f
            } else if (lastCount < list.size) {
                scaleValue = 1.2f
            }

            if (scaleValue > 0) {
                // The end action chains resetFabScale, so each pulse returns the button to its
                // normal size.
                tagPoolFab.animate().scaleX(scaleValue).scaleY(scaleValue).setDuration(200).withEndAction { resetFabScale() }
            }

        }
    }

    private fun resetFabScale() {
        tagPoolFab.animate().scaleX(1f).scaleY(1f).setDuration(200)
    }

    private fun onFabClick(it: View?) {
        // The pool is read again at click time, and a null value counts as empty; the dialog gets
        // the list as it is at this moment.
        if ((App.instance.dataRepository.tagPool.value ?: emptyList()).isNotEmpty()) {
            TagPoolDialogFragment.newInstance(
                TagPoolInitData(App.instance.dataRepository.tagPool.value ?: emptyList())
            ).showDialog(baseActivity)
        } else {
            baseActivity.showMessage(R.string.empty_tag_pool)
        }
    }

    /**
     * Returning true consumes the long press, so a regular click is not also delivered.
     */
    private fun onFabLongClick(it: View?): Boolean {
        if (optionsVisible) {
            lyOptions.visibility = View.GONE
        } else {
            lyOptions.visibility = View.VISIBLE
        }

        optionsVisible = !optionsVisible

        return true
    }

    private fun onResetClick(context: Context, it: View?) {
        // Nothing happens when the pool is empty or null.
        if ((App.instance.dataRepository.tagPool.value ?: emptyList()).isNotEmpty()) {
            // Both buttons share one listener; onResetConfirmed acts only on the positive button,
            // so cancel just dismisses the dialog.
            val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
                onResetConfirmed(dialog, which)
            }
            val builder = AlertDialog.Builder(context)
            builder.setMessage(R.string.sure_delete_pool)
                .setPositiveButton(R.string.delete, dialogClickListener)
                .setNegativeButton(R.string.cancel, dialogClickListener)
            val dialog: Dialog = builder.create()
            // Skips showing the dialog over an activity that is already closing.
            if (!baseActivity.isFinishing) {
                dialog.show()
            }
        }
    }

    private fun onResetConfirmed(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                val dataRepository = App.instance.dataRepository
                // This is the confirmed action of the delete-pool prompt; any resulting change to
                // the pool reaches updateCount through the observer.
                dataRepository.setTags()
                lyOptions.visibility = View.GONE
                optionsVisible = false
            }
        }
    }

    private fun onInfoClick(it: View?) {
        baseActivity.showMessage(R.string.info_tag_pool)
    }

    // Hides the options panel when a touch lands outside both the fab and the panel
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The touch point is taken from rawX and rawY and tested against the global visible
        // rectangle of the button and of the panel.
        if (optionsVisible) {
            val rectMain = Rect()
            val rectSub = Rect()

            tagPoolFab.getGlobalVisibleRect(rectMain)
            lyOptions.getGlobalVisibleRect(rectSub)

            if (!rectMain.contains(ev.rawX.toInt(), ev.rawY.toInt())
                && !rectSub.contains(ev.rawX.toInt(), ev.rawY.toInt())
            ) {
                lyOptions.visibility = View.GONE
                optionsVisible = false
            }
        }

        // The event is passed on in every case, so the touch that closes the panel still reaches
        // the button or other children.
        return super.dispatchTouchEvent(ev)
    }
}
