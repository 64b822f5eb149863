/*
 * Request input that registers the device with an FCM token, appending fcmToken to the hashed
 * fields and to the fallback map.
 */
package lanrozo.app.callables.input

import androidx.annotation.Keep

@Keep
class DeviceRegisterInput(val fcmToken: String) : BaseInput() {

    override fun fieldsToHash(): List<String> {
        return super.fieldsToHash().toMutableList().apply { addAll(listOf("fcmToken")) }
    }

    override fun manualMap(): MutableMap<String, Any> {
        return super.manualMap().apply {
            this["fcmToken"] = fcmToken
        }
    }
}
