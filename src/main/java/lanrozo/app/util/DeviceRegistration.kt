/*
 * Registers this device's FCM token with the backend through CallableServices. register either
 * uses the token passed in or asks FirebaseMessaging for it asynchronously. registerToken then
 * skips a token equal to the stored one, and saves the token only after the call returns non-null,
 * so a failed call is retried on a later register.
 */
package lanrozo.app.util

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import lanrozo.app.App
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.DeviceRegisterInput
import kotlinx.coroutines.launch

object DeviceRegistration {

  private fun registerToken(fcmToken: String) {
    if (GeneralUtil.getFcmToken() == fcmToken) {
      return
    }
    App.instance.appScope.launch {
      CallableServices.callDeviceRegister(DeviceRegisterInput(fcmToken))?.let {
        // call was successful
        GeneralUtil.setFcmToken(fcmToken)
      }
    }
  }

  fun register(fcmToken: String? = null) {
    if (fcmToken == null) {
      FirebaseMessaging.getInstance().token.addOnCompleteListener { onTokenResult(it) }
    } else {
      registerToken(fcmToken)
    }
  }

  private fun onTokenResult(task : Task<String>) {
    if (task.isSuccessful) {
      val token = task.result
      if (token != null) {
        registerToken(token)
      }
    }
  }
}
