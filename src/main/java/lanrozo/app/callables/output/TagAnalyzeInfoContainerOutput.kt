/*
 * Result wrapping a list of TagAnalyzeInfoOutput entries, extending BaseOutput.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep

@Keep
data class TagAnalyzeInfoContainerOutput(
    val analyzeInfos: List<TagAnalyzeInfoOutput>
) : BaseOutput()
