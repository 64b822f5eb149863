/*
 * Immutable value pairing a header string with a description string.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class EmojiDescModel(val header:String,val desc:String)
