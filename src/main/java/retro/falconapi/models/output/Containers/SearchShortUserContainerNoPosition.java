package retro.falconapi.models.output.Containers;

import java.io.Serializable;

/**
 * A user tagged in a feed item.
 */
public class SearchShortUserContainerNoPosition implements Serializable {
}
