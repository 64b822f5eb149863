/*
 * Typed one-argument function; its invoke operator allows plain call syntax.
 */
package app.functional

interface OneArgFunction<P1, R> : Function<R> {
    operator fun invoke(arg1: P1): R
}
