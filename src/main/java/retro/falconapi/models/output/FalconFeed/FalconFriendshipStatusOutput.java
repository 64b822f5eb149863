/*
 * Friendship flags between two users, each a nullable Boolean with a plain getter and setter. It
 * extends BaseFalconOutput so it can also stand as a response of its own.
 */
package retro.falconapi.models.output.FalconFeed;

import java.io.Serializable;

import retro.falconapi.models.output.BaseFalconOutput;

public class FalconFriendshipStatusOutput extends BaseFalconOutput  implements Serializable {


	private static final long serialVersionUID = 2745267318883203164L;
	
	
	/**
	 * Each flag is a boxed Boolean with three states: true, false, or null when not supplied.
	 * Unboxing a null result into a boolean throws NullPointerException, so callers should test
	 * for null first.
	 */
	private Boolean blocking;
	
    private Boolean followed_by;
	
	private Boolean following;
	
	private Boolean incoming_request;
	
	private Boolean is_private;
	
	private Boolean outgoing_request;
	
	public Boolean getBlocking() {
		return blocking;
	}
	public Boolean getFollowed_by() {
		return followed_by;
	}
	public Boolean getFollowing() {
		return following;
	}
	public Boolean getIncoming_request() {
		return incoming_request;
	}
	public Boolean getIs_private() {
		return is_private;
	}
	public Boolean getOutgoing_request() {
		return outgoing_request;
	}
	public void setBlocking(Boolean blocking) {
		this.blocking = blocking;
	}
	public void setFollowed_by(Boolean followed_by) {
		this.followed_by = followed_by;
	}
	public void setFollowing(Boolean following) {
		this.following = following;
	}
	public void setIncoming_request(Boolean incoming_request) {
		this.incoming_request = incoming_request;
	}
	public void setIs_private(Boolean is_private) {
		this.is_private = is_private;
	}
	public void setOutgoing_request(Boolean outgoing_request) {
		this.outgoing_request = outgoing_request;
	}
	
	
	

}
