package lanrozo.app.util

import com.google.firebase.messaging.FirebaseMessaging
import lanrozo.app.App
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.DeviceRegisterInput
import kotlinx.coroutines.launch

object DeviceRegistration {

  private fun registerToken(fcmToken: String) {
    // Skips the network call when this token was already registered; the cached token is stored
    // only after a successful call, so a failed call is retried next time.
    if (GeneralUtil.fcmToken == fcmToken) {
      return
    }
    App.instance.appScope.launch {
      CallableServices.callDeviceRegister(DeviceRegisterInput(fcmToken))?.let {
        // call was successful
        GeneralUtil.fcmToken = fcmToken
      }
    }
  }

  fun register(fcmToken: String? = null) {
    if (fcmToken == null) {
      // With no token given, the current token is fetched asynchronously and registered from the
      // callback.
      FirebaseMessaging.g().i().c { onTokenResult(it) }
    } else {
      registerToken(fcmToken)
    }
  }

  private fun onTokenResult(task : e4.h<String>) {
    if (task.p()) {
      val token = task.l()
      if (token != null) {
        registerToken(token)
      }
    }
  }
}
