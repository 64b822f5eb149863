/*
 * Holds the fields of one home-page banner, with defaults for count, html and closable.
 * isConsistent decides whether the banner may be shown.
 */
package lanrozo.app.models;

import androidx.annotation.Keep;

import lanrozo.app.util.GeneralUtil;

@Keep
public class HomePageInfoOverLay {
    public String message;
    public String key;
    public String url;
    public String backgroundColor;
    public Integer requiredCount = 1;
    public String appVersion;
    public Boolean html = false;
    public Boolean isClosable = true;

    public boolean isConsistent() {
        if (appVersion != null) {
            if (!"1.2.3".equals(appVersion)) {
                return false;
            }
        }

        if (GeneralUtil.isBlank(message)) {
            return false;
        }

        if (GeneralUtil.isBlank(key)) {
            return false;
        }

        // requiredCount must lie between 1 and 10 inclusive.
        if (requiredCount <= 0 || requiredCount > 10) {
            return false;
        }

        // With requiredCount 3 and a stored banner count of 3, the banner is rejected. This method
        // only reads the count and never increments it.
        if (GeneralUtil.getBannerCount(key) >= requiredCount) {
            return false;
        }

        return true;
    }
}
