/*
 * Names where a tag set came from, and each constant is paired with a string in type.
 */
package lanrozo.app.appdata.room.tables

enum class ETagSetSource(val type: String) {
    APP_CREATED("app_created"),
    USER_CREATED("user_created"),
    PRESET("preset"),
    ADVANCE_CREATED("advance_created"),

    /**
     * The collection sources add a _source suffix, so their strings differ from the ETagPlace
     * ones.
     */
    TOP_COLLECTIONS("top_collections_source"),
    TRENDING_COLLECTIONS("trending_collections_source"),
    NEW_COLLECTIONS("new_collections_source"),

    RELATED_SEARCH("related_search"),
    RELATED_CREATE("related_create"),

    TAG_POOL("tag_pool"),

    BAN_CHECKER("ban_checker"),

    QUOTES("quote"),

    SHORT_CAP("short_cap"),
}
