package app.random

import kotlin.random.Random
import kotlin.random.asKotlinRandom

/**
 * Supplies the Random that CompatRandom picks by SDK level; by default one backed by java.util.Random.
 */
open class RandomSource {
    open fun getRandom(): Random {
        // Builds a new Random on each call; keep it to continue one sequence.
        return java.util.Random().asKotlinRandom()
    }
}
