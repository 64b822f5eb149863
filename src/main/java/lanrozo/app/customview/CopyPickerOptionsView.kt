/*
 * Shows one OptionPicker option as a row with a header, a description and one control, chosen by
 * the option's CopyPickerMode, for changing its value. The constructor inflates the layout and
 * looks up the child widgets once. bind can then be called again and again on the same view: it
 * resets the controls, fills in the texts and wires listeners. Each user edit goes back through
 * setDefaultValue on the option, and the texts shown are rebuilt from the option's getLabel,
 * getDescription and serialize.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.xw.repo.BubbleSeekBar
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.fragments.dialogs.FixedTagsEditDialog
import lanrozo.app.fragments.dialogs.PickerDialogFragmentData
import lanrozo.app.fragments.dialogs.PickerDialogFragment
import lanrozo.app.util.ActivityInjector
import lanrozo.app.util.GeneralUtil
import lanrozo.app.util.ListPicker
import lanrozo.app.util.OptionPicker
import lanrozo.app.util.extensions.take

class CopyPickerOptionsView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val activityHelper = ActivityInjector(context)
    // Read through activityHelper on each access; this is the host for the picker and fixed-tags
    // dialogs.
    val baseActivity: BaseActivity get() = activityHelper.baseActivity

    private lateinit var content: ViewGroup


    // SEEKBAR shows the value label and seek bar, PICKER the button, CHECKBOX the checkbox, and
    // FIXED the button plus the fixed text.
    enum class CopyPickerMode {
        SEEKBAR,
        PICKER,
        CHECKBOX,
        FIXED,
    }

    private lateinit var tvHeader: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvSeekBar: TextView
    private lateinit var tvFixed: TextView
    private lateinit var seekBar: BubbleSeekBar
    private lateinit var btPicker: MaterialButton
    private lateinit var checkBox: AppCompatCheckBox

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // With this view as root, the layout is attached and View.inflate returns the root, so
        // content is this view; its click listener covers the whole row.
        content = View.inflate(context, R.layout.view_copy_picker_options, this) as ViewGroup
        tvHeader = content.findViewById(R.id.tv_header)
        tvDesc = content.findViewById(R.id.tv_desc)
        tvSeekBar = content.findViewById(R.id.tv_seekbar)
        btPicker = content.findViewById(R.id.bt_picker)
        seekBar = content.findViewById(R.id.seekBar)
        checkBox = content.findViewById(R.id.cb_check)
        tvFixed = content.findViewById(R.id.tv_fix)
    }

    // Every control is hidden first, so a view bound again keeps no widget from its previous mode.
    // Listeners set here replace any set by an earlier bind; the row tap and the checkbox listener
    // are dropped first, so neither reaches the option of an earlier bind.
    fun <T> bind(copyOption: OptionPicker<T>, list: List<String>?) {
        content.setOnClickListener(null)
        checkBox.setOnCheckedChangeListener(null)
        tvSeekBar.visibility = View.GONE
        seekBar.visibility = View.GONE
        btPicker.visibility = View.GONE
        checkBox.visibility = View.GONE
        tvFixed.visibility = View.GONE

        when (copyOption.copyPickerMode) {
            CopyPickerMode.SEEKBAR -> {
                tvSeekBar.visibility = View.VISIBLE
                seekBar.visibility = View.VISIBLE
            }
            CopyPickerMode.PICKER -> {
                btPicker.visibility = View.VISIBLE
            }
            CopyPickerMode.CHECKBOX -> {
                checkBox.visibility = View.VISIBLE
            }
            CopyPickerMode.FIXED -> {
                btPicker.visibility = View.VISIBLE
                tvFixed.visibility = View.VISIBLE
            }
        }

        tvHeader.text = copyOption.textHeader
        // The description always reflects the value the option holds at bind time.
        tvDesc.text = copyOption.getDescription(copyOption.getValue())

        when (copyOption.copyPickerMode) {
            CopyPickerMode.SEEKBAR -> {
                // SEEKBAR needs values to be a non-empty list of Int, since the cast is unchecked
                // and min()!! fails on an empty list.
                val min = (copyOption.values as List<Int>).min()!!
                val max = (copyOption.values as List<Int>).max()!!
                val diff = max - min
                tvSeekBar.text = copyOption.getValue().toString()
                // Ranges wider than 50 get one section per 10 units, others one per unit: 0..30
                // gives 30 sections, 0..100 gives 10. With seekBySection the thumb snaps to these
                // marks. The start progress parses the value's text, so it must print as a number.
                seekBar.configBuilder.min(min.toFloat()).max(max.toFloat()).sectionCount(if (diff > 50) diff / 10 else diff)
                        .bubbleColor(ContextCompat.getColor(context, R.color.color_secondary_accent))
                        .thumbColor(ContextCompat.getColor(context, R.color.color_variant_accent_dark))
                        .secondTrackColor(ContextCompat.getColor(context, R.color.color_secondary_accent))
                        .showSectionText().seekBySection().showSectionMark().hideBubble().progress(copyOption.getValue().toString().toFloat()).build()
                // Only getProgressOnFinally acts, so the option is written once the thumb settles,
                // not on every move.
                seekBar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
                    override fun getProgressOnActionUp(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float) {
                    }

                    override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                    }

                    override fun getProgressOnFinally(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                        tvSeekBar.text = progress.toString()

                        // T is erased at runtime, so the boxed Int is stored as is; this suits
                        // only options whose T is Int.
                        copyOption.setDefaultValue(progress as T)
                    }

                })
            }
            CopyPickerMode.PICKER -> {
                btPicker.text = copyOption.getLabel(copyOption.getValue())
                btPicker.setOnClickListener {
                    // Only lists with more than four entries are offered as picker items
                    PickerDialogFragment.newInstance(PickerDialogFragmentData(copyOption.textHeader, (copyOption as ListPicker<T>).buildItems(if (list != null && list.size > 4) list.take(5) else emptyList()), copyOption.serialize(copyOption.getValue()))
                            , { chosenId ->
                        val value = copyOption.parseValue(chosenId)
                        // parseValue turns the chosen id back into a value, the reverse of the
                        // serialize call used for the preselected id.
                        copyOption.setDefaultValue(value)
                        btPicker.text = copyOption.getLabel(value)
                        tvDesc.text = copyOption.getDescription(value)
                    }
                    ).showDialog(baseActivity)
                }
            }
            CopyPickerMode.CHECKBOX -> {
                // Making the row clickable lets a tap anywhere on it toggle the checkbox through
                // performClick, which also fires the change listener.
                content.isClickable = true
                content.isFocusable = true
                // Any text other than "true", in any letter case, reads as false. The state is
                // restored while the checked listener is still cleared, so restoring writes
                // nothing back to the option.
                checkBox.isChecked = copyOption.getValue().toString().toBoolean()
                content.setOnClickListener {
                    checkBox.performClick()
                }
                checkBox.setOnCheckedChangeListener { compoundButton, isChecked ->
                    copyOption.setDefaultValue(isChecked as T)
                }
            }
            CopyPickerMode.FIXED -> {
                // Removing the icon and shrinking the side padding to 4dp lets the button hold
                // just the label.
                btPicker.icon = null
                btPicker.setPadding(GeneralUtil.dpToPx(4), 0, GeneralUtil.dpToPx(4), 0)
                btPicker.text = copyOption.getLabel(copyOption.getValue())
                // The fixed text shows the serialized value, the same form the picker uses for
                // ids.
                tvFixed.text = copyOption.serialize(copyOption.getValue())
                btPicker.setOnClickListener {
                    // The dialog edits the option directly; on dismiss the fixed text is read
                    // again from the option.
                    FixedTagsEditDialog.newInstance(copyOption).apply { setDismissListener { di -> tvFixed.text = copyOption.serialize(copyOption.getValue()) } }.showDialog(baseActivity)
                }
            }
        }
    }
}
