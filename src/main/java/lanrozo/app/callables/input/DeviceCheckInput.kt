/*
 * Request input for a device check that sends only the base device fields.
 */
package lanrozo.app.callables.input

import androidx.annotation.Keep

@Keep
class DeviceCheckInput : BaseInput()
