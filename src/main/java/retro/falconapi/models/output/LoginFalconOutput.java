/*
 * Serializable data holder for a logged-in account: identifiers, names, profile picture fields and
 * several flags. It extends no base class. Every accessor reads or writes one field without
 * checks, so unset fields read as null. ChallengeStateOutput holds one of these as its
 * logged_in_user.
 */
package retro.falconapi.models.output;

import java.io.Serializable;

public class LoginFalconOutput implements Serializable {

    private static final long serialVersionUID = 1026088317023889643L;
    /**
     * The flags are Boolean objects rather than primitives, so a missing value stays null, and
     * unboxing it, for example in an if, throws NullPointerException.
     */
    private Boolean allow_contacts_sync;
    private String fbuid;
    private String full_name;
    private Boolean has_anonymous_profile_picture;
    private Boolean is_private;
    private Boolean is_verified;
    /**
     * pk is kept as a String here, while the mapping in UserInfoContainerWebOutput sets the user
     * models' pk from a Long, so comparing the two needs a conversion.
     */
    private String pk;
    private String profile_pic_id;
    private String profile_pic_url;
    private Boolean show_feed_biz_conversion_icon;
    private String username;

    public Boolean getAllow_contacts_sync() {
        return this.allow_contacts_sync;
    }

    public String getFbuid() {
        return this.fbuid;
    }

    public String getFull_name() {
        return this.full_name;
    }

    public Boolean getHas_anonymous_profile_picture() {
        return this.has_anonymous_profile_picture;
    }

    public Boolean getIs_private() {
        return this.is_private;
    }

    public Boolean getIs_verified() {
        return this.is_verified;
    }

    public String getPk() {
        return this.pk;
    }

    public String getProfile_pic_id() {
        return this.profile_pic_id;
    }

    public String getProfile_pic_url() {
        return this.profile_pic_url;
    }

    public Boolean getShow_feed_biz_conversion_icon() {
        return this.show_feed_biz_conversion_icon;
    }

    public String getUsername() {
        return this.username;
    }

    public void setAllow_contacts_sync(Boolean allow_contacts_sync) {
        this.allow_contacts_sync = allow_contacts_sync;
    }

    public void setFbuid(String fbuid) {
        this.fbuid = fbuid;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setHas_anonymous_profile_picture(Boolean has_anonymous_profile_picture) {
        this.has_anonymous_profile_picture = has_anonymous_profile_picture;
    }

    public void setIs_private(Boolean is_private) {
        this.is_private = is_private;
    }

    public void setIs_verified(Boolean is_verified) {
        this.is_verified = is_verified;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setProfile_pic_id(String profile_pic_id) {
        this.profile_pic_id = profile_pic_id;
    }

    public void setProfile_pic_url(String profile_pic_url) {
        this.profile_pic_url = profile_pic_url;
    }

    public void setShow_feed_biz_conversion_icon(Boolean show_feed_biz_conversion_icon) {
        this.show_feed_biz_conversion_icon = show_feed_biz_conversion_icon;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
