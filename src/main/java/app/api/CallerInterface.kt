package app.api

/**
 * Hands the API the object it works for, such as the application context.
 */
fun interface CallerInterface<T> {
    /**
     * A fun interface, so a lambda returning the caller object can be passed.
     */
    fun getCallerObject(): T
}
