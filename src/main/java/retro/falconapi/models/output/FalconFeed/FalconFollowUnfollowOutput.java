/*
 * Result of a follow or unfollow call: the base output plus the resulting friendship status.
 */
package retro.falconapi.models.output.FalconFeed;

import java.io.Serializable;

import retro.falconapi.models.output.BaseFalconOutput;

public class FalconFollowUnfollowOutput  extends BaseFalconOutput  implements Serializable{



	private static final long serialVersionUID = 1334679234556002071L;
	
	
	/**
	 * Null until it is set; the getter returns it as stored.
	 */
	private FalconFriendshipStatusOutput friendship_status;

	public FalconFriendshipStatusOutput getFriendship_status() {
		return friendship_status;
	}

	public void setFriendship_status(FalconFriendshipStatusOutput friendship_status) {
		this.friendship_status = friendship_status;
	}
	
	

}
