/*
 * Checks convertText on three fonts: one mapping letters and digits to glyph alphabets, one
 * wrapping characters in a prefix and suffix, and one reversed.
 */
package lanrozo.app.util

import android.app.Application
import lanrozo.app.models.FontModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FontTextConverterTest {

    private val circled = FontModel(
        id = "circled", fontName = "Circled", sortName = "circled",
        fontLower = "ⓐⓑⓒⓓⓔⓕⓖⓗⓘⓙⓚⓛⓜⓝⓞⓟⓠⓡⓢⓣⓤⓥⓦⓧⓨⓩ",
        fontUpper = "ⒶⒷⒸⒹⒺⒻⒼⒽⒾⒿⓀⓁⓂⓃⓄⓅⓆⓇⓈⓉⓊⓋⓌⓍⓎⓏ",
        fontDigits = "⓪①②③④⑤⑥⑦⑧⑨"
    )

    @Test
    fun lettersAndDigitsAreMappedByTheirOffsetAndOthersKept() {
        // 'h' has offset 7 in a-z and 'I' has offset 8 in A-Z, giving 'ⓗ' and 'Ⓘ'; the space and
        // '!' have no alphabet and pass through unchanged.
        assertEquals("ⓗⒾ ②⓪!", FontTextConverter.convertText("hI 20!", circled, ""))
    }

    @Test
    fun prefixAndSuffixWrapEachCharacterButTheIgnoredOnes() {
        val underlined = FontModel("u", "Under", "u", fontLower = null, fontUpper = null, fontDigits = null, prefix = "[", suffix = "]")
        // The space, also passed as the third argument, is the one character left without
        // brackets.
        assertEquals("[a] [b]", FontTextConverter.convertText("a b", underlined, " "))
    }

    @Test
    fun reversedFontsTurnTheWholeResultAround() {
        val mirror = FontModel("m", "Mirror", "m", fontLower = null, fontUpper = null, fontDigits = null, reverse = true)
        assertEquals("cba", FontTextConverter.convertText("abc", mirror, ""))
    }
}
