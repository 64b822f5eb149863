/*
 * Rebuilds each request with the user agent, app id and api key headers before passing it on.
 * header replaces any existing value of the same name, and the values are read again for every
 * request.
 */
package interceptor

import okhttp3.Interceptor
import okhttp3.Response
import retro.falconapi.ApiConstants
import retro.falconapi.ApiConfigurator
import retro.falconapi.models.output.singletons.UserAgent

/**
 * Adds the API client's default headers to every request.
 */
class HeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header(ApiConstants.userAgentHeader, UserAgent.getInstance().toString())
            .header("X-App-Id", ApiConfigurator.appId)
            .header("X-Api-Key", ApiConfigurator.apiKey)
            .build()
    )
}
