package retro.falconapi.models.output;

import java.io.Serializable;

/**
 * The location of a feed item.
 */
public class FalconLocationOutput implements Serializable {
}
