/*
 * Plain holder for the details of one challenge step: a choice, a contact point, an email, and a
 * phone number in raw and formatted form. Each getter returns its field unchanged and each setter
 * overwrites it without checks, so unset fields read as null. Unlike most output types here, it
 * extends nothing and is not Serializable.
 */
package retro.falconapi.models.output;

public class ChallengeStateStepDataOutput {

    private String choice;
    private String contact_point;
    private String email;
    private String phone_number;
    private String phone_number_formatted;

    public String getChoice() {
        return this.choice;
    }

    public String getContact_point() {
        return this.contact_point;
    }

    public String getEmail() {
        return this.email;
    }

    public String getPhone_number() {
        return this.phone_number;
    }

    public String getPhone_number_formatted() {
        return this.phone_number_formatted;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public void setContact_point(String contact_point) {
        this.contact_point = contact_point;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setPhone_number_formatted(String phone_number_formatted) {
        this.phone_number_formatted = phone_number_formatted;
    }
}
