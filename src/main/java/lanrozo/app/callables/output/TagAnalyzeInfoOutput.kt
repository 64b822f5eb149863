/*
 * One hashtag with its popularity score as a Double, itself a BaseOutput.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep

@Keep
data class TagAnalyzeInfoOutput(
    val hashtag: String,
    val popularity: Double,
) : BaseOutput()
