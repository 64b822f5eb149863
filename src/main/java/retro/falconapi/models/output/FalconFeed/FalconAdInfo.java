/*
 * Serializable holder for a single advertisement id string, read and written through its
 * accessors.
 */
package retro.falconapi.models.output.FalconFeed;

import java.io.Serializable;

public class FalconAdInfo implements Serializable {

    private String ad_id;

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }
}
