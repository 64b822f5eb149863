/*
 * Gates hashtag actions by two time windows and refreshes a local cache of app-start tag and
 * collection data from a remote call. The first method compares the last action time for the
 * event, and the creation time of a stored word keyed by the action id, against remote-config
 * minimum intervals. The second method skips the request while the cached copy is younger than a
 * configured expiry. Otherwise it maps each response list into typed cache rows and preloads
 * preset category images. It then replaces all those row types in one delete-and-update call and
 * records the new cache time.
 */
package lanrozo.app.callables

import dravirio.soc.src.GPApp

import lanrozo.app.App
import lanrozo.app.appdata.room.tables.DataCacheEntity
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.callables.input.HashtagSetActionInput
import lanrozo.app.models.TopTagsModel
import lanrozo.app.models.TopTrendCollectionsModel
import lanrozo.app.models.TrendingTagsModel
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.GeneralUtil
import lanrozo.app.util.RemoteConfigParam

import java.util.concurrent.TimeUnit

object CallableUtil {

    /**
     * Returns false if an action for the same event, or an identical action, falls inside its
     * configured window; true only when both checks pass.
     */
    suspend fun checkIfActionInputCanBeProcessed(hashtagSetActionInput: HashtagSetActionInput): Boolean {
        val lastHashtagActionTime = GeneralUtil.getLastHashtagActionTime(hashtagSetActionInput.event)
        // The window is the configured seconds, truncated to a whole number by toInt(). Example:
        // with 10 seconds and now at 100000 ms, a last action at 95000 is above 90000 and is
        // rejected. A time exactly at 90000 passes, because the comparison is strict.
        if (lastHashtagActionTime > System.currentTimeMillis()  -
            TimeUnit.SECONDS.toMillis((RemoteConfigParam.HashtagActionMinSecondsParam.getValue() as Number).toInt().toLong())) {
            return false
        }

        // The same input always builds the same id, so an earlier stored word under this id marks
        // a repeat of the same action.
        val actionId = hashtagSetActionInput.generateActionId()
        val word =  App.instance.db.wordDao.getWord(actionId)
        // A missing word counts as creation time 0, which passes whenever the current time exceeds
        // the window.
        if ((word?.creationTime ?: 0) > System.currentTimeMillis()  -
            TimeUnit.SECONDS.toMillis((RemoteConfigParam.HashtagSameActionMinSecondsParam.getValue() as Number).toInt().toLong())) {
            return false
        }

        return true
    }


    suspend fun getAndSaveAppInitialData(forceRequest: Boolean) {
        // A forced request bypasses the age check. Example: with an expiry of 3600 seconds and a
        // cache written 1000 seconds ago, the method returns without any network call. Unlike the
        // windows above, this expiry is converted straight to Long, without passing through Int.
        if (!forceRequest && (System.currentTimeMillis() - GeneralUtil.getAppStartCacheTime() < TimeUnit.SECONDS.toMillis((RemoteConfigParam.CachedAppStartTagAndCollectionInfoExpirationParam.getValue() as Number).toLong()))) {
            return
        }

        // A null response leaves both the cached rows and the cache time unchanged, so the next
        // call tries again.
        val resResponse = CallableServices.callAppStartTagAndCollectionInfo()
        if (resResponse != null) {
            // get the data
            val topTags = resResponse.topTags.list.mapIndexed { index: Int, item ->
                DataCacheEntity(
                    type = DataCacheEntityTypeRM.TOP_TAGS,
                    data = GeneralKTUtil.gson.toJson(TopTagsModel(item.tag, item.popularity, index)),
                    order = index
                )
            }

            // Each item's list index goes into both the model and the row order, keeping the
            // server's ranking when rows are read back.
            val trendingTags = resResponse.trendingTags.list.mapIndexed { index: Int, item ->
                DataCacheEntity(
                    type = DataCacheEntityTypeRM.TRENDING_TAGS,
                    data = GeneralKTUtil.gson.toJson(TrendingTagsModel(item.tag, item.trend, item.popularity, index)),
                    order = index
                )
            }

            // Update times and the media count are kept as strings in object1 with empty data and
            // order 0, so each type holds one row.
            val topTagsUpdateTime = DataCacheEntity(
                type = DataCacheEntityTypeRM.TOP_TAGS_UPDATE_TIME,
                data = "",
                order = 0,
                object1 = resResponse.topTags.updatedAtMs.toString()
            )

            val trendTagsUpdateTime = DataCacheEntity(
                type = DataCacheEntityTypeRM.TREND_TAGS_UPDATE_TIME,
                data = "",
                order = 0,
                object1 = resResponse.trendingTags.updatedAtMs.toString()
            )


            // All three collection lists share TopTrendCollectionsModel and differ only in their
            // row type.
            val topCollections = resResponse.topCollections.list.mapIndexed { index: Int, item ->
                DataCacheEntity(
                    type = DataCacheEntityTypeRM.TOP_COLLECTIONS,
                    data = GeneralKTUtil.gson.toJson(TopTrendCollectionsModel(item.tags, item.copyCount, item.listCount, index)),
                    order = index
                )
            }

            val trendingCollections = resResponse.trendingCollections.list.mapIndexed { index: Int, item ->
                DataCacheEntity(
                    type = DataCacheEntityTypeRM.TRENDING_COLLECTIONS,
                    data = GeneralKTUtil.gson.toJson(TopTrendCollectionsModel(item.tags, item.copyCount, item.listCount, index)),
                    order = index
                )
            }

            val newCollections = resResponse.newCollections.list.mapIndexed { index: Int, item ->
                DataCacheEntity(
                    type = DataCacheEntityTypeRM.NEW_COLLECTIONS,
                    data = GeneralKTUtil.gson.toJson(TopTrendCollectionsModel(item.tags, item.copyCount, item.listCount, index)),
                    order = index
                )
            }

            val topCollectionsUpdateTime = DataCacheEntity(
                type = DataCacheEntityTypeRM.TOP_COLLECTIONS_UPDATE_TIME,
                data = "",
                order = 0,
                object1 = resResponse.topCollections.updatedAtMs.toString()
            )

            val trendCollectionsUpdateTime = DataCacheEntity(
                type = DataCacheEntityTypeRM.TREND_COLLECTIONS_UPDATE_TIME,
                data = "",
                order = 0,
                object1 = resResponse.trendingCollections.updatedAtMs.toString()
            )

            val newCollectionsUpdateTime = DataCacheEntity(
                type = DataCacheEntityTypeRM.NEW_COLLECTIONS_UPDATE_TIME,
                data = "",
                order = 0,
                object1 = resResponse.newCollections.updatedAtMs.toString()
            )

            val postsAnalyzed = DataCacheEntity(
                type = DataCacheEntityTypeRM.POSTS_ANALYZED,
                data = "",
                order = 0,
                object1 = resResponse.mediaCount.toString()
            )

            // The presets are stored as one JSON row. The image urls below come from a separate
            // call to getPresetsRandomOrdered rather than from this serialized object.
            val presetData = GeneralKTUtil.gson.toJson(resResponse.getPresetsRandomOrdered())
            val presets = DataCacheEntity(
                type = DataCacheEntityTypeRM.PRESETS,
                data = presetData,
                order = 0
            )

            val urls = resResponse.getPresetsRandomOrdered().categories.map {
                return@map it.image
            }

            // Preloading starts before the cache write below, so images are requested even if that
            // write fails.
            GPApp.preloadImages(urls, App.instance)

            // Every type written below appears here, so each refresh clears old rows of that type
            // before inserting new ones. A type added to the rows must also be added here.
            val deleteList: List<DataCacheEntityTypeRM> = listOf(
                DataCacheEntityTypeRM.TOP_TAGS,
                DataCacheEntityTypeRM.TRENDING_TAGS,

                DataCacheEntityTypeRM.TOP_COLLECTIONS,
                DataCacheEntityTypeRM.TRENDING_COLLECTIONS,
                DataCacheEntityTypeRM.NEW_COLLECTIONS,

                DataCacheEntityTypeRM.TOP_TAGS_UPDATE_TIME,
                DataCacheEntityTypeRM.TREND_TAGS_UPDATE_TIME,
                DataCacheEntityTypeRM.TOP_COLLECTIONS_UPDATE_TIME,
                DataCacheEntityTypeRM.TREND_COLLECTIONS_UPDATE_TIME,
                DataCacheEntityTypeRM.NEW_COLLECTIONS_UPDATE_TIME,

                DataCacheEntityTypeRM.POSTS_ANALYZED,
                DataCacheEntityTypeRM.PRESETS
            )

            // The per-item rows come first, followed by the seven single rows of the update-time,
            // count and preset types.
            val list = listOf(
                topTags,
                trendingTags,

                topCollections,
                trendingCollections,
                newCollections,
                listOf(topTagsUpdateTime,
                    trendTagsUpdateTime,
                    topCollectionsUpdateTime,
                    trendCollectionsUpdateTime,
                    newCollectionsUpdateTime,
                    postsAnalyzed,
                    presets)
            ).flatten()

            App.instance.db.dataCacheDao.deleteAndUpdate(deleteList, list)

            // The cache time is stored only after deleteAndUpdate returns. If that write throws,
            // the age check above does not suppress the next refresh.
            GeneralUtil.setAppStartCacheTime(System.currentTimeMillis())
        }
    }
}
