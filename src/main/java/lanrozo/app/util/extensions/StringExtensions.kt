/*
 * String helpers for comparison keys, SHA-256 hex digests and hashtag forms.
 */
package lanrozo.app.util.extensions

import java.security.MessageDigest
import java.text.Normalizer
import java.util.Locale

fun String.normalizeLowercase(): String = Normalizer.normalize(this, Normalizer.Form.NFC).lowercase(Locale.ENGLISH)

/**
 * Each byte prints as two lowercase hex digits, so a SHA-256 digest gives 64 characters.
 */
fun ByteArray.toHexString(): String = this.joinToString("") { "%02x".format(it) }

fun String.sha256Hex(): String {
    val digest = MessageDigest.getInstance("SHA-256").digest(this.toByteArray())
    return digest.toHexString()
}


fun String.toHashtag(): String {
    return if (this.trim().startsWith("#")) {
        this.trim().lowercase(Locale.getDefault())
    } else {
        "#${this.trim().lowercase(Locale.getDefault())}"
    }
}

/**
 * Trims and lowercases, dropping only one leading #, so "  ##Cat " becomes "#cat".
 */
fun String.stripHashtag(): String {
    return if (this.trim().startsWith("#")) {
        this.trim().substring(1).lowercase(Locale.getDefault())
    } else {
        this.trim().lowercase(Locale.getDefault())
    }
}
