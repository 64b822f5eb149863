/*
 * Wraps the ProgressRemoteData messages list in one immutable value object.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class ProgressRemoteDataContainer(val messages : List<ProgressRemoteData>)
