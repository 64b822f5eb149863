/*
 * The short form of a user, with the status field from BaseFalconOutput. It has setters for every
 * field but getters only for pk and full_name, so the username, privacy, picture and verified
 * values can be written but not read through this class.
 */
package retro.falconapi.models.output.FalconFeed;

import java.io.Serializable;

import retro.falconapi.models.output.BaseFalconOutput;

/**
 * The short form of a user in API responses.
 */
public class FalconUserShortOutput extends BaseFalconOutput implements Serializable {

    /**
     * Boxed types, so each value may be null; getPk can return null, and unboxing it to a long
     * would then throw.
     */
    private Long pk;
    private String username;
    private String full_name;
    private Boolean is_private;
    private String profile_pic_id;
    private String profile_pic_url;
    private Boolean is_verified;

    public Long getPk() {
        return this.pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFull_name() {
        return this.full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setIs_private(Boolean is_private) {
        this.is_private = is_private;
    }

    public void setProfile_pic_id(String profile_pic_id) {
        this.profile_pic_id = profile_pic_id;
    }

    public void setProfile_pic_url(String profile_pic_url) {
        this.profile_pic_url = profile_pic_url;
    }

    public void setIs_verified(Boolean is_verified) {
        this.is_verified = is_verified;
    }
}
