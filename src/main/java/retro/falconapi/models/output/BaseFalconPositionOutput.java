/*
 * Base for search entries that carry an ordinal position and four action flags. On first read,
 * each flag getter fills a null flag with a default and stores it. A setter call afterwards
 * overrides that default, and setting null makes the next read apply the default again. compareTo
 * orders entries by position so lists of them can be sorted.
 */
package retro.falconapi.models.output;

import java.io.Serializable;

import retro.falconapi.models.output.Containers.SearchHashTagContainer;
import retro.falconapi.models.output.Containers.SearchPlaceContainer;
import retro.falconapi.models.output.Containers.SearchShortUserContainer;

public class BaseFalconPositionOutput implements Comparable<BaseFalconPositionOutput>, Serializable {

    private static final long serialVersionUID = 1957740777210838970L;
    private Boolean commentActive;
    private Boolean followActive;
    private Boolean likeActive;
    private Integer position;
    private Boolean storyActive;

    /**
     * A null flag becomes true only when this object is a hashtag, place or short-user search
     * container. For any other type it stays null and null is returned, so unboxing the result can
     * throw.
     */
    public Boolean getCommentActive() {
        if (commentActive == null) {
            if ((this instanceof SearchHashTagContainer) || (this instanceof SearchPlaceContainer)) {
                commentActive = true;
            } else if (this instanceof SearchShortUserContainer) {
                commentActive = true;
            }
        }
        return commentActive;
    }

    /**
     * Unlike the comment and like flags, the follow and story flags default to true for every
     * type.
     */
    public Boolean getFollowActive() {
        if (followActive == null) {
            followActive = true;
        }
        return followActive;
    }

    public Boolean getLikeActive() {
        if (likeActive == null) {
            if ((this instanceof SearchHashTagContainer) || (this instanceof SearchPlaceContainer)) {
                likeActive = true;
            } else if (this instanceof SearchShortUserContainer) {
                likeActive = true;
            }
        }
        return likeActive;
    }

    public Integer getPosition() {
        return position;
    }

    public Boolean getStoryActive() {
        if (storyActive == null) {
            storyActive = true;
        }
        return storyActive;
    }

    public void setCommentActive(Boolean commentActive) {
        this.commentActive = commentActive;
    }

    public void setFollowActive(Boolean followActive) {
        this.followActive = followActive;
    }

    public void setLikeActive(Boolean likeActive) {
        this.likeActive = likeActive;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setStoryActive(Boolean storyActive) {
        this.storyActive = storyActive;
    }

    /**
     * Sorts ascending by position. A null position on either side throws NullPointerException, so
     * every element needs a position before a list of them is sorted.
     */
    public int compareTo(BaseFalconPositionOutput obj) {
        return this.position.compareTo(obj.getPosition());
    }
}
