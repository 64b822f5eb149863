/*
 * Static helpers shared across the app. Most are typed getters and setters over one private
 * SharedPreferences file named "generalutil". There are also unit conversions, a blank-string
 * test, and an NTP time fetch with an in-memory cache. Every preference accessor goes through the
 * static prefs field, which the static block binds at class load and initialize may rebind. Most
 * writes use apply, which returns before the value reaches disk; the emoji and font lists use
 * commit. Counters and flags are keyed by a fixed prefix plus the caller's key, so each key keeps
 * its own value.
 */
package lanrozo.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import lanrozo.app.App;
import lanrozo.app.callables.input.HashtagSetActionType;
import lanrozo.app.enums.SocialPlatforms;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import callback.ResultCallback;

public class GeneralUtil {

    public static SimpleDateFormat dateFormat;
    /**
     * Shared by every accessor. The static block below needs the App instance, so this class must
     * not be loaded before the App exists.
     */
    public static SharedPreferences prefs;

    static {
        prefs = App.Companion.getInstance().getSharedPreferences("generalutil", Context.MODE_PRIVATE);
    }

    /**
     * Loads the preferences of the given context, or of the running App when it is null.
     */
    public static void initialize(Context context) {
        prefs = (context != null ? context : App.Companion.getInstance()).getSharedPreferences("generalutil", Context.MODE_PRIVATE);
    }

    /**
     * A name containing "dev" has ".dev" replaced by ".app", so "a.b.dev" becomes "a.b.app". A
     * name containing "dev" but no ".dev" comes back unchanged.
     */
    public static String getAppPackageName() {
        String packageName = App.Companion.getInstance().getPackageName();
        if(packageName.contains("dev")) {
            packageName = packageName.replace(".dev", ".app");
        }
        return packageName;
    }

    public static String getCurrentDateText() {
        // A new formatter is built on each call, in the default locale, giving the full month
        // name, the day without padding and a four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());
        return sdf.format(Calendar.getInstance().getTime());
    }

    public static int getScreenHeight() {
        // Reads the system display metrics, in pixels, rather than the app's own resources.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * putBoolean takes a primitive, so the Boolean argument is unboxed and must not be null; the
     * same holds for the Long setters below.
     */
    public static void setRemoteRefresh(Boolean remoteRefresh) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("remoteRefresh", remoteRefresh);
        editor.apply();
    }

    public static boolean isRemoteRefresh() {
        return prefs.getBoolean("remoteRefresh", false);
    }

    public static void setDeviceFirstOpenTime(Long deviceFirstOpenTime) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("deviceFirstOpenTime", deviceFirstOpenTime);
        editor.apply();
    }

    public static Long getDeviceFirstOpenTime() {
        // 0 means the value was never set.
        return prefs.getLong("deviceFirstOpenTime", 0L);
    }

    public static void setAppStartCacheTime(Long startCacheTime) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("AppStartCacheTimeev2", startCacheTime);
        editor.apply();
    }

    public static Long getAppStartCacheTime() {
        return prefs.getLong("AppStartCacheTimeev2", 0L);
    }

    public static void setRemoteConfigLastVersionCode(int versionCode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("remoteConfigLastAppVersionCode", versionCode);
        editor.apply();
    }

    public static int getRemoteConfigLastVersionCode() {
        return prefs.getInt("remoteConfigLastAppVersionCode", 0);
    }

    public static void setQuoteRemoteVersion(int quoteRemoteVersion) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("quoteremoteversion", quoteRemoteVersion);
        editor.apply();
    }

    public static int getQuoteRemoteVersion() {
        return prefs.getInt("quoteremoteversion", 0);
    }

    /**
     * The argument is treated as scaled pixels, so the user's font scale affects the result; the
     * cast truncates any fraction.
     */
    public static int spToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                dp, App.Companion.getInstance().getResources().getDisplayMetrics());
    }


    public static int[] getLocationOnScreen(View view) {
        int location[] = new int[2];
        // The values are relative to the window, with x at index 0 and y at index 1.
        view.getLocationInWindow(location);
        return location;
    }

    public static int dpToPx(int dp) {
        // Uses the system density and truncates; at density 2.625, 40 dp gives 105 px.
        return (int) ((float)dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isBlank(String str) {
        // Whitespace-only strings count as blank, so "  " and null both give true.
        return str == null || "".equals(str.trim());
    }

    /**
     * One server is picked at random for each try.
     */
    private static final String[] ntpServers = new String[]{
            "0.pool.ntp.org", "1.pool.ntp.org", "2.pool.ntp.org", "3.pool.ntp.org"
    };

    /**
     * These hold the time from the last successful NTP reply and the local clock reading when it
     * arrived. Both start at 0, so the first fetch always goes to the network.
     */
    private static long cachedNtpTime = 0;
    private static long lastNtpSyncTime = 0;

    public static void fetchNtpTimeCached(ResultCallback<Long> resultCallback) {
        // Reuses a result younger than 10 minutes, that is 600,000 ms.
        fetchNtpTimeAsync(resultCallback, TimeUnit.MINUTES.toMillis(10));
    }

    public static void fetchNtpTimeAsync(ResultCallback<Long> resultCallback, Long allowedMillisDiff) {
        // Each call starts a new thread, so the callback runs on that thread and not on the
        // caller's.
        new Thread(() -> {
            GeneralUtil.fetchNtpTime(allowedMillisDiff, resultCallback);
        }).start();
    }

    private static void fetchNtpTime(Long allowedTimeDiff, ResultCallback<Long> resultCallback) {
        try {
            // Within the allowed window, cachedNtpTime is returned as stored, not advanced by the
            // time that has passed since the sync.
            if(System.currentTimeMillis() - lastNtpSyncTime < allowedTimeDiff) {
                if(resultCallback != null) {
                    resultCallback.onResult(cachedNtpTime);
                }
                return;
            }

            NTPUDPClient timeClient = new NTPUDPClient();
            // Each try waits at most 1000 ms for a reply.
            timeClient.setDefaultTimeout(1000);
            String TIME_SERVER;

            // counter runs from 7 down to 0, so up to eight tries are made.
            int counter=7;
            while(counter >= 0){
                try {
                    TIME_SERVER = ntpServers[(int)(Math.random() * ntpServers.length)];
                    InetAddress inetAddress = InetAddress.getByName(TIME_SERVER);
                    TimeInfo timeInfo = timeClient.getTime(inetAddress);
                    // The server's receive timestamp is returned and stored as the new cache
                    // value.
                    long returnTime = cachedNtpTime = timeInfo.getMessage().getReceiveTimeStamp().getTime();
                    lastNtpSyncTime = System.currentTimeMillis();
                    if(resultCallback != null) {
                        resultCallback.onResult(returnTime);
                    }
                    return;
                } catch (Throwable ex) {
                    counter--;
                }
            }
            // After eight failures the local clock is returned instead, and the cache is left as
            // it was.
            if(resultCallback != null) {
                resultCallback.onResult(System.currentTimeMillis());
            }
        } catch (Throwable ex) {
            // Any other failure also falls back to the local clock.
            if(resultCallback != null) {
                resultCallback.onResult(System.currentTimeMillis());
            }
        }
    }

    public static void resetFirstDayNotification() {
        SharedPreferences.Editor editor = prefs.edit();
        // -1 differs from the 0 default, so setFirstDayNotificationTime does not overwrite it
        // after a reset.
        editor.putLong("firstDayNotificationTime2", -1L);
        editor.apply();
    }

    public static void setFirstDayNotificationTime() {
        // Written only while the stored value is the 0 default. With a remote setting of 30
        // minutes, the stored time is now plus 1,800,000 ms.
        if(getFirstDayNotificationTime() == 0L) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("firstDayNotificationTime2",
                    System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(
                            RemoteConfigParam.FirstDayNotificationInfoParam.INSTANCE.getValue().getMinutes()
                    ));
            editor.apply();
        }
    }

    public static Long getFirstDayNotificationTime() {
        return prefs.getLong("firstDayNotificationTime2", 0L);
    }

    public static void setLastHashtagActionTime(HashtagSetActionType actionType) {
        SharedPreferences.Editor editor = prefs.edit();
        // One timestamp per action type, keyed by the action's string.
        editor.putLong("LastHashtagActionSentTime_" + actionType.getAction(), System.currentTimeMillis());
        editor.apply();
    }

    public static Long getLastHashtagActionTime(HashtagSetActionType actionType) {
        return prefs.getLong("LastHashtagActionSentTime_" + actionType.getAction(), 0L);
    }

    public static void setFcmToken(String fcmToken) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("LastRegisteredFcmToken", fcmToken);
        editor.apply();
    }

    public static String getFcmToken() {
        // An empty string means no token has been stored.
        return prefs.getString("LastRegisteredFcmToken", "");
    }

    public static void setVersionCodeApp(int versionCodeApp) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("versionCodeApp", versionCodeApp);
        editor.apply();
    }

    public static int getVersionCodeApp() {
        // -1 means no version code has been stored yet.
        return prefs.getInt("versionCodeApp", -1);
    }

    /**
     * Rebuilds the whole stored string without any entry equal to e, each kept entry followed by
     * "__". commit writes synchronously before returning.
     */
    public static void removeEmoji(String e) {
        String[] emojis = getEmojiList();
        String str = "";
        for(String myEmo : emojis) {
            if(!myEmo.equals(e)) {
                str += myEmo + "__";
            }
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("__savedEmoji", str);
        editor.commit();
    }

    public static void addEmoji(String e) {
        // Values must not contain "__", since that is the separator used when the list is read
        // back.
        String[] emojis = getEmojiList();
        boolean found = false;
        for(String myEmo : emojis) {
            if(myEmo.equals(e)) {
                found = true;
                break;
            }
        }
        // Appends only when e is absent, so adding the same value twice stores it once.
        if(!found) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("__savedEmoji", getSavedEmojiRaw() + e + "__");
            editor.commit();
        }
    }


    /**
     * Same rebuild scheme as removeEmoji, applied to the saved font list.
     */
    public static void removeFont(String e) {
        String[] fonts = getFontList();
        String str = "";
        for(String font : fonts) {
            if(!font.equals(e)) {
                str += font + "__";
            }
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("__savedFont", str);
        editor.commit();
    }

    /**
     * Same append-if-absent rule as addEmoji.
     */
    public static void addFont(String e) {
        String[] fonts = getFontList();
        boolean found = false;
        for(String font : fonts) {
            if(font.equals(e)) {
                found = true;
                break;
            }
        }
        if(!found) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("__savedFont", getSavedFont() + e + "__");
            editor.commit();
        }
    }

    public static String[] getFontList() {
        // split drops trailing empty strings, so the final "__" adds no extra entry; an empty
        // store yields one empty string.
        return getSavedFont().split("__");
    }


    public static String[] getEmojiList() {
        return getSavedEmojiRaw().split("__");
    }

    private static String getSavedEmojiRaw() {
        return prefs.getString("__savedEmoji", "");
    }

    private static String getSavedFont() {
        return prefs.getString("__savedFont", "");
    }


    public static void setTopicEnabled(String topic) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("topicssss" + topic, true);
        editor.apply();
    }

    public static void setTopicDisabled(String topic) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("topicssss" + topic, false);
        editor.apply();
    }

    /**
     * A topic never set reads as false.
     */
    public static Boolean isTopicEnabled(String topic) {
        return prefs.getBoolean("topicssss" + topic,false);
    }

    public static int getUpdateInfoCount(String updateKey) {
        return prefs.getInt("updateinfooo" + updateKey, 0);
    }

    /**
     * A key never seen reads as 0, so the first increment stores 1.
     */
    public static void incrementUpdateInfoCount(String updateKey) {
        int newCount = getUpdateInfoCount(updateKey) + 1;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("updateinfooo" + updateKey, newCount);
        editor.apply();
    }

    public static int getBannerCount(String bannerKey) {
        return prefs.getInt("fdbdbann" + bannerKey, 0);
    }

    /**
     * HomePageInfoOverLay.isConsistent compares this count with requiredCount.
     */
    public static void incrementBannerCount(String bannerKey) {
        int newCount = getBannerCount(bannerKey) + 1;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("fdbdbann" + bannerKey, newCount);
        editor.apply();
    }

    /**
     * Adds n to the stored total; a negative n lowers it.
     */
    public static void addFreeCopyUsed(int n) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("FreeCopyUsedCount", getFreeCopyUsedCount() + n);
        editor.apply();
    }

    public static void markFlagSet(String flagName) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("asdvaabb" + flagName, true);
        editor.apply();
    }

    /**
     * WalkthroughInfoContainer reads this with its id; it stays false until markFlagSet runs for
     * that name.
     */
    public static boolean isFlagSet(String flagName) {
        return prefs.getBoolean("asdvaabb" + flagName, false);
    }

    public static void setOfflineWordDataSetTime() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("__setOfflineWorldDataSet", System.currentTimeMillis());
        editor.apply();
    }

    public static Long getOfflineWordDataSetTime() {
        return prefs.getLong("__setOfflineWorldDataSet", 0L);
    }

    public static void setOfflineQuoteDataSetTime() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("__setOfflineQuoteDataSet", System.currentTimeMillis());
        editor.apply();
    }

    public static Long getOfflineQuoteDataSetTime() {
        return prefs.getLong("__setOfflineQuoteDataSet", 0L);
    }

    public static void markAppInstallCheck() {
        SharedPreferences.Editor editor = prefs.edit();
        // Stores a fixed nonzero value; getAppInstallCheck returns 0 until this runs.
        editor.putLong("__setAppInstallCheck", 5L);
        editor.apply();
    }

    public static Long getAppInstallCheck() {
        return prefs.getLong("__setAppInstallCheck", 0L);
    }

    /**
     * SplashPopup sets this inside isConsistent for ONE_TIME popups.
     */
    public static void markPopupShown(String popupKey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("asdvbb" + popupKey, true);
        editor.apply();
    }

    public static boolean isPopupShown(String popupKey) {
        return prefs.getBoolean("asdvbb" + popupKey, false);
    }

    public static void markNotificationChannelCreated() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("__setNotChannelCreateCheck", true);
        editor.apply();
    }

    /**
     * Guards NotificationChannelSetup.createChannels, which sets the flag after registering its
     * channels.
     */
    public static boolean isNotificationChannelCreated() {
        return prefs.getBoolean("__setNotChannelCreateCheck",false);
    }

    public static int getFreeCopyUsedCount() {
        return prefs.getInt("FreeCopyUsedCount", 0);
    }

    public static void incrementFreeCopyUsed() { addFreeCopyUsed(1); }

    public static void setSocialPlatform(SocialPlatforms socialPlatform) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SocialPlatformsss", socialPlatform.getValue());
        editor.apply();
    }

    public static SocialPlatforms getSocialPlatform() {
        // Falls back to INSTA both when nothing is stored and when the stored string matches no
        // enum value.
        String platform = prefs.getString("SocialPlatformsss", SocialPlatforms.INSTA.getValue());
        for(SocialPlatforms socialPlatforms : SocialPlatforms.values()) {
            if(socialPlatforms.getValue().equals(platform)) {
                return socialPlatforms;
            }
        }
        return SocialPlatforms.INSTA;
    }

    public static void setTagPool(List<String> tagList) {
        SharedPreferences.Editor editor = prefs.edit();
        // The list is stored as one string built by GeneralKTUtil.joinHashtags and read back with
        // parseHashtagList.
        editor.putString("tagPoolData_", GeneralKTUtil.joinHashtags(tagList));
        editor.apply();
    }

    public static List<String> getTagPool() {
        return GeneralKTUtil.parseHashtagList(
                prefs.getString("tagPoolData_", ""));
    }

    public static void setMessageCenterFirstTime(Long messageCenterFirstTime) {
        // Written only while the stored value is 0, so later calls keep the first time stored.
        if(getMessageCenterFirstTime() == 0L) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("messagecenterfirst", messageCenterFirstTime);
            editor.apply();
        }
    }

    public static Long getMessageCenterFirstTime() {
        return prefs.getLong("messagecenterfirst",0L);
    }
}
