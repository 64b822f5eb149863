/*
 * Stores defaultValue when key is absent, then returns the stored value.
 */
package lanrozo.app.util.extensions

fun <T, K: Any> MutableMap<T, K>.getOrPut(key: T, defaultValue: K): K {
    if(this[key] == null){
        this[key] = defaultValue
    }
    return this[key]!!
}
