/*
 * Carries card events of a tag collection screen as one MutableLiveData per kind of event, each
 * holding the card's ViewTagCollectionData. The getters return the mutable objects, so a card
 * posts to the same object that the screen observes.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import lanrozo.app.customview.ViewTagCollectionData

/**
 * Events of the tag collection cards of one screen.
 */
class TagCollectionViewModel : ViewModel() {
    /**
     * Each holds only the last card posted, so an observer sees the latest value, not every event.
     */
    private val analyzeClicked = MutableLiveData<ViewTagCollectionData>()
    private val editClicked = MutableLiveData<ViewTagCollectionData>()
    private val dragStarted = MutableLiveData<ViewTagCollectionData>()
    private val dragEnded = MutableLiveData<ViewTagCollectionData>()
    private val saved = MutableLiveData<ViewTagCollectionData>()
    private val deleted = MutableLiveData<ViewTagCollectionData>()

    fun analyzeClicked() = analyzeClicked

    fun editClicked() = editClicked

    fun dragStarted() = dragStarted

    fun dragEnded() = dragEnded

    fun saved() = saved

    fun deleted() = deleted
}
