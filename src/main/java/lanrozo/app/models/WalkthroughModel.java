/*
 * One walkthrough page, holding its text and image URL; it implements Serializable.
 */
package lanrozo.app.models;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class WalkthroughModel implements Serializable {
    public String text;
    public String imageUrl;
}
