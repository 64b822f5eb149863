/*
 * Picks image URLs from a list of renditions by comparing their widths. The high picker returns
 * the widest entry and the low picker the narrowest, and both read through getCandidates so that a
 * missing list acts as an empty one.
 */
package retro.falconapi.models.output.Containers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The renditions of one image, widest first for the high one and narrowest first for the low one.
 */
public class FalconImageContainer implements Serializable {

    private ArrayList<FalconImageInfo> candidates;

    public List<FalconImageInfo> getCandidates() {
        // A null list becomes a new empty list, so the pickers below find nothing instead of
        // failing.
        return candidates != null ? candidates : new ArrayList<>();
    }

    public FalconImageInfo getHighImageCandidate() {
        // Widths 150, 640 and 1080 give the 1080 entry; with no candidates the result is null.
        return getCandidates().stream().max(Comparator.comparingInt(FalconImageInfo::getWidth)).orElse(null);
    }

    public String getHighImageUrl() {
        FalconImageInfo info = getHighImageCandidate();
        // No candidate gives an empty string; a candidate's URL is returned as it is stored.
        return info != null ? info.getUrl() : "";
    }

    public String getLowResImageUrl() {
        // Optional.map turns a null URL into an empty Optional, so both no candidates and a null
        // URL on the narrowest entry give "".
        return getCandidates().stream().min(Comparator.comparingInt(FalconImageInfo::getWidth)).map(FalconImageInfo::getUrl).orElse("");
    }
}
