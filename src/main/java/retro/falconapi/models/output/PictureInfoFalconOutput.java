/*
 * Serializable picture URL with its width and height. The factory derives the sizes from a size
 * segment in the URL's path.
 */
package retro.falconapi.models.output;

import java.io.Serializable;

public class PictureInfoFalconOutput implements Serializable {

    private static final long serialVersionUID = -9065043800193277329L;
    private Integer height;
    private String url;
    private Integer width;

    /**
     * Splits the URL on "/" and reads width and height from the first segment that starts with "s"
     * and contains "x", dropping the leading "s" and splitting on "x". Example:
     * ".../s150x150/pic.jpg" gives width 150 and height 150. A null URL, or no matching segment,
     * leaves both sizes null. A matching segment that fails to parse, such as "sample.xml" or
     * "s1080x1080_q90", lands in the catch, which sets both sizes to 150.
     */
    public static PictureInfoFalconOutput PictureInfoFactoryFromUrl(String url) {
        PictureInfoFalconOutput photoInfoOutput = new PictureInfoFalconOutput();

        photoInfoOutput.setUrl(url);
        try {
            if (photoInfoOutput.getUrl() != null) {

                String[] urlElems = photoInfoOutput.getUrl().split("/");
                if (urlElems.length > 0) {

                    // a path segment like "s150x150" carries the picture size
                    for (String elem : urlElems) {
                        if (!(!elem.startsWith("s") || !elem.contains("x"))) {

                            String blocks = elem.substring(elem.indexOf("s") + 1);
                            String[] sizes = blocks.split("x");
                            photoInfoOutput.setWidth(Integer.parseInt(sizes[0]));
                            photoInfoOutput.setHeight(Integer.parseInt(sizes[1]));
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {

            photoInfoOutput.setWidth(Integer.valueOf(150));
            photoInfoOutput.setHeight(Integer.valueOf(150));
        }
        return photoInfoOutput;
    }

    public Integer getHeight() {
        return this.height;
    }

    public String getUrl() {
        return this.url;
    }

    public Integer getWidth() {
        return this.width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }
}
