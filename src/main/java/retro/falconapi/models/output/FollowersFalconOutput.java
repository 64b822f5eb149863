/*
 * One page of a followers-style user list: the users plus paging fields next_max_id,
 * more_available, page_size and big_list. The constructor starts with an empty list and status
 * "ok", so a fresh instance reads as a successful empty page. Callers can add to getUsers()
 * without a null check until setUsers replaces the list.
 */
package retro.falconapi.models.output;

import java.io.Serializable;
import java.util.ArrayList;

import retro.falconapi.models.output.FalconFeed.FalconUserShortOutput;

public class FollowersFalconOutput extends BaseFalconOutput implements Serializable {

    private static final long serialVersionUID = -5700151119506843186L;
    private Boolean big_list;
    private Boolean more_available;
    private String next_max_id;
    private Integer page_size;
    private ArrayList<FalconUserShortOutput> users;

    public FollowersFalconOutput() {
        setUsers(new ArrayList<>());
        setStatus("ok");
    }

    public Boolean getBig_list() {
        return this.big_list;
    }

    public Boolean getMore_available() {
        return this.more_available;
    }

    public String getNext_max_id() {
        return this.next_max_id;
    }

    public Integer getPage_size() {
        return this.page_size;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object.
     */
    public ArrayList<FalconUserShortOutput> getUsers() {
        return this.users;
    }

    public void setBig_list(Boolean big_list) {
        this.big_list = big_list;
    }

    public void setMore_available(Boolean more_available) {
        this.more_available = more_available;
    }

    public void setNext_max_id(String next_max_id) {
        this.next_max_id = next_max_id;
    }

    public void setPage_size(Integer page_size) {
        this.page_size = page_size;
    }

    public void setUsers(ArrayList<FalconUserShortOutput> users) {
        this.users = users;
    }
}
