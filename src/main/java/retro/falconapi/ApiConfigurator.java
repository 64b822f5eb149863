package retro.falconapi;

/**
 * Process-wide settings held in static fields, so a change made through any setter is seen by
 * every caller.
 */
public class ApiConfigurator {

    public static String appVersion = "100.0.0.17.129";
    public static String signatureKey = "YOUR_SIGNATURE_KEY";
    public static String apiVersion = "4";
    public static String appId = "YOUR_APP_ID";

    /**
     * Each setter ignores null and empty input and keeps the current value, so a blank entry
     * cannot clear a default.
     */
    public static void setAppVersion(String appVersion) {
        if (appVersion != null && !"".equals(appVersion)) {
            ApiConfigurator.appVersion = appVersion;
        }
    }

    public static void setAppId(String appId) {
        if (appId != null && !"".equals(appId)) {
            ApiConfigurator.appId = appId;
        }
    }

    public static void setSignatureKey(String signatureKey) {
        if (signatureKey != null && !"".equals(signatureKey)) {
            ApiConfigurator.signatureKey = signatureKey;
        }
    }

    public static void setApiVersion(String apiVersion) {
        if (apiVersion != null && !"".equals(apiVersion)) {
            ApiConfigurator.apiVersion = apiVersion;
        }
    }
}
