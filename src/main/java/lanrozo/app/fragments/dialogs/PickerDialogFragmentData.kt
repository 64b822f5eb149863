/*
 * Carries a picker dialog's header, its options and the preselected id, serialized as JSON.
 */
package lanrozo.app.fragments.dialogs

import lanrozo.app.adapters.PickerAdapterInfoData

class PickerDialogFragmentData(val tvHeader: String, val pickerData: List<PickerAdapterInfoData>,
	val chosenId: String)
