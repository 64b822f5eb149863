/*
 * Pairs a list of important-day records with a list of removeData strings.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class ImportantDaysRemoteModel (
    val data : List<ImportantDaysModel>,
    val removeData: List<String>
)
