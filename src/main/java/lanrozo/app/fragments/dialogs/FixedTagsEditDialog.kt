/*
 * Lets the user edit the tags held by an option picker. newInstance stores the picker, and
 * setupViews turns its serialized value into editable tags. The OK button parses the edited text
 * back into the picker, refreshes the clipboard and closes. If the picker was never set, the
 * dialog closes at once instead of building views.
 */
package lanrozo.app.fragments.dialogs

import android.os.Bundle
import android.view.View
import android.widget.Button
import hashtagmanager.app.R
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.util.ClipboardUtils
import lanrozo.app.util.OptionPicker

class FixedTagsEditDialog<T> : BaseDialogFragment() {

    private lateinit var copyOption: OptionPicker<T>
    private lateinit var tagCollection: TagCollectionView
    private lateinit var btOk: Button

    override fun setupViews() {
        if (!::copyOption.isInitialized) {
            dismiss()
            return
        }
        this.tagCollection = rootView.findViewById(R.id.tag_collection)
        this.btOk = rootView.findViewById(R.id.dialog_bt)

        val serialized = copyOption.serialize(copyOption.getValue())
        // Only text that contains '#' yields tags. "#a#b" splits into "", "a" and "b", the blank
        // piece is dropped, and that leaves the tags a and b. Text with no '#' gives an empty
        // list.
        val dataSet = if (serialized.contains("#")) {
            serialized.split("#").toList().filter { it.isNotBlank() }.map { ViewTagData(it) }.toMutableList()
        } else ArrayList<ViewTagData>()

        tagCollection.bindData(ViewTagCollectionData("", dataSet, isEditable = true), emptyList())

        btOk.setOnClickListener(::onCopyClicked)
    }

    private fun onCopyClicked(v: View) {
        // The edited tags are parsed back into the option's type and stored. The true flag is
        // passed through to setDefaultValue.
        copyOption.setDefaultValue(copyOption.parseValue(tagCollection.getDataAsText()), true)
        ClipboardUtils.update(baseActivity)
        dismiss()
    }

    override fun getDialogTag(): String {
        return "FixedTagsEditDialog"
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_fixed_tags_edit
    }

    companion object {
        fun <T> newInstance(copyOption: OptionPicker<T>): FixedTagsEditDialog<T> {
            return FixedTagsEditDialog<T>().apply {
                // The arguments bundle stays empty, because the picker is kept only in the field
                // and not in the bundle.
                arguments = Bundle()
                this.copyOption = copyOption
            }
        }
    }
}
