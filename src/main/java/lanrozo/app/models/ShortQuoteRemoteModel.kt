/*
 * Pairs a ShortQuoteModel list with a removeData list of plain strings.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class ShortQuoteRemoteModel(val data : List<ShortQuoteModel>,val removeData : List<String>)
