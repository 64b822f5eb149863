/*
 * Adapts the JDK ThreadLocalRandom to Kotlin's Random API, fetching the calling thread's generator
 * on every call, so one instance can be shared across threads.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : kotlin.random.Random() {
    private fun impl(): Random {
        return ThreadLocalRandom.current()
    }

    override fun nextBits(bitCount: Int): Int {
        // The unsigned shift keeps the top bitCount bits, so bitCount 8 shifts by 24 and gives
        // 0..255. The mask is all ones for positive bitCount and zero for 0, so nextBits(0)
        // returns 0.
        return impl().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
    }

    override fun nextDouble(bound: Double): Double {
        return ThreadLocalRandom.current().nextDouble(bound)
    }

    override fun nextLong(origin: Long, bound: Long): Long {
        return ThreadLocalRandom.current().nextLong(origin, bound)
    }

    override fun nextLong(bound: Long): Long {
        return ThreadLocalRandom.current().nextLong(bound)
    }

    override fun nextInt(origin: Int, bound: Int): Int {
        return ThreadLocalRandom.current().nextInt(origin, bound)
    }
}
