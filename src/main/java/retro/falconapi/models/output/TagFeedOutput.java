/*
 * One page of a hashtag feed: plain items, ranked items, an optional story reel and paging fields.
 * The constructor gives both item lists empty ArrayLists and sets status "ok", so a fresh instance
 * reads as a successful empty page. Both lists can be iterated without null checks unless a setter
 * replaces them with null. The getters return the stored lists themselves, so changes made through
 * them show up in this object.
 */
package retro.falconapi.models.output;

import java.io.Serializable;
import java.util.ArrayList;

import retro.falconapi.models.output.Containers.UserStoryFeedOutput;
import retro.falconapi.models.output.FalconFeed.FalconItemOutput;

public class TagFeedOutput extends BaseFalconOutput implements Serializable {

    private static final long serialVersionUID = -2697739191127042124L;
    private Boolean auto_load_more_enabled;
    /**
     * items and ranked_items are kept as separate lists; nothing here merges them or removes
     * duplicates between them.
     */
    private ArrayList<FalconItemOutput> items;
    private Boolean more_available;
    private String next_max_id;
    private Integer num_results;
    private ArrayList<FalconItemOutput> ranked_items;
    /**
     * story stays null unless it is set; no default reel is created.
     */
    private UserStoryFeedOutput.Reel story;

    public TagFeedOutput() {
        setItems(new ArrayList<>());
        setRanked_items(new ArrayList<>());
        setStatus("ok");
    }

    public Boolean getAuto_load_more_enabled() {
        return this.auto_load_more_enabled;
    }

    public ArrayList<FalconItemOutput> getItems() {
        return this.items;
    }

    public Boolean getMore_available() {
        return this.more_available;
    }

    public String getNext_max_id() {
        return this.next_max_id;
    }

    public Integer getNum_results() {
        return this.num_results;
    }

    public ArrayList<FalconItemOutput> getRanked_items() {
        return this.ranked_items;
    }

    public UserStoryFeedOutput.Reel getStory() {
        return this.story;
    }

    public void setAuto_load_more_enabled(Boolean auto_load_more_enabled) {
        this.auto_load_more_enabled = auto_load_more_enabled;
    }

    public void setItems(ArrayList<FalconItemOutput> items) {
        this.items = items;
    }

    public void setMore_available(Boolean more_available) {
        this.more_available = more_available;
    }

    public void setNext_max_id(String next_max_id) {
        this.next_max_id = next_max_id;
    }

    public void setNum_results(Integer num_results) {
        this.num_results = num_results;
    }

    public void setRanked_items(ArrayList<FalconItemOutput> ranked_items) {
        this.ranked_items = ranked_items;
    }

    public void setStory(UserStoryFeedOutput.Reel reel) {
        this.story = reel;
    }
}
