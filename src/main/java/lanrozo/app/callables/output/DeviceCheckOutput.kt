/*
 * Result of a device check, carrying only a creation time value.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep

@Keep
data class DeviceCheckOutput(val creationTime: Long) : BaseOutput()
