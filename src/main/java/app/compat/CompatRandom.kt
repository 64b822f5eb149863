/*
 * Picks a random source by Android SDK level, where the level is read by reflection so that a
 * failed lookup leaves it unknown instead of failing.
 */
package app.compat

import app.random.RandomSource
import app.random.ThreadLocalRandomSource
import kotlin.random.Random

open class CompatRandom : RandomSource() {

    private companion object BuildInfo {
        private val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
                .takeIf { it is Int } as Int?
        } catch (thr: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    /**
     * True when the SDK level is unknown or at least the receiver; a failed lookup, a non-Int
     * value and a level of zero or less all count as unknown.
     */
    private val Int.isSdkAtLeast: Boolean
        get() = sdkInt == null || sdkInt >= this

    override fun getRandom(): Random {
        return if (34.isSdkAtLeast)
            ThreadLocalRandomSource()
        else
            super.getRandom()
    }
}
