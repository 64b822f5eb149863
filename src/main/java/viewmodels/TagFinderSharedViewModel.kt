package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import lanrozo.app.models.ProgressRemoteData

/**
 * Shared by the tag finder and its progress dialog: the progress messages left when the dialog
 * is minimised, and whether the search finished.
 */
class TagFinderSharedViewModel : ViewModel() {
    /**
     * Both hold null until something first sets them, so an observer can start with no value.
     */
    private val minimizedMessages = MutableLiveData<List<ProgressRemoteData>>()
    private val searchFinished = MutableLiveData<Boolean>()

    fun getMinimizedMessages() = minimizedMessages

    fun getSearchFinished() = searchFinished
}
