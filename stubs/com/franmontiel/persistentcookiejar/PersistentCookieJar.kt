// Stand-in for PersistentCookieJar (not served by the registry): an OkHttp cookie jar that keeps
// cookies in memory and persists the persistent ones.
package com.franmontiel.persistentcookiejar

import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class PersistentCookieJar(private val cache: SetCookieCache, private val persistor: SharedPrefsCookiePersistor) : CookieJar {

    init {
        cache.addAll(persistor.loadAll())
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cache.addAll(cookies)
        persistor.saveAll(cookies)
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> =
        cache.validCookies(System.currentTimeMillis()).filter { it.matches(url) }
}
