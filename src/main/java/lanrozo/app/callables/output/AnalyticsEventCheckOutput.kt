/*
 * Result that reports whether an event was saved, false by default.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep

@Keep
data class AnalyticsEventCheckOutput(val eventSaved: Boolean = false) : BaseOutput()
