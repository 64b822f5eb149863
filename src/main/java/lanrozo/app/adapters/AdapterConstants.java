package lanrozo.app.adapters;

/**
 * Holds no members; the class is final so nothing can extend it.
 */
public final class AdapterConstants {
}
