/*
 * Small List helpers for taking a prefix, removing duplicates and cutting a window.
 */
package lanrozo.app.util.extensions

/**
 * A list longer than i yields a subList view over the same backing list.
 */
fun <T> List<T>.take(i: Int): List<T> =
    if (this.size > i) this.subList(0, i)
    else this

fun <T> List<T>.distinct(): List<T> {
    val result = ArrayList<T>()
    this.forEach {
        if (!result.contains(it)) {
            result.add(it)
        }
    }
    return result
}

/**
 * Only to is clamped to size; from must already be in range.
 */
fun <T> List<T>.slice(from: Int, to: Int): List<T> =
    this.subList(fromIndex = from, toIndex = if (this.size < to) this.size else to)
