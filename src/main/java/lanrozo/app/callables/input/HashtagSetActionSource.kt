/*
 * Maps the tag-set origin stored in the app's tables to the string type that
 * HashtagSetActionInput.manualMap writes. fromTagSetSource maps each ETagSetSource constant one to
 * one, and a null source is treated as APP_CREATED.
 */
package lanrozo.app.callables.input

import lanrozo.app.appdata.room.tables.ETagSetSource

enum class HashtagSetActionSource(val type: String) {
    APP_CREATED("create"),
    USER_CREATED("manual"),
    PRESET("preset"),
    ADVANCE_CREATED("advancedCreate"),
    TOP_COLLECTIONS("popular"),
    TRENDING_COLLECTIONS("trending"),
    NEW_COLLECTIONS("new"),
    RELATED_CREATEDS("relatedCreated"),
    RELATED_SEARCH("relatedSearch"),
    TAG_POOL("tagPool"),
    BAN_CHECK("banCheck"),
    QUOTES("quote"),
    SHORT_CAP("shortCap");

    companion object {
        fun fromTagSetSource(source: ETagSetSource?): HashtagSetActionSource {
            // The when is an expression, so adding an ETagSetSource constant fails to compile
            // until it gets a branch here.
            return when (source) {
                ETagSetSource.APP_CREATED, null -> HashtagSetActionSource.APP_CREATED
                ETagSetSource.USER_CREATED -> HashtagSetActionSource.USER_CREATED
                ETagSetSource.PRESET -> HashtagSetActionSource.PRESET
                ETagSetSource.ADVANCE_CREATED -> HashtagSetActionSource.ADVANCE_CREATED
                ETagSetSource.TOP_COLLECTIONS -> HashtagSetActionSource.TOP_COLLECTIONS
                ETagSetSource.TRENDING_COLLECTIONS -> HashtagSetActionSource.TRENDING_COLLECTIONS
                ETagSetSource.NEW_COLLECTIONS -> HashtagSetActionSource.NEW_COLLECTIONS
                // Some names differ between the enums: RELATED_CREATE maps to RELATED_CREATEDS and
                // BAN_CHECKER maps to BAN_CHECK, whose types are relatedCreated and banCheck.
                ETagSetSource.RELATED_CREATE -> HashtagSetActionSource.RELATED_CREATEDS
                ETagSetSource.RELATED_SEARCH -> HashtagSetActionSource.RELATED_SEARCH
                ETagSetSource.TAG_POOL -> HashtagSetActionSource.TAG_POOL
                ETagSetSource.BAN_CHECKER -> HashtagSetActionSource.BAN_CHECK
                ETagSetSource.QUOTES -> HashtagSetActionSource.QUOTES
                ETagSetSource.SHORT_CAP -> HashtagSetActionSource.SHORT_CAP
            }
        }
    }
}
