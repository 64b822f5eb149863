package retro.falconapi.models.output.Containers;

import java.io.Serializable;

import retro.falconapi.models.output.FalconUserFullOutput;

/**
 * A user's profile as the API returns it.
 */
public class UserInfoContainerFalconOutput implements Serializable {

    /**
     * The full form of the user; the short one is FalconUserShortOutput.
     */
    private FalconUserFullOutput user;

    public void setUser(FalconUserFullOutput user) {
        this.user = user;
    }
}
