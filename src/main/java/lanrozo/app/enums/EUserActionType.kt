/*
 * Kinds of user actions; BaseActivity gives COPY actions a free-copy allowance.
 */
package lanrozo.app.enums

enum class EUserActionType {
    SAVE,
    COPY,
    OTHER,
}
