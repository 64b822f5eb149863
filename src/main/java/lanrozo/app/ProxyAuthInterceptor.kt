/*
 * Gives proxy credentials to OkHttp: as the client's proxy authenticator, authenticate receives
 * the proxy's challenge response and returns the request to send again, which in its credential
 * branch carries a Basic Proxy-Authorization header.
 */
package lanrozo.app

import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class ProxyAuthInterceptor internal constructor() : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // The proxy login is empty, so the request is returned unchanged
        if ("" != "") {
            val username: String = ""
            val password: String = ""
            return response.request.newBuilder()
                    .header("Proxy-Authorization", Credentials.basic(username, password))
                    .build()
        }
        return response.request
    }
}
