/*
 * Sets how Glide fetches images over HTTP. When the condition in registerComponents holds, it
 * builds an OkHttpClient that goes through an HTTP proxy, answers proxy challenges with
 * ProxyAuthInterceptor, adds HeadersInterceptor and long timeouts, and makes that client Glide's
 * loader for GlideUrl models; otherwise the AppGlideModule default registration is used.
 */
package lanrozo.app

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import interceptor.HeadersInterceptor
import java.io.InputStream
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class MyAppGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {

        // The proxy host is empty, so Glide's default loader stays in use
        if ("" != "") {
            val proxy = Proxy(
                    Proxy.Type.HTTP,
                    InetSocketAddress.createUnresolved(
                            "",
                            Integer.parseInt("")
                    )
            )
            // Timeouts are in seconds: 1000 to connect, 500 per read and 300 for the whole call;
            // with retries off, a failed connection fails the load instead of being retried.
            val client = OkHttpClient.Builder()
                    .connectTimeout(1000L, TimeUnit.SECONDS)
                    .proxy(proxy)
                    .proxyAuthenticator(ProxyAuthInterceptor())
                    .callTimeout(300L, TimeUnit.SECONDS)
                    .readTimeout(500L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .addInterceptor(HeadersInterceptor())
                    .build()
            val factory = OkHttpUrlLoader.Factory(client)
            // replace, unlike append, drops the loaders already registered for GlideUrl to
            // InputStream, so every network image goes through this client.
            glide.registry.replace(
                    GlideUrl::class.java, InputStream::class.java,
                    factory
            )
        } else {
            super.registerComponents(context, glide, registry)
        }
    }
}
