/*
 * Gives each place a string type value and converts a stored ETagPlace into one of these places.
 * fromTagPlace is the only conversion path: null falls back to MY_LIST, and both EDIT and
 * CREATED_RESULT become CREATE, so the mapping is many-to-one and cannot be reversed.
 */
package lanrozo.app.callables.input

import lanrozo.app.appdata.room.tables.ETagPlace

enum class HashtagSetCurrentPlace(val type: String) {
    MY_LIST("myList"),
    HISTORY("history"),
    PRESET("preset"),
    ANALYZE("analyze"),
    CREATE("create"),
    ADVANCE_CREATE("advancedCreate"),
    TOP_COLLECTIONS("popular"),
    TRENDING_COLLECIONS("trending"),
    NEW_COLLECTIONS("new"),
    RELATED_CREATEDS("relatedCreated"),
    RELATED_SEARCH("relatedSearch"),
    TAG_POOL("tagPool"),
    BAN_CHECK("banCheck");

    companion object {
        /**
         * The when is an expression with no else branch, so adding an ETagPlace constant stops
         * compiling until a branch is added here.
         */
        fun fromTagPlace(place: ETagPlace?): HashtagSetCurrentPlace {
            return when (place) {
                null,
                ETagPlace.MY_LIST -> MY_LIST
                ETagPlace.HISTORY -> HISTORY
                ETagPlace.PRESET -> PRESET
                ETagPlace.EDIT -> CREATE
                ETagPlace.ANALYZE -> ANALYZE
                ETagPlace.ADVANCE_CREATE -> ADVANCE_CREATE
                ETagPlace.TOP_COLLECTIONS -> TOP_COLLECTIONS
                ETagPlace.TRENDING_COLLECTIONS -> TRENDING_COLLECIONS
                ETagPlace.NEW_COLLECTIONS -> NEW_COLLECTIONS
                ETagPlace.RELATED_CREATEDS -> RELATED_CREATEDS
                ETagPlace.RELATED_SEARCH -> RELATED_SEARCH
                ETagPlace.TAG_POOL -> TAG_POOL
                ETagPlace.BAN_CHECKER -> BAN_CHECK
                ETagPlace.CREATED_RESULT -> CREATE
            }
        }
    }
}
