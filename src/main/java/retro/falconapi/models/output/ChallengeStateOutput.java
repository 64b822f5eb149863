/*
 * Plain data holder for a challenge state: an action, the current step name with its step data,
 * the user id and a logged-in user object. Every accessor reads or writes one field without
 * checks, so any field reads null until set. It extends BaseFalconOutput and carries that base's
 * members along.
 */
package retro.falconapi.models.output;

public class ChallengeStateOutput extends BaseFalconOutput {

    private String action;
    private LoginFalconOutput logged_in_user;
    /**
     * Contact details for the current step, held as a ChallengeStateStepDataOutput.
     */
    private ChallengeStateStepDataOutput step_data;
    private String step_name;
    private Long user_id;

    public String getAction() {
        return this.action;
    }

    public LoginFalconOutput getLogged_in_user() {
        return this.logged_in_user;
    }

    public ChallengeStateStepDataOutput getStep_data() {
        return this.step_data;
    }

    public String getStep_name() {
        return this.step_name;
    }

    public Long getUser_id() {
        return this.user_id;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setLogged_in_user(LoginFalconOutput loginFalconOutput) {
        this.logged_in_user = loginFalconOutput;
    }

    public void setStep_data(ChallengeStateStepDataOutput challengeStateStepDataOutput) {
        this.step_data = challengeStateStepDataOutput;
    }

    public void setStep_name(String step_name) {
        this.step_name = step_name;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }
}
