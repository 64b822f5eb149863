/*
 * Typed five-argument function; its invoke operator allows plain call syntax.
 */
package app.functional

interface FiveArgFunction<P1, P2, P3, P4, P5, R> : Function<R> {
    operator fun invoke(arg1: P1, arg2: P2, arg3: P3, arg4: P4, arg5: P5): R
}
