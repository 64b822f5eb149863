/*
 * Immutable value pairing an emoji string with a Double popularity value.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class EmojiDataModel(val emoji:String,val popularity:Double)
