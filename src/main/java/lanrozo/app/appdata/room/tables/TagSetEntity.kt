/*
 * Defines a Room table of named tag sets, each with a source, a type, a list of hashtags and a
 * stored joined tag string. The entity can turn itself into a quote model when its source and tag
 * count match one of two fixed shapes.
 */
package lanrozo.app.appdata.room.tables

import androidx.room.Entity
import tags.HashtagItem
import lanrozo.app.models.QuoteModel
import lanrozo.app.models.ShortQuoteModel
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.extensions.toHashtag

/**
 * setId is the primary key and defaults to a random 10-character alphanumeric string; tagString
 * defaults to joinTags(tags), computed once when the object is built, so passing it explicitly can
 * make it differ from tags.
 */
@Entity(tableName = "TagSetREntity", primaryKeys = ["setId"])
data class TagSetEntity(
    val title: String,
    val source: ETagSetSource,
    val type: ETagSetType,
    val tags: List<HashtagItem> = listOf(),
    private var originalTagString: String? = null,
    val tagString: String = joinTags(tags),
    val setId: String = GeneralKTUtil.randomAlphanumeric(10),
    val creationTime: Long = System.currentTimeMillis(),
    var updateTime: Long = System.currentTimeMillis()
) {

    // Falls back to the joined tags when no original tag string is stored
    fun resolveTagString(): String {
        return if (originalTagString.isNullOrBlank()) joinTags(tags) else originalTagString!!
    }

    /**
     * Only a QUOTES set with exactly three tags maps to a QuoteModel, with the tags taken in
     * order; any other source or count, including an empty list, gives null.
     */
    fun toQuoteModel(): QuoteModel? {
        if (source == ETagSetSource.QUOTES && tags.size == 3) {
            return QuoteModel(tags[0].hashtag, tags[1].hashtag, tags[2].hashtag)
        }
        return null
    }

    /**
     * Same rule for SHORT_CAP, which needs exactly two tags.
     */
    fun toShortQuoteModel(): ShortQuoteModel? {
        if (source == ETagSetSource.SHORT_CAP && tags.size == 2) {
            return ShortQuoteModel(tags[0].hashtag, tags[1].hashtag)
        }
        return null
    }

    companion object {
        /**
         * Each tag goes through toHashtag and is concatenated with no separator; an empty list
         * gives an empty string.
         */
        fun joinTags(tags: List<HashtagItem>): String {
            var s = ""
            for (tag in tags) {
                s += tag.hashtag.toHashtag()
            }
            return s
        }
    }
}
