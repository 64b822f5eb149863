package callableinput

import androidx.annotation.Keep
import lanrozo.app.callables.input.BaseInput

/**
 * Request of the app-start data; it carries only the device.
 */
@Keep
class AppStartInput : BaseInput()
