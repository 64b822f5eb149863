package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the API which user a request is made for.
 */
class UserIdInterceptor(private val userId: Long) : Interceptor {
    /**
     * The id is fixed at construction; another user needs another interceptor.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-User-Id", userId.toString()).build())
}
