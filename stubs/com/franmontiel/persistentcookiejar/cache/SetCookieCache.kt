// Stand-in for PersistentCookieJar's in-memory cookie cache (the library is not served by the
// registry): one cookie per name, domain and path, the newest winning.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

class SetCookieCache {
    private val cookies = LinkedHashMap<String, Cookie>()

    @Synchronized
    fun addAll(newCookies: Collection<Cookie>) {
        newCookies.forEach { cookies["${it.name}|${it.domain}|${it.path}"] = it }
    }

    @Synchronized
    fun validCookies(now: Long): List<Cookie> {
        cookies.values.removeAll { it.expiresAt < now }
        return cookies.values.toList()
    }
}
