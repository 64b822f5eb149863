/*
 * Typed accessors for Firebase Remote Config keys: each nested object binds one key to a value
 * type and a default. getValue reads the remote string and converts it by type, taking numbers and
 * strings directly and parsing anything else as JSON through Gson. It returns the default when the
 * string is blank or conversion fails. Values are read again on every call, with no caching in
 * this class. Because the class is sealed, the set of parameters is exactly the objects declared
 * inside it.
 */
package lanrozo.app.util

import lanrozo.app.App
import lanrozo.app.billing.InAppSKUConstants
import lanrozo.app.models.BlurFeatureModel
import lanrozo.app.models.DailyTagModelContainer
import lanrozo.app.models.EmojiDescModel
import lanrozo.app.models.EmojiRemoteModel
import lanrozo.app.models.FirstDayNotificationData
import lanrozo.app.models.FontContainer
import lanrozo.app.models.ImportantDaysRemoteModel
import lanrozo.app.models.MessageCenterDataContainer
import lanrozo.app.models.PostPlanModelContainer
import lanrozo.app.models.QuoteRemoteModel
import lanrozo.app.models.ShortQuoteRemoteModel
import lanrozo.app.models.SocialPlatformHandles
import lanrozo.app.models.TopicsToSubContainer
import lanrozo.app.models.TryTheseTags
import java.util.concurrent.TimeUnit

/**
 * valueType is compared by equality against the classes in getValue. Int::class.java,
 * Long::class.java and Double::class.java are the primitive classes, so objects must pass exactly
 * those to reach the numeric branches.
 */
sealed class RemoteConfigParam<T>(
    private val key: String,
    private val valueType: Class<T>,
    private val defaultValue: T
) {

    // Blank or unparsable remote values fall back to the default.
    fun getValue(): T {
        // getString returns an empty string for a key with no remote or in-app default value,
        // which the blank check below turns into the default.
        val str = App.instance.mFirebaseRemoteConfig.getString(key)
        if (str.isBlank()) return defaultValue

        return try {
            // For example, hashtagActionMinSeconds set to "90" yields 90, while "1.5" makes toInt
            // throw and yields the default 60.
            when (valueType) {
                Int::class.java -> str.toInt()
                Long::class.java -> str.toLong()
                Double::class.java -> str.toDouble()
                // Strings are returned as they are, so any non-blank text, even whitespace-padded,
                // is used verbatim.
                String::class.java -> str
                else -> GeneralKTUtil.gson.fromJson(str, valueType)
            }
        } catch (error: Throwable) {
            // Catching Throwable covers NumberFormatException from the numeric parses and Gson's
            // errors for malformed JSON alike.
            defaultValue
        } as T
    }

    object FbLogItemIdParam : RemoteConfigParam<Int>(
        "fbLogItemId",
        Int::class.java,
        1
    )

    object HashtagActionMinSecondsParam : RemoteConfigParam<Int>(
        "hashtagActionMinSeconds",
        Int::class.java,
        60
    )

    object HashtagSameActionMinSecondsParam : RemoteConfigParam<Int>(
        "hashtagSameActionMinSeconds",
        Int::class.java,
        300
    )

    object HashtagCopyFreeCountParam : RemoteConfigParam<Int>(
        "hashtagCopyFreeCount",
        Int::class.java,
        3
    )

    /**
     * JSON-backed parameter: Gson parses the remote string into this class, and the default is a
     * freshly built no-argument instance.
     */
    object InAppPurchaseSkusParam : RemoteConfigParam<InAppSKUConstants.InAppPurchaseSkus>(
        "inAppPurchaseSkus",
        InAppSKUConstants.InAppPurchaseSkus::class.java,
        InAppSKUConstants.InAppPurchaseSkus()
    )

    object TryTheseTagsParam : RemoteConfigParam<TryTheseTags>(
            "tryTheseTags",
        TryTheseTags::class.java,
        TryTheseTags()
    )

    object HandleForPlatformsParam : RemoteConfigParam<SocialPlatformHandles>(
        "handleForPlatforms",
        SocialPlatformHandles::class.java,
        SocialPlatformHandles()
    )

    /**
     * Default is 3 hours in seconds, i.e. 10800.
     */
    object CachedAppStartTagAndCollectionInfoExpirationParam : RemoteConfigParam<Long>(
        "cachedAppStartTagAndCollectionInfoExpirationSeconds",
        Long::class.java,
        TimeUnit.HOURS.toSeconds(3)
    )

    object ProDialogLayoutTypeParam : RemoteConfigParam<String>(
        "proDialogLayoutType",
        String::class.java,
        "vertical"
    )

    /**
     * The value is in milliseconds, with a default of 0.
     */
    object SubscriptionPageCloseButtonDelayParam : RemoteConfigParam<Long>(
        "subscriptionPageCloseButtonDelayMS",
        Long::class.java,
        0
    )

    /**
     * Doubles accept fractional text such as "0.35"; the default is 0.2.
     */
    object ProbabilityOfSubscriptionPageParam : RemoteConfigParam<Double>(
        "probabilityOfSubscriptionPageOnUserList",
        Double::class.java,
        0.2
    )

    object ShowSubscriptionPageOnAppOpenParam : RemoteConfigParam<Double>(
        "showSubscriptionPageOnAppOpen",
        Double::class.java,
        1.0
    )

    object FirstDayNotificationInfoParam : RemoteConfigParam<FirstDayNotificationData>(
        "firstDayNotificationInfo",
        FirstDayNotificationData::class.java,
        FirstDayNotificationData()
    )

    object WebSiteUrlPathParam : RemoteConfigParam<String>(
        "webSiteUrlPath",
        String::class.java,
        "https://publisher.example"
    )

    /**
     * Int parameters like this one accept only whole-number text. "true" or "1.0" fail toInt and
     * fall back to 1.
     */
    object DismissPaywallOnStopParam : RemoteConfigParam<Int>(
        "dismissPaywallOnStop",
        Int::class.java,
        1
    )

    object MessageCenterParam : RemoteConfigParam<MessageCenterDataContainer>(
        "messageCenter",
        MessageCenterDataContainer::class.java,
        MessageCenterDataContainer(listOf())
    )

    object OverrideUrlWebViewParam : RemoteConfigParam<Int>(
        "overrideUrlWebView",
        Int::class.java,
        0
    )

    object UseInternalContainingParam : RemoteConfigParam<Int>(
        "useInternalContaining",
        Int::class.java,
        1
    )

    object LogFirebasePurchasesParam : RemoteConfigParam<Int>(
        "logFirebasePurchases",
        Int::class.java,
        15
    )
    /**
     * The default for list-based models is an instance built from empty lists.
     */
    object ImportantDaysParam : RemoteConfigParam<ImportantDaysRemoteModel>(
        "importantDays",
        ImportantDaysRemoteModel::class.java,
        ImportantDaysRemoteModel(listOf(), listOf())
    )

    object ShortQuotesParam : RemoteConfigParam<ShortQuoteRemoteModel>(
        "shortQuotes",
        ShortQuoteRemoteModel::class.java,
        ShortQuoteRemoteModel(listOf(), listOf())
    )

    object QuotesParam : RemoteConfigParam<QuoteRemoteModel>(
        "quotes",
        QuoteRemoteModel::class.java,
        QuoteRemoteModel(
            0,
            listOf(),
            listOf(),
            listOf()
        )
    )

    object EmojisParam : RemoteConfigParam<EmojiRemoteModel>(
        "emojis",
        EmojiRemoteModel::class.java,
        EmojiRemoteModel(listOf(), listOf())
    )

    object DailyTagParam : RemoteConfigParam<DailyTagModelContainer>(
        "dailyTag",
        DailyTagModelContainer::class.java,
        DailyTagModelContainer(listOf())
    )

    object PostPlanContentParam : RemoteConfigParam<PostPlanModelContainer>(
        "postPlanContent",
        PostPlanModelContainer::class.java,
        PostPlanModelContainer(listOf())
    )

    object FontConverterOverrideParam : RemoteConfigParam<FontContainer>(
        "fontConverterOverride",
        FontContainer::class.java,
        FontContainer("", listOf())
    )

    object EmojiDescParam : RemoteConfigParam<EmojiDescModel>(
        "emojiDesc",
        EmojiDescModel::class.java,
        EmojiDescModel("", "")
    )

    object CheckAppInstallBeforeParam : RemoteConfigParam<Int>(
        "checkAppInstallBefore",
        Int::class.java,
        1
    )

    object TopicSubControlParam : RemoteConfigParam<TopicsToSubContainer>(
        "topicSubControl",
        TopicsToSubContainer::class.java,
        TopicsToSubContainer(listOf())
    )

    /**
     * A remote JSON value replaces this whole default object; getValue never merges its fields
     * with the default.
     */
    object BlurTagCollectionsParam : RemoteConfigParam<BlurFeatureModel>(
        "blurTagCollections",
        BlurFeatureModel::class.java,
        BlurFeatureModel(true, 3, 5)
    )

    object BlurLayerTypeParam : RemoteConfigParam<Int>(
        "blurLayerType",
        Int::class.java,
        28
    )
}
