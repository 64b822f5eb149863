/*
 * Serializable hashtag result keyed by name. The constructor sets id and media count, both kept as
 * strings, to empty strings.
 */
package retro.falconapi.models.output;

import java.io.Serializable;

public class FalconTagOutput extends BaseFalconOutput implements Serializable {

    private static final long serialVersionUID = 6626719094727214115L;
    private String id;
    private String media_count;
    private String name;

    public FalconTagOutput(String name) {
        this.name = name;
        this.media_count = "";
        this.id = "";
    }

    /**
     * Two tags are equal when both have the same non-empty trimmed id. Otherwise, including when
     * this id is blank, equality falls back to an exact name match, and a null or blank name never
     * matches. Example: ids "12" and " 12 " are equal, while two empty ids are compared by name.
     */
    public boolean equals(Object tag) {
        if (!(tag instanceof FalconTagOutput)) {
            return false;
        }

        FalconTagOutput tagOut = (FalconTagOutput) tag;
        if (getId().trim().equals("") || !getId().trim().equals(tagOut.getId().trim()) ) {
            return getName() != null && !"".equals(getName().trim()) && getName().equals(tagOut.getName());
        } else {
            return true;
        }
    }

    public String getId() {
        return this.id;
    }

    public String getMedia_count() {
        return this.media_count;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Hashes the name alone.
     */
    public int hashCode() {
        return getName().hashCode();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMedia_count(String media_count) {
        this.media_count = media_count;
    }

    public void setName(String name) {
        this.name = name;
    }
}
