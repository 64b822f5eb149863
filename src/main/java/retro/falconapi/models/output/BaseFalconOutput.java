package retro.falconapi.models.output;

import java.io.Serializable;

/**
 * Common part of the API responses: the status string.
 */
public class BaseFalconOutput implements Serializable {

    /**
     * Any field added here must be Serializable for subclasses to stay serializable.
     */
    private String status;

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
