/*
 * Checks whether the device's active network reports internet capability.
 */
package lanrozo.app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import lanrozo.app.App

object NetworkUtil {
    @JvmStatic
    fun isOnline(): Boolean {
        val manager = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, or no capabilities for it, the answer is false.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
