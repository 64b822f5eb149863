/*
 * Holds process-wide client settings as public static fields that any code can read, plus setters
 * that update them. Each setter ignores null and empty input, so the setters can replace a value
 * but never clear it. The fields are public and can still be assigned directly.
 */
package retro.falconapi;

public class ApiConfigurator {

    public static String appVersion = "100.0.0.17.129";
    public static String signatureKey = "YOUR_SIGNATURE_KEY";
    public static String apiVersion = "4";
    public static String appId = "YOUR_APP_ID";
    /**
     * baseUrl and apiKey start empty and stay empty until a setter receives a non-empty value or
     * code assigns the field directly.
     */
    public static String baseUrl = "";
    public static String platform = "android";
    public static String apiKey = "";

    /**
     * Only null and the exact empty string are rejected: setAppVersion("") keeps the old value,
     * while setAppVersion(" ") stores the single space.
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

    public static void setBaseUrl(String baseUrl) {
        if (baseUrl != null && !"".equals(baseUrl)) {
            ApiConfigurator.baseUrl = baseUrl;
        }
    }

    public static void setPlatform(String platform) {
        if (platform != null && !"".equals(platform)) {
            ApiConfigurator.platform = platform;
        }
    }

    public static void setApiKey(String apiKey) {
        if (apiKey != null && !"".equals(apiKey)) {
            ApiConfigurator.apiKey = apiKey;
        }
    }
}
