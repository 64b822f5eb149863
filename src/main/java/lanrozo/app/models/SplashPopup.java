/*
 * Models a splash-screen popup: its type, message, button labels and targets. isConsistent checks
 * whether the popup may be shown. Type strings are matched against the constants declared here,
 * and an unrecognised type only has to pass the common checks.
 */
package lanrozo.app.models;

import androidx.annotation.Keep;

import lanrozo.app.util.GeneralUtil;

@Keep
public class SplashPopup {

    public String type;
    public String message;
    public String key;
    public String positiveButton;
    public String negativeButton;
    public String negativeAction;
    public String playStorePackage;
    public String url;
    public String appVersion;

    /**
     * Values of type, matched with equals, so the case must agree exactly.
     */
    public static final String PLAY_STORE = "PLAY_STORE";
    public static final String OPEN_URL = "OPEN_URL";
    public static final String INFORMATION = "INFORMATION";
    public static final String FORCE_UPDATE = "FORCE_UPDATE";
    public static final String OPTIONAL_UPDATE = "OPTIONAL_UPDATE";
    public static final String APP_CLOSED = "APP_CLOSED";
    public static final String NEGATIVE_CLOSE = "NEGATIVE_CLOSE";
    public static final String NEGATIVE_CONTINUE = "NEGATIVE_CONTINUE";
    public static final String ONE_TIME = "ONE_TIME";

    /**
     * Checks run in order and the first failure returns false: version, message, positiveButton,
     * then the fields each type requires. PLAY_STORE and OPEN_URL need negativeAction and
     * negativeButton beside their target. OPTIONAL_UPDATE needs negativeButton, and ONE_TIME needs
     * key. appVersion, when present, must equal "1.2.3".
     */
    public boolean isConsistent() {
        if(appVersion != null) {
            if(!"1.2.3".equals(appVersion)) {
                return false;
            }
        }

        if(GeneralUtil.isBlank(message)) {
            return false;
        }
        if(GeneralUtil.isBlank(positiveButton)) {
            return false;
        }
        if(ONE_TIME.equals(type)) {
            if(GeneralUtil.isBlank(key)) {
                return false;
            }
        }
        if(PLAY_STORE.equals(type)) {
            if(GeneralUtil.isBlank(playStorePackage)) {
                return false;
            }
        }
        if(OPEN_URL.equals(type)) {
            if(GeneralUtil.isBlank(url)) {
                return false;
            }
        }
        if(PLAY_STORE.equals(type)) {
            if(GeneralUtil.isBlank(negativeAction)) {
                return false;
            }
        }
        if(OPEN_URL.equals(type)) {
            if(GeneralUtil.isBlank(negativeAction)) {
                return false;
            }
        }
        if(PLAY_STORE.equals(type)) {
            if(GeneralUtil.isBlank(negativeButton)) {
                return false;
            }
        }
        if(OPEN_URL.equals(type)) {
            if(GeneralUtil.isBlank(negativeButton)) {
                return false;
            }
        }
        if(OPTIONAL_UPDATE.equals(type)) {
            if(GeneralUtil.isBlank(negativeButton)) {
                return false;
            }
        }
        // This check has a side effect: a ONE_TIME popup that passes is marked shown, so a second
        // call with the same key returns false. Placed last, it marks only a popup that has passed
        // every other check.
        if(ONE_TIME.equals(type)) {
            if(GeneralUtil.isPopupShown(key)) {
                return false;
            }
            GeneralUtil.markPopupShown(key);
        }


        return true;
    }
}
