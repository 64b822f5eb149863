/*
 * An empty class with no fields or methods, carrying no state or behavior.
 */
package lanrozo.app.models;

public class ProguardExemptObject {
}
