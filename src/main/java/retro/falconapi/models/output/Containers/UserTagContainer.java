/*
 * Serializable holder for one list of tagged users, kept under the field name in and read or
 * replaced whole through its getter and setter.
 */
package retro.falconapi.models.output.Containers;

import java.io.Serializable;
import java.util.ArrayList;

public class UserTagContainer implements Serializable {

    private static final long serialVersionUID = 6077580475186847263L;

    private ArrayList<SearchShortUserContainerNoPosition> in;

    public ArrayList<SearchShortUserContainerNoPosition> getIn() {
        return in;
    }

    public void setIn(ArrayList<SearchShortUserContainerNoPosition> in) {
        this.in = in;
    }
}
