package storage

import lanrozo.app.util.GeneralUtil
import session.UserContext
import java.util.UUID
import kotlin.random.Random

/**
 * Settings kept in the app's preferences; the identity is made on first use and kept after.
 */
object SettingsCache {
    val userContext: UserContext by lazy {
        val prefs = GeneralUtil.prefs
        val deviceId = prefs.getString("deviceId", null) ?: UUID.randomUUID().toString()
        // contains() tells a stored 0 apart from a missing seed.
        val seed = if (prefs.contains("randomSeed")) prefs.getLong("randomSeed", 0L) else Random.nextLong()
        // Written back on first access, so the values made here persist and later runs reuse them.
        prefs.edit().putString("deviceId", deviceId).putLong("randomSeed", seed).apply()
        UserContext(deviceId, seed)
    }
}
