/*
 * Holds app-wide tag state as LiveData for screens to observe. The saved tag pool is loaded from
 * and written back to GeneralUtil's storage on each change. A separate list of known tag strings
 * mirrors the Room tag sets of type LIST and is kept up to date by a permanent observer.
 * SingleLiveEvent fields carry one-off events such as a finder result or a selected collection.
 */
package lanrozo.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lanrozo.app.App
import lanrozo.app.appdata.room.tables.ETagSetType
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.models.TagFinderResultModel
import lanrozo.app.util.GeneralUtil
import lanrozo.app.util.SingleLiveEvent
import session.UserContext
import storage.SettingsCache

object TagRepository {

    val userContext: UserContext = SettingsCache.userContext
    val settingsChanged = MutableLiveData<Boolean>()
    val loading: MutableLiveData<Boolean> = MutableLiveData()

    val tagFinderResult: MutableLiveData<TagFinderResultModel> = SingleLiveEvent()

    val tagCollectionPair = SingleLiveEvent<Pair<ViewTagCollectionData, Int>>()
    val tagCollectionData = SingleLiveEvent<ViewTagCollectionData>()
    val selectedTagCollection: MutableLiveData<ViewTagCollectionData> = SingleLiveEvent()

    val subscriberFlag = MutableLiveData<Boolean>()
    val socialPlatform = MutableLiveData<SocialPlatforms>()


    private val allTags = MutableLiveData<List<String>>()
    private val savedTags = MutableLiveData<List<String>>()

    val tagPool: LiveData<List<String>>
        get() = savedTags

    init {
        subscriberFlag.value = false
        socialPlatform.value = GeneralUtil.getSocialPlatform()
        savedTags.value = GeneralUtil.getTagPool()

        // The observer is never removed, which fits a process-wide singleton. allTags stays empty
        // until Room delivers its first result.
        App.instance.db.tagSetDao
            .getTagSetsLive(ETagSetType.LIST, 600)
            .also { liveData ->
                liveData.observeForever {
                    allTags.postValue(it.map { it.tagString })
                }
            }
    }

    /**
     * Tags are trimmed before the duplicate check and the add. With 29 saved tags, one more is
     * added, making 30, and any later add returns without changing anything.
     */
    fun addTag(tag: String) {
        if (isSavedFull()) return

        val tags = savedTags.value ?: emptyList()
        val newTagList = tags.toMutableList()
        if (!newTagList.contains(tag.trim())) {
            newTagList.add(tag.trim())
            // postValue updates on the main thread later, so savedTags.value can still hold the
            // old list right after this call returns.
            savedTags.postValue(newTagList)
        }

        // The tag pool is written to storage even when the tag was a duplicate, but the content is
        // unchanged.
        GeneralUtil.setTagPool(newTagList)
    }

    /**
     * The comparison is exact and does not trim, unlike the saved-tag checks.
     */
    fun hasTag(tagString: String): Boolean = allTags.value?.contains(tagString) ?: false

    fun getDeviceInfo(): UserContext = userContext

    fun containsSavedTag(tag: String): Boolean {
        return savedTags.value?.contains(tag.trim()) ?: false
    }

    // The saved tag pool holds at most 30 tags
    fun isSavedFull(): Boolean {
        return (savedTags.value?.size ?: 0) >= 30
    }

    fun removeTag(tag: String) {
        val tags = savedTags.value ?: emptyList()
        val newTagList = tags.toMutableList()
        if (newTagList.contains(tag.trim())) {
            // remove drops only the first matching entry. Storage is written only when a tag was
            // actually removed.
            newTagList.remove(tag.trim())
            savedTags.postValue(newTagList)
            GeneralUtil.setTagPool(newTagList)
        }
    }

    /**
     * Replaces the whole pool as given, without the trimming, duplicate check or 30-tag limit that
     * addTag applies.
     */
    fun setTags(list: List<String> = emptyList()) {
        savedTags.postValue(list)
        GeneralUtil.setTagPool(list)
    }
}
