/*
 * Holds the app's settings, one private RemoteConfigParam object per setting, each with a key, a
 * value class and a fallback. The public getters call that param's getValue() every time they are
 * read, so this object keeps no copy of any value. Callers only see the getters, and they can do
 * so from Java as well because most are @JvmStatic.
 */
package lanrozo.app.util

import lanrozo.app.models.ProFeaturesContainer
import lanrozo.app.models.ProgressRemoteDataContainer
import lanrozo.app.models.RateUsRemoteData
import lanrozo.app.models.SplashPopup
import lanrozo.app.models.WalkthroughInfoContainer

/**
 * The app's settings: each comes from remote config, with the app's defaults in
 * res/xml/remote_config_defaults.xml and the fallback given here.
 */
object AppConfig {

    /**
     * The fallback is RateUsRemoteData(3, 10, 2), used as RemoteConfigParam applies its fallback.
     */
    private object RateUsDataParam : RemoteConfigParam<RateUsRemoteData>(
        "rateUsData", RateUsRemoteData::class.java, RateUsRemoteData(3, 10, 2))

    /**
     * The class is cast to a nullable Class so that the type parameter can be nullable and null
     * can serve as the fallback; getProFeatures can therefore return null and callers must check.
     */
    private object ProFeaturesParam : RemoteConfigParam<ProFeaturesContainer?>(
        "proFeatures", ProFeaturesContainer::class.java as Class<ProFeaturesContainer?>, null)

    /**
     * The Long, Int and String params pass Kotlin's Long::class.java, Int::class.java and
     * String::class.java as the class that RemoteConfigParam is given for reading the value.
     */
    private object FalconUserIdParam : RemoteConfigParam<Long>("falconUserId", Long::class.java, 0L)

    /**
     * The key names this value in milliseconds, with 2000 as the fallback; getGpPrimaryConfig
     * returns it.
     */
    private object GpInitialDelayParam : RemoteConfigParam<Long>("gpInitialDelayMs", Long::class.java, 2000L)

    /**
     * Also in milliseconds by its key, with 10000 as the fallback; getGpSecondaryConfig returns
     * it.
     */
    private object GpRetryIntervalParam : RemoteConfigParam<Long>("gpRetryIntervalMs", Long::class.java, 10000L)

    private object ApiBaseUrlParam : RemoteConfigParam<String>("apiBaseUrl", String::class.java, "")

    private object AppVersionParam : RemoteConfigParam<String>("apiAppVersion", String::class.java, "")

    private object PlatformNameParam : RemoteConfigParam<String>("apiPlatform", String::class.java, "android")

    private object ApiKeyParam : RemoteConfigParam<String>("apiKey", String::class.java, "")

    private object WorkingStatusParam : RemoteConfigParam<String>("workingStatus", String::class.java, "Y")

    private object AppWorkingMessageParam : RemoteConfigParam<String>("appWorkingMessage", String::class.java, "")

    private object WalkthroughParam : RemoteConfigParam<WalkthroughInfoContainer?>(
        "walkthrough", WalkthroughInfoContainer::class.java as Class<WalkthroughInfoContainer?>, null)

    private object SplashPopupParam : RemoteConfigParam<SplashPopup?>(
        "splashPopup", SplashPopup::class.java as Class<SplashPopup?>, null)

    private object AnalyzeLimitParam : RemoteConfigParam<Int>("analyzeLimit", Int::class.java, 10)

    /**
     * Read as an Int; isDebugMode compares it with 1.
     */
    private object DebugModeParam : RemoteConfigParam<Int>("debugMode", Int::class.java, 0)

    private object MaskVisibleCountParam : RemoteConfigParam<Int>("maskVisibleCount", Int::class.java, 3)

    private object FreeTagLimitParam : RemoteConfigParam<Int>("freeTagLimit", Int::class.java, 10)

    private object AppProLimitParam : RemoteConfigParam<Int>("appProLimit", Int::class.java, 10)

    private object FaqUrlParam : RemoteConfigParam<String>("faqUrl", String::class.java, "")

    private object MinimizeDelayParam : RemoteConfigParam<Long>("minimizeDelayMs", Long::class.java, 5000L)

    private object PlanTypeParam : RemoteConfigParam<String>("planType", String::class.java, "F")

    private object ProgressDataParam : RemoteConfigParam<ProgressRemoteDataContainer>(
        "progressMessages", ProgressRemoteDataContainer::class.java, ProgressRemoteDataContainer(listOf()))

    /**
     * The fallback pattern allows an optional leading # and captures a run of letters, digits and
     * underscores, so "#summer_2024" gives the group "summer_2024".
     */
    private object TagRegexParam : RemoteConfigParam<String>("tagRegex", String::class.java, "#?([\\p{L}\\p{N}_]+)")

    @JvmStatic
    fun getRateUsData(): RateUsRemoteData = RateUsDataParam.getValue()

    @JvmStatic
    fun getProFeatures(): ProFeaturesContainer? = ProFeaturesParam.getValue()

    @JvmStatic
    fun getFalconConfig(): Long = FalconUserIdParam.getValue()

    @JvmStatic
    fun getGpPrimaryConfig(): Long = GpInitialDelayParam.getValue()

    @JvmStatic
    fun getGpSecondaryConfig(): Long = GpRetryIntervalParam.getValue()

    @JvmStatic
    fun getApiBaseUrl(): String = ApiBaseUrlParam.getValue()

    @JvmStatic
    fun getAppVersion(): String = AppVersionParam.getValue()

    @JvmStatic
    fun getPlatformName(): String = PlatformNameParam.getValue()

    @JvmStatic
    fun getApiKey(): String = ApiKeyParam.getValue()

    @JvmStatic
    fun getWorkingStatus(): String = WorkingStatusParam.getValue()

    @JvmStatic
    fun getAppWorkingMessage(): String = AppWorkingMessageParam.getValue()

    @JvmStatic
    fun getWalkthroughInfo(): WalkthroughInfoContainer? = WalkthroughParam.getValue()

    @JvmStatic
    fun getSplashPopup(): SplashPopup? = SplashPopupParam.getValue()

    val analyzeLimit: Int
        get() = AnalyzeLimitParam.getValue()

    /**
     * Only the value 1 turns debug mode on; 0, 2 or any other number gives false.
     */
    @JvmStatic
    fun isDebugMode(): Boolean = DebugModeParam.getValue() == 1

    @JvmStatic
    fun maskVisibleCount(): Int = MaskVisibleCountParam.getValue()

    @JvmStatic
    fun freeTagLimit(): Int = FreeTagLimitParam.getValue()

    @JvmStatic
    fun getAppProLimit(): Int = AppProLimitParam.getValue()

    /**
     * Declared nullable although the param is a String; IntentUtil.openFaq passes the result to
     * openPage, which does nothing for null or blank.
     */
    @JvmStatic
    fun getFaqUrl(): String? = FaqUrlParam.getValue()

    @JvmStatic
    fun getMinimizeDelay(): Long = MinimizeDelayParam.getValue()

    @JvmStatic
    fun getPlanType(): String = PlanTypeParam.getValue()

    @JvmStatic
    fun getProgressRemoteData(): ProgressRemoteDataContainer = ProgressDataParam.getValue()

    @JvmStatic
    fun tagRegex(): String = TagRegexParam.getValue()
}
