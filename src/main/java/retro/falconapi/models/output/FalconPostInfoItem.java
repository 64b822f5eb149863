/*
 * Serializable, condensed view of one post. It takes the comment and like counts, code, image
 * candidates and taken-at time from a FalconItemOutput at construction. getOneImageUrl then picks
 * a single URL from those candidates.
 */
package retro.falconapi.models.output;

import java.io.Serializable;

import retro.falconapi.models.output.Containers.FalconImageContainer;
import retro.falconapi.models.output.Containers.FalconImageInfo;
import retro.falconapi.models.output.FalconFeed.FalconItemOutput;

public class FalconPostInfoItem extends BaseFalconOutput implements Serializable {

    private static final long serialVersionUID = -8133276583021292519L;
    private Long comment_count;
    private Long like_count;
    private String code;
    private FalconImageContainer image_versions2;
    private Long taken_at;

    /**
     * Reads each field through the source's getters, so a null postOutput throws
     * NullPointerException.
     */
    public FalconPostInfoItem(FalconItemOutput postOutput) {
        this.comment_count = postOutput.getComment_count();
        this.like_count = postOutput.getLike_count();
        this.code = postOutput.getCode();
        this.image_versions2 = postOutput.getImage_versions2();
        this.taken_at = postOutput.getTaken_at();
    }

    public String getCode() {
        return this.code;
    }

    public Long getComment_count() {
        return this.comment_count;
    }

    public FalconImageContainer getImage_versions2() {
        return this.image_versions2;
    }

    public Long getLike_count() {
        return this.like_count;
    }

    /**
     * Walks the candidates while keeping a current URL. A candidate taller than 600 with a
     * non-empty URL replaces the current URL and the walk continues. Any other candidate returns
     * the current URL if that URL is non-empty, and otherwise becomes the current URL. Example:
     * heights 1080, 750, 320 return the 750 URL, with the walk stopped at 320. Heights 320, 150
     * return the 320 URL at the 150 step. The result is "" when image_versions2 is null or has no
     * candidates.
     */
    public String getOneImageUrl() {
        String url = "";

        if (this.image_versions2 != null) {

            for (FalconImageInfo inf : this.image_versions2.getCandidates()) {

                if (inf.getHeight() > 600 && !(inf.getUrl() == null || inf.getUrl().equals(""))) {
                    url = inf.getUrl();
                    continue;
                }
                if (url != null && !url.equals("")) {
                    return url;
                }
                url = inf.getUrl();
            }
            return url;
        }
        return url;
    }

    public Long getTaken_at() {
        return this.taken_at;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setComment_count(Long comment_count) {
        this.comment_count = comment_count;
    }

    public void setImage_versions2(FalconImageContainer imageContainer) {
        this.image_versions2 = imageContainer;
    }

    public void setLike_count(Long like_count) {
        this.like_count = like_count;
    }

    public void setTaken_at(Long taken_at) {
        this.taken_at = taken_at;
    }
}
