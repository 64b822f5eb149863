// Stand-in for PersistentCookieJar's SharedPreferences store (the library is not served by the
// registry): persistent cookies are kept as their Set-Cookie text under "url|name".
package com.franmontiel.persistentcookiejar.persistence

import android.content.SharedPreferences
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl

class SharedPrefsCookiePersistor(private val prefs: SharedPreferences) {

    private fun keyOf(cookie: Cookie) = "${if (cookie.secure) "https" else "http"}://${cookie.domain}${cookie.path}|${cookie.name}"

    fun loadAll(): List<Cookie> = prefs.all.mapNotNull { (key, value) ->
        (value as? String)?.let { Cookie.parse(key.substringBefore("|").toHttpUrl(), it) }
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        cookies.filter { it.persistent }.forEach { editor.putString(keyOf(it), it.toString()) }
        editor.apply()
    }
}
