package lanrozo.app.quotes

import lanrozo.app.models.FontContainer
import lanrozo.app.models.ShortQuoteModel
import lanrozo.app.util.RemoteConfigParam

/**
 * The remote short captions without the removed ones.
 */
fun loadQuotes(): List<ShortQuoteModel> {
    val remote = RemoteConfigParam.ShortQuotesParam.getValue()
    // Removal matches the exact caption text, so a caption listed in removeData never shows.
    return remote.data.filterNot { remote.removeData.contains(it.caption) }
}

/**
 * Captions whose text or category holds every word of the query, case ignored.
 */
fun filterShortQuotes(words: String, quotes: List<ShortQuoteModel>): List<ShortQuoteModel> {
    // A blank query yields no words, so all() is true and every caption passes.
    val parts = words.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
    return quotes.filter { quote -> parts.all { quote.caption.contains(it, true) || quote.category.contains(it, true) } }
}

/**
 * The fonts from remote config, without the disabled ones.
 */
fun loadFontContainer(): FontContainer {
    val container = RemoteConfigParam.FontConverterOverrideParam.getValue()
    // Missing ignored chars become an empty string, and a null disabled flag counts as enabled.
    return FontContainer(container.suffixPrefixIgnoredChars ?: "", container.fonts.orEmpty().filter { it.disabled != true })
}
