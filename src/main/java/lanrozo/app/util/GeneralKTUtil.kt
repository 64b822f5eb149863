/*
 * Gathers app-wide helpers on one object: hashtag list parsing and joining, dark/light mode
 * storage and mapping, count formatting and progress scaling, random strings, HMAC signing,
 * dialogs and time lookups. Dark/light mode lives in the preference key "darklightpref", which
 * setDarkLightMode writes and getDarkLightMode and isDarkModeEnabled read. ensureFirstRunMarker
 * feeds randomStringWith a Random seeded from device build fields, so one device yields the same
 * marker file name on every run. getRealTimeStampSync turns the callback-based NTP fetch into a
 * suspend call through ResumeLongCallback.
 */
package lanrozo.app.util

import android.app.PendingIntent
import android.content.ContentValues
import android.content.DialogInterface
import android.content.res.Configuration
import android.database.sqlite.SQLiteConstraintException
import android.graphics.BlurMaskFilter
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import callback.ResultCallback
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.callables.CallableServices
import lanrozo.app.enums.DarkLightModes
import lanrozo.app.util.extensions.stripHashtag
import lanrozo.app.util.extensions.toHashtag
import lanrozo.app.util.extensions.toHexString
import java.io.BufferedReader
import java.io.IOException
import java.lang.reflect.Modifier
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.util.Random
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.ln
import kotlin.math.log10
import kotlin.math.pow

object GeneralKTUtil {

    /**
     * The 62 characters that randomAlphanumeric draws from.
     */
    private val allowedChars: List<Char> = ('a'..'z') + ('A'..'Z') + ('0'..'9')
    /**
     * Blur radius of 3sp converted to pixels, scaled by 1.1. The large filter uses 1.5 times this
     * radius.
     */
    private val blurRadius = GeneralUtil.spToPx(3f) * 1.1f
    val smallBlurFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
    val largeBlurFilter = BlurMaskFilter(blurRadius * 1.5f, BlurMaskFilter.Blur.NORMAL)
    /**
     * Skips static fields and writes dates in DateFormat FULL style (0, 0). HTML escaping is off,
     * so characters such as < and = stay literal in the JSON.
     */
    val gson: Gson = GsonBuilder()
        .excludeFieldsWithModifiers(Modifier.STATIC)
        .setDateFormat(0, 0)
        .disableHtmlEscaping()
        .create()

    @JvmStatic
    fun parseHashtagList(listString: String): List<String> {
        // Blank input gives an empty list instead of a list holding one empty piece.
        if (listString.isBlank()) return emptyList()
        // Splits on every single space, so a run of spaces produces empty entries. Each piece then
        // goes through stripHashtag.
        val parsed = listString.split(" ")
            .map { it.stripHashtag() }
        return parsed
    }

    @JvmStatic
    fun joinHashtags(list: List<String>): String {
        // With list ["a","b"], the fold starts from toHashtag("a") and appends " " plus
        // toHashtag("b"), giving single-space separation with no trailing space.
        if (list.isEmpty()) return ""
        val formatted = list[0].toHashtag()
        return (1 until list.size).fold(formatted) { text, i ->
            val formattedTag = list[i].toHashtag()
            "$text $formattedTag"
        }
    }

    fun setDarkLightMode(mode: DarkLightModes) {
        // Applies the mode right away, then persists it under the same key that getDarkLightMode
        // reads back.
        AppCompatDelegate.setDefaultNightMode(toNightModeValue(mode))
        val editor = GeneralUtil.prefs.edit()
        editor.putString("darklightpref", mode.value)
        editor.apply()
    }

    /**
     * Maps a count onto 0..1 in two log-scaled halves: lowBound..midBound fills 0..0.5 and
     * midBound..highBound fills 0.5..1. With the defaults, 100000 gives (0.25*5 - 0.75)/2 = 0.25,
     * 10,000,000 gives 0.5, and about 31,600,000 (log 7.5) gives 0.75.
     */
    fun logarithmicProgress(
        l: Long,
        lowBound: Double = 1000.0,
        midBound: Double = 10_000_000.0,
        highBound: Double = 100_000_000.0,
    ): Float {
        val logLow = log10(lowBound)
        val logMid = log10(midBound)
        val logHigh = log10(highBound)

        val logMapSlopeLow = 1.0 / (logMid - logLow)
        val logMapInterceptLow = -1.0 * logMapSlopeLow * logLow

        val logMapSlopeHigh = 1.0 / (logHigh - logMid)
        val logMapInterceptHigh = -1.0 * logMapSlopeHigh * logMid

        val x = l.toDouble()
        // Values at or below lowBound clamp to 0, and values at or above highBound clamp to 1.
        if (x <= lowBound) return 0f
        if (x >= highBound) return 1f
        val logX = log10(x)
        return if (x < midBound) {
            ((logMapSlopeLow * logX + logMapInterceptLow) / 2).toFloat()
        } else {
            ((logMapSlopeHigh * logX + logMapInterceptHigh) / 2 + 0.5).toFloat()
        }
    }

    /**
     * Returns true only when the stored install check is 0 on Android Q or later and a marker file
     * in Downloads already exists, cannot be inserted (null), or hits a constraint error. Every
     * path ends by calling markAppInstallCheck.
     */
    fun ensureFirstRunMarker(): Boolean {
        val installCheck = GeneralUtil.getAppInstallCheck()
        if (installCheck != null && installCheck == 0L && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = App.instance.contentResolver
            val downloadsCollection = MediaStore.Downloads.getContentUri("external_primary")

            val uid = "${Build.MANUFACTURER}_${Build.MODEL}_${Build.BRAND}_${Build.BOARD}_${Build.PRODUCT}_" +
                    "true_463795ea-7887-4bd4-ae1a-9b61d2aa8dd7"

            // The seeded Random makes the file name deterministic, so a later query can find the
            // file an earlier run inserted.
            val fileName = randomStringWith(20, uid.hashCode().let { kotlin.random.Random(it) })

            val values = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, "$fileName.txt")
                put(MediaStore.Downloads.MIME_TYPE, "application/txt")
            }
            try {
                resolver.query(
                    downloadsCollection,
                    arrayOf(MediaStore.Downloads.DISPLAY_NAME),
                    "${MediaStore.Downloads.DISPLAY_NAME} = ?",
                    arrayOf(fileName),
                    "${MediaStore.Downloads.DISPLAY_NAME} desc "
                )?.use { qv ->
                    if (qv.moveToNext()) {
                        GeneralUtil.markAppInstallCheck()
                        return true
                    }
                }
                if (resolver.insert(downloadsCollection, values) == null) {
                    GeneralUtil.markAppInstallCheck()
                    return true
                }
            } catch (ex: Exception) {
                if (ex is SQLiteConstraintException) {
                    GeneralUtil.markAppInstallCheck()
                    return true
                }
            }
        }
        GeneralUtil.markAppInstallCheck()
        return false
    }

    /**
     * Negative counts give "-" and counts under 10000 are printed in full. Otherwise exp picks the
     * suffix from "kmbtpe" and n sets the decimals: 1,500,000 gives exp 2 and n 1, so "1.50m" (or
     * "1.5m" when upper is false). 12,345 gives exp 1 and n 12, so "12.3k".
     */
    fun formatCompactCount(count: Long, upper: Boolean = true): String? {
        if (count < 0) return "-"
        if (count < 10000) return "$count"
        val exp = (ln(count.toDouble()) / ln(1000.0)).toInt()
        val n = (count.toDouble() / 1000.0.pow(exp.toDouble())).toInt()
        // "0" keeps trailing zeros and "#" drops them, e.g. 12,000 formats as "12.0k" versus
        // "12k".
        val int = if (upper) "0" else "#"
        if (n < 10) {
            return "${String.format("%s%c", DecimalFormat("0.$int$int")
                .format(count.toDouble() / 1000.0.pow(exp.toDouble())), "kmbtpe"[exp - 1])}"
        } else if (n < 100) {
            return "${String.format("%s%c", DecimalFormat("0.$int")
                .format(count.toDouble() / 1000.0.pow(exp.toDouble())), "kmbtpe"[exp - 1])}"
        }
        return "${String.format("%s%c", DecimalFormat("0")
            .format(count.toDouble() / 1000.0.pow(exp.toDouble())), "kmbtpe"[exp - 1])}"
    }

    /**
     * Signs the UTF-8 bytes with HMAC-SHA256 and returns the 32-byte digest as hex via
     * toHexString.
     */
    @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun signWithHmacSha256(data: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec("YOUR_HMAC_KEY".toByteArray(Charsets.UTF_8), "HmacSHA256"))
        val hash = mac.doFinal(data.toByteArray(Charsets.UTF_8))
        return hash.toHexString()
    }

    fun getDarkModeSupport(): Int {
        val blurLayerTypeParam = RemoteConfigParam.BlurLayerTypeParam
        // A remote value of 0 or below always picks a software layer. Otherwise it acts as the
        // minimum SDK for hardware layers, e.g. 31 on API 33 gives hardware.
        return if (blurLayerTypeParam.getValue() > 0 && Build.VERSION.SDK_INT >= blurLayerTypeParam.getValue()) View.LAYER_TYPE_HARDWARE else View.LAYER_TYPE_SOFTWARE
    }

    fun getDarkLightMode(): DarkLightModes {
        // A missing preference, or a stored string that matches no mode, resolves to DEFAULT.
        for (mode in DarkLightModes.values()) {
            if (GeneralUtil.prefs.getString(
                    "darklightpref",
                    DarkLightModes.DEFAULT.value
                ) == mode.value
            ) {
                return mode
            }
        }
        return DarkLightModes.DEFAULT
    }

    // Night mode values: -1 follow system, 3 auto battery, 1 no, 2 yes
    fun toNightModeValue(mode: DarkLightModes): Int {
        return when (mode) {
            DarkLightModes.DEFAULT -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) -1 else 3
            DarkLightModes.LIGHT -> 1
            DarkLightModes.DARK -> 2
        }
    }

    fun getGsonInstance(): Gson {
        return gson
    }

    fun readAssetText(fileName: String): String? {
        return try {
            val assets = App.instance.assets
            assets.open(fileName).bufferedReader().use(BufferedReader::readText)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    val pendingIntentFlags: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT

    /**
     * The character order matters: with a fixed seed, reordering would change the generated names
     * and break matching of existing marker files.
     */
    fun randomStringWith(length: Int, random: kotlin.random.Random): String = ('A'..'Z').plus('a'..'z')
        .plus('0'..'9').let {
            return (1..length).map { _ -> it.random(random) }.joinToString("")
        }

    /**
     * Resumes the suspended caller with the callback's result. The continuation can be resumed
     * only once.
     */
    private class ResumeLongCallback(private val continuation: Continuation<Long>) :
        ResultCallback<Long> {
        override fun onResult(result: Long) {
            deliver(result)
        }

        fun deliver(value: Long) {
            continuation.resume(value)
        }
    }

    /**
     * Suspends until fetchNtpTimeAsync delivers a time. If anything is thrown, it falls back to
     * the device clock.
     */
    suspend fun getRealTimeStampSync(timeoutMs: Long = TimeUnit.MINUTES.toMillis(10)): Long {
        return try {
            suspendCoroutine {
                GeneralUtil.fetchNtpTimeAsync(ResumeLongCallback(it), timeoutMs)
            }
        } catch (e: Throwable) {
            System.currentTimeMillis()
        }
    }

    fun isDarkModeEnabled(): Boolean {
        // True for DARK, or for DEFAULT while the system configuration is in night mode. LIGHT is
        // always false.
        return ((getDarkLightMode() == DarkLightModes.DEFAULT)
                && (App.instance.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) ||
                getDarkLightMode() == DarkLightModes.DARK
    }

    /**
     * Keeps the first visibleCount characters and stars the rest, e.g. "abcdef" with 2 gives
     * "ab****". Text no longer than visibleCount is returned unmasked.
     */
    fun maskText(text: String, visibleCount: Int = AppConfig.maskVisibleCount()): String {
        if (text.length <= visibleCount) {
            return text
        }
        return buildString {
            append(text.substring(0, visibleCount))
            repeat(text.length - visibleCount) { append("*") }
        }
    }

    @JvmStatic
    fun randomAlphanumeric(length: Int): String =
        (1..length)
            .map { Random().nextInt(allowedChars.size) }
            .map(allowedChars::get)
            .joinToString("")

    @JvmStatic
    fun showMessageDialog(
        text: String,
        activity: BaseActivity,
        positiveText: String? = null,
    ) {
        // The positive button defaults to the R.string.ok label, and its listener dismisses the
        // dialog only for BUTTON_POSITIVE.
        val onClickListener = DialogInterface.OnClickListener(::dismissOnPositive)
        AlertDialog.Builder(activity)
            .setMessage(text)
            .setPositiveButton(positiveText ?: activity.getString(R.string.ok), onClickListener)
            .show()
    }

    private fun dismissOnPositive(dialog: DialogInterface, i: Int) {
        if (i == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss()
        }
    }

    suspend fun updateDeviceFirstOpenTimeIfRequired() {
        // Calls the device check and stores its result only when the stored first-open time is
        // exactly 0. A null value skips the update.
        GeneralUtil.getDeviceFirstOpenTime()?.takeIf { it == 0L }
            ?.let {
                GeneralUtil.setDeviceFirstOpenTime(CallableServices.callDeviceCheck())
            }
    }
}
