package androidx.lifecycle

import android.os.Bundle

internal class b0_2(
    savedStateRegistry: q0.c_2,
    viewModelStoreOwner: ViewModelStoreOwner,
) : q0.c_2.c_3 {
    private val a: q0.c_2 = savedStateRegistry
    private val d by lazy { a0_2.e(viewModelStoreOwner) }
    private var b: Boolean = false
    private var c: Bundle? = null

    override fun a(): Bundle {
        val bundle = Bundle()
        c?.let { bundle.putAll(it) }
        // Entries whose state is Bundle.EMPTY are left out of the saved bundle.
        c().f().forEach { entry ->
            val savedState = entry.value.d().a()
            if (savedState != Bundle.EMPTY)
                bundle.putBundle(entry.key, savedState)
        }
        // Resets the flag so the next d() reads the state from the registry again.
        b = false
        return bundle
    }

    fun b(key: String): Bundle? {
        d()
        val restored = c?.getBundle(key)
        c?.remove(key)
        // Once every key is consumed, the restored bundle is released.
        if (c?.isEmpty != false) c = null
        return restored
    }

    // Restores the saved state only once and makes sure the handles view model exists.
    fun d() {
        if (b) return
        c = a.b("androidx.lifecycle.internal.SavedStateHandlesProvider")
        b = true
        c()
    }

    private fun c() = d
}
