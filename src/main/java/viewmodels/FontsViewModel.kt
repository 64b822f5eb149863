/*
 * Home-screen state held as LiveData: a search query, back-button and refresh flags, and the
 * preset categories parsed from the data cache. The mutable values are exposed as they are, so any
 * observer can post to them as well as watch them.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import lanrozo.app.App
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.models.PresetHashtags
import lanrozo.app.util.GeneralKTUtil

/**
 * The home screen's state, shared by the home activity and its tab fragments.
 */
class FontsViewModel : ViewModel() {
    /**
     * Public MutableLiveData, written and observed directly by the screens that share this model.
     */
    val searchQuery = MutableLiveData<String>()
    val showBackButton = MutableLiveData<Boolean>()
    /**
     * Private, yet getTitleRefresh hands out the same MutableLiveData, so callers can post to it.
     */
    private val titleRefresh = MutableLiveData<Boolean>()
    private val mainFlag = MutableLiveData<Boolean>()
    private val groupFlag = MutableLiveData<Boolean>()
    private val postPlanner = MutableLiveData<Boolean>()

    /**
     * The preset categories cached with the app-start data.
     */
    private val presets: LiveData<PresetHashtags> =
        App.instance.db.dataCacheDao.observeByType(DataCacheEntityTypeRM.PRESETS).map { rows ->
            rows.firstOrNull()?.let { GeneralKTUtil.gson.fromJson(it.data, PresetHashtags::class.java) } ?: PresetHashtags(listOf())
        }

    fun getTitleRefresh() = titleRefresh

    fun getMainFlag() = mainFlag

    fun getGroupFlag() = groupFlag

    /**
     * Returns the flag itself; it does not open anything.
     */
    fun openPostPlanner() = postPlanner

    fun getPresets() = presets
}
