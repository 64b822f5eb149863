package session

import lanrozo.app.util.extensions.sha256Hex

/**
 * This install's identity: the device id sent with every call and used as its Firestore document,
 * and the seed that keeps shuffled lists in one order.
 */
class UserContext(val deviceId: String, val seed: Long) {
    /**
     * user and userId are aliases of deviceId and seed.
     */
    val user: String
        get() = deviceId

    val userId: Long
        get() = seed

    /**
     * The hex SHA-256 of the device id, recomputed on every read.
     */
    val deviceIdHash: String
        get() = deviceId.sha256Hex()
}
