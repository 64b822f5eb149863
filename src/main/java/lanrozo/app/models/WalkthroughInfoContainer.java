/*
 * Holds a list of walkthrough pages with an active switch and an id. showableAfterSplash requires
 * at least one page, active set, a plan type other than "P", and no flag stored under id.
 */
package lanrozo.app.models;

import androidx.annotation.Keep;

import lanrozo.app.util.AppConfig;
import lanrozo.app.util.GeneralUtil;

import java.util.ArrayList;
import java.util.List;

@Keep
public class WalkthroughInfoContainer {
    public List<WalkthroughModel> items = new ArrayList<>();
    public Boolean active = false;
    public String id = "a";

    public boolean isConsistent() {
        return items.size() > 0;
    }

    /**
     * The checks short-circuit in order; once GeneralUtil.markFlagSet runs for id, this returns
     * false from then on.
     */
    public boolean showableAfterSplash() {
        return isConsistent()
                && active
                && !AppConfig.getPlanType().equals("P")
                && !GeneralUtil.isFlagSet(id);
    }
}
