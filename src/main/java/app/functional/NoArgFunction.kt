/*
 * Typed zero-argument function; its invoke operator allows plain call syntax.
 */
package app.functional

interface NoArgFunction<R> : Function<R> {
    operator fun invoke(): R
}
