package retro.falconapi.models.output.Containers;

import java.util.List;

import retro.falconapi.models.output.FalconTagOutput;

/**
 * Body of a tag search: the tags found.
 */
public class TagResultContainer {
    private List<FalconTagOutput> results;

    /**
     * Returned as is, so it is null when the body has no results.
     */
    public List<FalconTagOutput> getResults() {
        return results;
    }
}
