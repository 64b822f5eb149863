/*
 * Typed three-argument function; its invoke operator allows plain call syntax.
 */
package app.functional

interface ThreeArgFunction<P1, P2, P3, R> : Function<R> {
    operator fun invoke(arg1: P1, arg2: P2, arg3: P3): R
}
