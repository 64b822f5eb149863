/*
 * Shows a full-screen list of choices and reports the chosen id back through a callback.
 * newInstance stores the PickerDialogFragmentData as a Gson JSON string in the arguments, but
 * keeps the callback only in a field. setupViews restores the data, sets the title and wires a
 * vertical list whose row clicks call the callback and then dismiss. The back button only
 * dismisses.
 */
package lanrozo.app.fragments.dialogs

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.adapters.PickerAdapter
import lanrozo.app.util.GeneralKTUtil

class PickerDialogFragment : BaseDialogFragment() {

	companion object {

		/**
		 * The data goes into arguments as a JSON string, while the callback is assigned straight
		 * onto the new fragment instance.
		 */
		fun newInstance(content: PickerDialogFragmentData, pickEvent: (id: String) -> Unit): PickerDialogFragment {
			return PickerDialogFragment().also { fragment ->
				fragment.arguments = Bundle().also { bundle ->
					bundle.putString("content", GeneralKTUtil.gson.toJson(content))
				}
				fragment.pickEvent = pickEvent
			}
		}

	}

	private lateinit var tvTitle: TextView
	private lateinit var ivBack: ImageButton
	private lateinit var recyclerView: RecyclerView
	private lateinit var mAdapter: PickerAdapter
	private lateinit var mLayoutManager: RecyclerView.LayoutManager
	private lateinit var content: PickerDialogFragmentData
	private var pickEvent: ((id: String) -> Unit)? = null

	override fun getDialogTag() = "PickerDialogFragment"
	override fun getLayoutResId() = R.layout.dialog_picker
	override fun getTheme() = R.style.FullScreenDialog

	override fun setupViews() {
		// The callback is not kept across recreation, so there is nothing to report to
		if (pickEvent == null) {
			dismiss()
			return
		}
		// Rebuilds the data from the JSON string that newInstance stored under the same key.
		content = GeneralKTUtil.gson.fromJson(arguments?.getString("content"),
			PickerDialogFragmentData::class.java)
		tvTitle = rootView.findViewById(R.id.tv_title)
		ivBack = rootView.findViewById(R.id.back_button)
		recyclerView = rootView.findViewById(R.id.recyclerView)
		tvTitle.text = content.tvHeader
		ivBack.setOnClickListener(::dismissOnClick)
		mLayoutManager = LinearLayoutManager(context)
		recyclerView.layoutManager = mLayoutManager
		// chosenId is passed so the adapter can mark the current choice.
		mAdapter = PickerAdapter(baseActivity, content.pickerData, content.chosenId) {
			// The early return above ensures the callback is non-null here. It runs before
			// dismiss, so the caller receives the id before the dialog closes.
			pickEvent!!(it)
			dismiss()
		}
		recyclerView.adapter = mAdapter
	}

	private fun dismissOnClick(view: View) {
		dismiss()
	}

}
