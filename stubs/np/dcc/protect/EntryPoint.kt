// Stand-in for the code protector's loader (not served by the registry): the native library that
// it would load is not part of the project, so it loads nothing.
package np.dcc.protect

object EntryPoint {
    @JvmStatic
    fun stub(index: Int) {
    }
}
