// Replacement for the app's callable server, which cannot be had: the Functions stand-in hands
// each call here.
package callableserver

object CallableServer {
    fun handle(name: String, data: Any?): Any? = throw IllegalArgumentException("Unknown callable $name")
}
