/*
 * Immutable value pairing a header string with a list of tag strings.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class DailyTagModel(val header:String,val tags:List<String>)
