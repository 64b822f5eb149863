/*
 * Asks the remote find call for hashtags related to a starting hashtag, wraps them with the
 * returned collections in a history tag set, and stores that set locally. If the call or the
 * building of the result fails, the error is recorded to Crashlytics and run returns null. If only
 * the insert fails, the error is recorded and the result is still returned.
 */
package lanrozo.app.algorithm

import com.google.firebase.crashlytics.FirebaseCrashlytics
import lanrozo.app.App
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.appdata.room.tables.ETagSetType
import lanrozo.app.appdata.room.tables.TagSetEntity
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.TagFinderInput
import lanrozo.app.models.TagFinderResultModel
import lanrozo.app.util.extensions.stripHashtag
import tags.HashtagItem

class TagFindRunner(private val initialHashtag: String) :
    TagRunner() {

    suspend fun run(): TagFinderResultModel? {
        val callableAnswer = try {
            CallableServices.callHashtagFind(
                TagFinderInput(
                    initialHashtag = initialHashtag,
                )
            )
        } catch (error: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(error)
            return null
        }
        val result = try {
            // Related hashtags are stored after stripHashtag, while the set title keeps
            // initialHashtag as passed in. tagString is joined from the same items, so it matches
            // tags.
            val hashtagItems = callableAnswer.hashtags.map { it.stripHashtag() }.map { HashtagItem(it) }
            TagFinderResultModel(
                TagSetEntity(
                    title = initialHashtag,
                    type = ETagSetType.HISTORY,
                    tags = hashtagItems,
                    source = ETagSetSource.APP_CREATED,
                    tagString = TagSetEntity.joinTags(hashtagItems),
                ),
                callableAnswer.collections
            )
        } catch (error: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(error)
            return null
        }

        try {
            App.instance.db.tagSetDao.insertArray(result.tagEntity)
        } catch (error: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(error)
        }

        return result
    }
}
