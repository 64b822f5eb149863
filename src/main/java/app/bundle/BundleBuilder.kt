/*
 * Wraps one Android Bundle and exposes typed setters that write doubles, strings and bundle arrays
 * straight into it.
 */
package app.bundle

import android.os.Bundle

class BundleBuilder {
    val bundle = Bundle()

    fun putDouble(key: String, `val`: Double) {
        bundle.putDouble(key, `val`)
    }

    fun putString(key: String, value: String) {
        bundle.putString(key, value)
    }

    fun putBundleArray(key: String, values : Array<Bundle>) {
        bundle.putParcelableArray(key, values)
    }

}
