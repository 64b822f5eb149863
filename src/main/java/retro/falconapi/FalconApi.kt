/*
 * Builds and caches per-user HTTP clients and API wrappers for tag search and tag feeds. init must
 * run first: it stores the context provider and error handler and builds one base OkHttpClient,
 * from which every per-user client is derived. A getter call walks a fixed path: getTagFeed(5)
 * builds a TagFeed, whose constructor calls getTagFeedService(5), then getRetrofit(5, true), then
 * buildRetrofit, which gets the cookie store through getCookieStore(5). Each level keeps a map
 * keyed by user id, so repeated calls for the same id reuse one object.
 */
package retro.falconapi

import android.content.Context
import app.api.CallerInterface
import app.api.ResponseCallback
import app.api.TagDataApi
import app.api.TagSearchApi
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import interceptor.HeadersInterceptor
import interceptor.UserIdInterceptor
import java.io.File
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object FalconApi {
    /**
     * Passed into each TagSearcher and TagFeed when it is created, so a later init does not reach
     * instances already cached.
     */
    private var errorHandler: ResponseCallback? = null

    private lateinit var gsonFactory: GsonConverterFactory
    private lateinit var logInterceptor: HttpLoggingInterceptor
    /**
     * Built once by init; buildRetrofit copies its settings into each per-user client through
     * newBuilder.
     */
    private lateinit var okHttpClientBase: OkHttpClient

    lateinit var callerObjectInterface: CallerInterface<Context>

    /**
     * The host is built from appName lowercased with its first letter dropped; it serves the
     * TagSearchApi clients unless ApiConfigurator.baseUrl is set.
     */
    private val baseUrl = "https://i.i${ApiConstants.appName.lowercase().substring(1)}.com/api/"

    private val webUrl = "https://www.i${ApiConstants.appName.lowercase().substring(1)}.com"

    private val secondMillis: Long = 1000
    private val minuteMillis = 60 * secondMillis
    private val hourMillis = 60 * minuteMillis

    /**
     * Per-user caches; entries are only ever added here, so each object lives for the rest of the
     * process.
     */
    private val apiClients: MutableMap<Long, Retrofit> = mutableMapOf()
    private val cookiePrefs: MutableMap<Long, SharedPrefsCookiePersistor> = mutableMapOf()
    private val cookieJars: MutableMap<Long, PersistentCookieJar> = mutableMapOf()
    private val serviceCache: MutableMap<Long, TagSearchApi> = mutableMapOf()
    private val tagSearchers: MutableMap<Long, TagSearcher> = mutableMapOf()

    /**
     * Web-host clients are kept apart from apiClients, so one user can hold one client of each
     * kind.
     */
    private val webClients: MutableMap<Long, Retrofit> = mutableMapOf()
    private val tagFeedServices: MutableMap<Long, TagDataApi> = mutableMapOf()
    private val tagFeeds: MutableMap<Long, TagFeed> = mutableMapOf()

    /**
     * A nonzero user gets one persistent cookie jar, created on first use and shared by its API
     * and web clients.
     */
    private fun buildRetrofit(userId: Long, isWeb: Boolean): Retrofit {
        if (cookieJars[userId] == null && userId != 0L) {
            cookieJars[userId] = PersistentCookieJar(SetCookieCache(), getCookieStore(userId))
        }

        // User 0 gets no persisted cookies
        val cookieJar = if (userId == 0L) CookieJar.NO_COOKIES else cookieJars[userId]!!

        // newBuilder keeps the base client's timeouts, interceptors, cache and connection pool and
        // only swaps the cookie jar.
        val client = okHttpClientBase.newBuilder().cookieJar(cookieJar).build()

        val builder: Retrofit.Builder = Retrofit.Builder()
            .baseUrl(ApiConfigurator.baseUrl.ifEmpty { if (isWeb) webUrl else baseUrl })
            .client(client)

        return builder.addConverterFactory(gsonFactory).build()
    }

    /**
     * Each user id gets its own private SharedPreferences file, so cookies of different users stay
     * apart.
     */
    private fun buildCookiePrefs(userId: Long): SharedPrefsCookiePersistor {
        val prefs = callerObjectInterface.getCallerObject()
            .getSharedPreferences("CookiePersistenceee_$userId", Context.MODE_PRIVATE)

        return SharedPrefsCookiePersistor(prefs)
    }

    /**
     * Picks the map by isWeb, then returns the cached client or builds one while holding a lock on
     * the boxed user id.
     */
    private fun getRetrofit(userId: Long, isWeb: Boolean = false): Retrofit {
        val clients = if (isWeb) webClients else apiClients
        val existing = clients[userId]
        if (existing != null) {
            return existing
        }

        return synchronized(userId as Any) {
            clients[userId] = buildRetrofit(userId, isWeb)

            clients[userId]!!
        }
    }

    fun getCookieStore(userId: Long): SharedPrefsCookiePersistor {
        val existing = cookiePrefs[userId]
        if (existing != null) {
            return existing
        }

        return synchronized(userId as Any) {
            val prefs = buildCookiePrefs(userId)
            cookiePrefs[userId] = prefs

            prefs
        }
    }

    /**
     * Creates the TagSearchApi proxy on the API-host client; TagSearcher reads it once in its
     * constructor.
     */
    fun getService(userId: Long): TagSearchApi {
        val existing = serviceCache[userId]
        if (existing != null) {
            return existing
        }

        return synchronized(userId as Any) {
            val service = getRetrofit(userId).create(TagSearchApi::class.java)
            serviceCache[userId] = service

            service
        }
    }

    /**
     * Defaults to user 0, whose client sends and stores no cookies.
     */
    fun getTagSearcher(userId: Long = 0): TagSearcher {
        val existing = tagSearchers[userId]
        if (existing != null) {
            return existing
        }

        return synchronized(userId as Any) {
            val searcher = TagSearcher(userId, errorHandler)
            tagSearchers[userId] = searcher

            searcher
        }
    }

    /**
     * Like getService but on the web-host client, giving the TagDataApi used by TagFeed.
     */
    fun getTagFeedService(userId: Long): TagDataApi {
        val existing = tagFeedServices[userId]
        if (existing != null) {
            return existing
        }

        return synchronized(userId as Any) {
            val service = getRetrofit(
                userId, true
            ).create(TagDataApi::class.java)
            tagFeedServices[userId] = service

            service
        }
    }

    fun getTagFeed(userId: Long = 0): TagFeed {
        val existing = tagFeeds[userId]
        if (existing != null) {
            return existing
        }

        return synchronized(userId as Any) {
            val feed = TagFeed(userId, errorHandler)
            tagFeeds[userId] = feed

            feed
        }
    }

    /**
     * Must run before any getter; running it again rebuilds the base client, but clients already
     * cached keep the old one.
     */
    fun init(callerObjectInterface: CallerInterface<Context>, errorHandler: ResponseCallback?, userId: Long): FalconApi {
        this.callerObjectInterface = callerObjectInterface
        this.errorHandler = errorHandler
        gsonFactory = GsonConverterFactory.create()
        logInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)
        val mProxyHost: String = ""
        val mProxyPortString: String = ""
        // An empty host leaves proxy null, so OkHttp uses its default proxy selection.
        val proxy: Proxy? = if (mProxyHost.isEmpty()) {
            null
        } else {
            Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(mProxyHost, mProxyPortString.toInt()))
        }
        val httpCacheDirectory = File(callerObjectInterface.getCallerObject().cacheDir, "http-cache-me")
        // 10 * 1024 * 1024 = 10485760 bytes, a 10 MiB on-disk response cache under the app's cache
        // directory.
        val cacheSize = 10 * 1024 * 1024
        val cache = Cache(httpCacheDirectory, cacheSize.toLong())

        // retryOnConnectionFailure(false) makes a failed connection end the call instead of
        // retrying on another route.
        val okBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(1 * secondMillis, TimeUnit.SECONDS)
            .proxy(proxy)
            .proxyAuthenticator(ProxyAuthenticator())
            .callTimeout(300, TimeUnit.SECONDS)
            .readTimeout(500, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)

        // Logging and header interceptors run once per call; UserIdInterceptor runs as a network
        // interceptor, so it skips cache hits, and it carries the userId given to init for every
        // user's client.
        okHttpClientBase = okBuilder.addInterceptor(logInterceptor).addInterceptor(HeadersInterceptor()).addNetworkInterceptor(UserIdInterceptor(userId)).cache(cache).build()

        return this
    }

    // Adds basic proxy credentials when a proxy username is configured
    private class ProxyAuthenticator : Authenticator {
        /**
         * Called when a proxy answers 407; Credentials.basic builds a Basic header value from the
         * username and password.
         */
        override fun authenticate(route: Route?, response: Response): Request? {
            val mProxyUsername: String = ""
            val mProxyPassword: String = ""

            if (mProxyUsername.isEmpty()) return response.request

            val credential: String = Credentials.basic(mProxyUsername, mProxyPassword)
            return response.request.newBuilder()
                .header("Proxy-Authorization", credential)
                .build()
        }
    }
}
