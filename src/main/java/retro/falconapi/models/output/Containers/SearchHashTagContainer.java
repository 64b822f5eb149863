package retro.falconapi.models.output.Containers;

import retro.falconapi.models.output.BaseFalconPositionOutput;

/**
 * A positioned search hit.
 */
public class SearchHashTagContainer extends BaseFalconPositionOutput {
}
