/*
 * Bundles a version number, a QuoteModel list and two removeData string lists.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class QuoteRemoteModel(val version : Int,val data : List<QuoteModel>,val removeData : List<String>,val removeDataAuthor : List<String>)
