package lanrozo.app.errors

/**
 * A callable that failed on the server or on its way there.
 */
class ServerError(cause: Throwable) : Exception(cause.message, cause)
