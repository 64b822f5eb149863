/*
 * Full user profile that adds a biography, follower, following and media counts, and HD picture
 * info to FalconUserShortOutput. checkConsistent tests whether the key fields are filled, equals
 * compares users by pk, and findHdProfilePicUrl reads the URL out of the HD picture info.
 */
package retro.falconapi.models.output;

import retro.falconapi.models.output.FalconFeed.FalconUserShortOutput;

public class FalconUserFullOutput extends FalconUserShortOutput {

    private static final long serialVersionUID = -1453282546351622011L;
    private String biography;
    private Long follower_count;
    private Long following_count;
    private PictureInfoFalconOutput hd_profile_pic_url_info;
    private Long media_count;

    /**
     * True only when pk is non-null and non-zero, follower_count is non-null and full_name is
     * non-null. An empty full name still passes.
     */
    public boolean checkConsistent() {

        return getPk() != null && 0 != getPk() && getFollower_count() != null && getFull_name() != null;
    }

    /**
     * Equal only to another FalconUserFullOutput with the same non-null pk. A plain
     * FalconUserShortOutput with the same pk is not equal, because the instanceof test rejects it
     * first.
     */
    public boolean equals(Object tag) {
        if (!(tag instanceof FalconUserFullOutput)) {
            return false;
        }

        FalconUserShortOutput tagOut = (FalconUserShortOutput) tag;
        if (this.getPk() == null || !getPk().equals(tagOut.getPk())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns null when no HD picture info is set; otherwise returns that info's URL, which may
     * itself be null.
     */
    public String findHdProfilePicUrl() {

        if (this.hd_profile_pic_url_info != null) {
            return this.hd_profile_pic_url_info.getUrl();
        }
        return null;
    }

    public String getBiography() {
        return this.biography;
    }

    public Long getFollower_count() {
        return this.follower_count;
    }

    public Long getFollowing_count() {
        return this.following_count;
    }

    public PictureInfoFalconOutput getHd_profile_pic_url_info() {
        return this.hd_profile_pic_url_info;
    }

    public Long getMedia_count() {
        return this.media_count;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public void setFollower_count(Long follower_count) {
        this.follower_count = follower_count;
    }

    public void setFollowing_count(Long following_count) {
        this.following_count = following_count;
    }

    public void setHd_profile_pic_url_info(PictureInfoFalconOutput pictureInfoFalconOutput) {
        this.hd_profile_pic_url_info = pictureInfoFalconOutput;
    }

    public void setMedia_count(Long media_count) {
        this.media_count = media_count;
    }
}
