/*
 * Holds the fields of one update notice. isConsistent decides whether the notice may be shown and
 * counts each time it says yes, through a per-key counter in GeneralUtil.
 */
package lanrozo.app.models;

import androidx.annotation.Keep;

import lanrozo.app.util.GeneralUtil;

@Keep
public class UpdateInfoOverlay {
    public String message;
    public String key;
    public String url;
    public String backgroundColor;
    public String fileName;
    public Integer requiredCount = 1;
    public String appVersion;
    public Boolean html = false;
    /**
     * Takes html's value at construction, which is false, so isClosable starts false.
     */
    public Boolean isClosable = html;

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

        if (GeneralUtil.isBlank(fileName)) {
            return false;
        }

        // The accepted range is -1 to 20. Here -1 means no limit because the count check below is
        // skipped for it, while 0 always fails, since any count is at least 0.
        if (requiredCount < -1 || requiredCount > 20) {
            return false;
        }

        if (requiredCount != -1 && GeneralUtil.getUpdateInfoCount(key) >= requiredCount) {
            return false;
        }

        // Each passing call raises the stored count, so with requiredCount 2 the third call
        // returns false.
        GeneralUtil.incrementUpdateInfoCount(key);

        return true;
    }
}
