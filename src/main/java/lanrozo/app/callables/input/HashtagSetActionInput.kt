/*
 * Describes a user action on a hashtag set (copy, add to list or create) as request input.
 * fromViewTags turns view data into tag lists and source enums. manualMap flattens the action into
 * strings and a nested collection map. generateActionId hashes the tags and the action into an id,
 * which mapToLogsREntity stores so log entries can be matched.
 */
package lanrozo.app.callables.input

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import lanrozo.app.appdata.room.tables.LogTypeRM
import lanrozo.app.appdata.room.tables.LogsREntity
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.util.extensions.stripHashtag
import billing.ProManager

@Keep
class HashtagSetActionInput(
    val event: HashtagSetActionType,
    val source: HashtagSetCurrentPlace,
    val collection: HashtagSetActionCollectionInput,
    @get:JsonProperty("isProAvailable") val isProAvailable: Boolean = ProManager.isPro()
) : BaseInput() {

    companion object {
        fun fromViewTags(data: ViewTagCollectionData, actionType: HashtagSetActionType): HashtagSetActionInput {
            val currentPlace = HashtagSetCurrentPlace.fromTagPlace(data.currentPlace)

            val hashtags = data.list
                .filter {
                    // For COPY the filter rejects every tag, so hashtags is empty and only
                    // originalHashtags carries the set.
                    it.tag.isNotBlank() && (actionType == HashtagSetActionType.ADD_TO_LIST
                            || actionType == HashtagSetActionType.CREATE)
                }
                .map { it.tagWithoutDiaz.stripHashtag() }

            val unselectedHashtags: List<String> = listOf()

            val source = HashtagSetActionSource.fromTagSetSource(data.source)

            // Without an original string the current non-blank tags are used. Otherwise the string
            // is split on '#', so "#cat#dog" gives "", "cat" and "dog", and the blank first piece
            // is dropped.
            val originalHashtags = data.originalTagString.let { originalTagString ->
                if (originalTagString.isNullOrBlank()) {
                    data.list.filter { it.tag.isNotBlank() }.map { it.tagWithoutDiaz.stripHashtag() }
                } else {
                    originalTagString.split("#").filter { it.isNotBlank() }.map {
                        it.stripHashtag()
                    }
                }
            }

            val collection = HashtagSetActionCollectionInput(
                hashtags,
                unselectedHashtags,
                source,
                originalHashtags
            )

            return HashtagSetActionInput(actionType, currentPlace, collection)
        }
    }

    override fun fieldsToHash(): List<String> {
        return super.fieldsToHash().toMutableList().apply {
            addAll(listOf("event", "source", "isProAvailable", "collection"))
        }
    }

    // Id built from the normalized tags and the action type
    fun generateActionId(): String {
        // List.hashCode depends on order, so the same tags in a different order give a different
        // id. An empty list hashes to 1, so every COPY built by fromViewTags yields the hash of
        // "1_copy".
        val tagsHash = collection.hashtags.map { it.stripHashtag() }.hashCode()
        val hashString = "${tagsHash}_${event.action}"
        return hashString.hashCode().toString()
    }

    override fun manualMap(): MutableMap<String, Any> {
        return super.manualMap().apply {
            this["event"] = event.action
            this["source"] = source.type
            this["isProAvailable"] = isProAvailable
            this["collection"] = mapOf(
                "hashtags" to collection.hashtags,
                "unselectedHashtags" to collection.unselectedHashtags,
                "source" to collection.source.type,
                "originalHashtags" to collection.originalHashtags
            )
        }
    }

    /**
     * Stores only the action id in object1, so log entries can be matched to an action by
     * id.
     */
    fun mapToLogsREntity(): LogsREntity {
        return LogsREntity(
            type = LogTypeRM.HASHTAG_ACTION,
            object1 = generateActionId()
        )
    }

}
