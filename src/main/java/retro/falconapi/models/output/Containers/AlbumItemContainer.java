package retro.falconapi.models.output.Containers;

import java.io.Serializable;

/**
 * One entry of a carousel item.
 */
public class AlbumItemContainer implements Serializable {

    /**
     * The snake case name follows the response key, so renaming it breaks the mapping.
     */
    private FalconImageContainer image_versions2;

    public FalconImageContainer getImage_versions2() {
        return this.image_versions2;
    }
}
