/*
 * One image rendition's width, height and URL, readable only through getters; FalconImageContainer
 * compares the widths to choose the high and low picks.
 */
package retro.falconapi.models.output.Containers;

import java.io.Serializable;

/**
 * One rendition of an image or a video.
 */
public class FalconImageInfo implements Serializable {

    private int width;
    private int height;
    private String url;

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public String getUrl() {
        return this.url;
    }
}
