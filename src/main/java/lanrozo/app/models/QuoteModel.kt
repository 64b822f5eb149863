/*
 * Holds one quote's text, author and genre as immutable strings.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class QuoteModel(val quote : String,val author : String,val genre : String)
