/*
 * Each action carries its type, which BaseActivity.checkUserAction uses for the free-copy
 * allowance. Its constant name is what ProManager passes to the pro dialog and what isFree
 * compares against remote config.
 */
package lanrozo.app.enums

import lanrozo.app.util.AppConfig

/**
 * Actions that the pro upgrade unlocks; the remote pro features list names the ones left free.
 */
enum class EUserActions(val type: EUserActionType) {
    COPY_SAVED(EUserActionType.COPY),
    COPY_HISTORY(EUserActionType.COPY),
    COPY_PRESET(EUserActionType.COPY),
    COPY_CREATED(EUserActionType.COPY),
    COPY_TOP_LIST(EUserActionType.COPY),
    COPY_RELATED_COLLECTION(EUserActionType.COPY),
    COPY_TAG_POOL(EUserActionType.COPY),
    COPY_BAN_CHECK(EUserActionType.COPY),
    COPY_ANALYZE(EUserActionType.COPY),
    SAVE_HISTORY(EUserActionType.SAVE),
    SAVE_PRESET(EUserActionType.SAVE),
    SAVE_CREATED(EUserActionType.SAVE),
    SAVE_TOP_LIST(EUserActionType.SAVE),
    SAVE_RELATED_COLLECTION(EUserActionType.SAVE),
    SAVE_RELATED_SEARCH(EUserActionType.SAVE),
    SAVE_TAG_POOL(EUserActionType.SAVE),
    SAVE_BAN_CHECK(EUserActionType.SAVE),
    ANALYZE(EUserActionType.OTHER),
    ANALYZE_SORT(EUserActionType.OTHER),
    CREATE_HASHTAGS(EUserActionType.OTHER);

    /**
     * True only when the remote pro features exist and their freeActions list holds this exact
     * name, such as "COPY_SAVED". Without that config, every action is gated.
     */
    fun isFree(): Boolean = AppConfig.getProFeatures()?.freeActions?.contains(name) == true
}
