/*
 * Lists the places where a tag set is shown, and each place fixes four display flags next to its
 * type string.
 */
package lanrozo.app.appdata.room.tables

/**
 * Place where a tag set is shown, together with its display flags.
 */
enum class ETagPlace(val type: String, val haveBackground: Boolean,
                     val isCheckable: Boolean, val isPoolEnabled: Boolean, val isChecked: Boolean) {
    /**
     * The flag order is haveBackground, isCheckable, isPoolEnabled, isChecked, and all four are
     * Boolean, so swapping two positional arguments still compiles.
     */
    MY_LIST("my_list", true, false, true, false),
    HISTORY("history", true, false, true, false),

    PRESET("preset", true, false, true, false),
    /**
     * EDIT and ADVANCE_CREATE are the only checkable places, and both start checked with no
     * background and no pool.
     */
    EDIT("edit", false, true, false, true),

    /**
     * ANALYZE sets every flag to false.
     */
    ANALYZE("analyze", false, false, false, false),
    ADVANCE_CREATE("advancedCreate", false, true, false, true),
    CREATED_RESULT("createdResult", true, false, true, false),
    RELATED_CREATEDS("createdRelateds", true, false, true, false),
    RELATED_SEARCH("searchRelateds", true, false, true, false),

    TOP_COLLECTIONS("top_collections", true, false, true, false),
    TRENDING_COLLECTIONS("trending_collections", true, false, true, false),
    NEW_COLLECTIONS("new_collections", true, false, true, false),

    /**
     * TAG_POOL and BAN_CHECKER enable the pool without a background.
     */
    TAG_POOL("tag_pool", false, false, true, false),
    BAN_CHECKER("ban_checker", false, false, true, false),
}
