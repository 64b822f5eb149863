/*
 * Log categories, each paired with the string code a log document stores in logType.
 */
package lanrozo.app.firestore.documents

enum class LogType(val value: String) {
    GENERAL("general"),
    REQUEST_ERROR("request_error"),
    LOGIN_ERROR("login_err"),
    REMOTE_FETCH_ERROR("remote_fetch_err"),
    REMOTE_FETCH_ERROR_NONFATAL("remote_fetch_err_fatal")
}
