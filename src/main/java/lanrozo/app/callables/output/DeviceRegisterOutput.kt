/*
 * Result with no data; its only field is private and defaults to null.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep

@Keep
data class DeviceRegisterOutput(private val unused: String? = null) : BaseOutput()
