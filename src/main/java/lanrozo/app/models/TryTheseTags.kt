/*
 * Gives a random pick of suggested tags from a default list of twenty, with the size set by
 * showCount.
 */
package lanrozo.app.models

import androidx.annotation.Keep
import lanrozo.app.util.extensions.take

@Keep
data class TryTheseTags(
    val showCount: Int = 4,
    val tags: List<String> = listOf(
        "catlife",
        "travel",
        "food",
        "bitcoin",
        "vegan",
        "fitness",
        "makeup",
        "picoftheday",
        "followme",
        "photographer",
        "basketball",
        "dogs",
        "wedding",
        "nature",
        "fashion",
        "blogger",
        "money",
        "yoga",
        "art",
        "music"
    )
) {

    /**
     * Each call shuffles a new copy of tags, so results differ from call to call. Any Throwable
     * from shuffling or from the imported take extension returns an empty list instead.
     */
    fun getRandomList(): List<String> {
        return try {
            tags.shuffled().take(showCount)
        } catch (e: Throwable) {
            //return empty list
            listOf()
        }
    }

}
