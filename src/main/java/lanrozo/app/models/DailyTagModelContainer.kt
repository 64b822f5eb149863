/*
 * Wraps a list of DailyTagModel entries in a single data field.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class DailyTagModelContainer(val data:List<DailyTagModel>)
