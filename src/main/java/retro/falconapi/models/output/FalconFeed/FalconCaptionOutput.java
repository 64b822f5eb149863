package retro.falconapi.models.output.FalconFeed;

import java.io.Serializable;

/**
 * The caption of a feed item.
 */
public class FalconCaptionOutput implements Serializable {
}
