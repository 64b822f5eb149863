/*
 * Enumerates the kinds of rows a DataCacheEntity can hold, and each constant carries a fixed
 * string in type.
 */
package lanrozo.app.appdata.room.tables

/**
 * These are type of cache entity
 */
enum class DataCacheEntityTypeRM(val type: String) {
    /**
     * The type strings differ from the constant names, so any code that matches on type must use
     * these exact values.
     */
    TOP_TAGS("top_tags2"),
    TRENDING_TAGS("trending_tags2"),
    TOP_TAGS_UPDATE_TIME("top_tags_update"),
    TREND_TAGS_UPDATE_TIME("trend_tags_update"),

    TOP_COLLECTIONS("top_collections"),
    TRENDING_COLLECTIONS("trending_collections"),
    NEW_COLLECTIONS("new_collections"),
    TOP_COLLECTIONS_UPDATE_TIME("top_collections_update"),
    TREND_COLLECTIONS_UPDATE_TIME("trend_collections_update"),
    NEW_COLLECTIONS_UPDATE_TIME("new_collections_update"),

    POSTS_ANALYZED("posts_analyzed"),

    PRESETS("presets"),

    CONTAINING_RESULTS("containing"),

    MESSAGE_CENTER("message_center"),
}
