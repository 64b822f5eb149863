/*
 * Kinds of hashtag-set action, where action is the string manualMap writes as event.
 */
package lanrozo.app.callables.input

enum class HashtagSetActionType(val action: String) {
    COPY("copy"),
    ADD_TO_LIST("addToList"),
    CREATE("create")
}
