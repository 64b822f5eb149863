/*
 * Pins down the hashtag-normalising extensions and the order and bounds of the list helpers.
 */
package lanrozo.app.util.extensions

import org.junit.Assert.assertEquals
import org.junit.Test

class TagTextTest {

    @Test
    fun tagsAreNormalisedToOneFormWithAndWithoutTheSign() {
        assertEquals("#cats", "  Cats ".toHashtag())
        assertEquals("#cats", "#Cats".toHashtag())
        assertEquals("cats", " #Cats ".stripHashtag())
        // Only one leading sign goes: "##a" keeps the second.
        assertEquals("#a", "##a".stripHashtag())
    }

    @Test
    fun listHelpersKeepOrderAndClampTheirEnds() {
        assertEquals(listOf("a", "b"), listOf("a", "b", "c").take(2))
        assertEquals(listOf("a"), listOf("a").take(5))
        // Each item keeps the position of its first occurrence.
        assertEquals(listOf("b", "a"), listOf("b", "a", "b").distinct())
        // An end of 9 on a three-item list is cut back, leaving the items from index 1 on.
        assertEquals(listOf("b", "c"), listOf("a", "b", "c").slice(1, 9))
    }
}
