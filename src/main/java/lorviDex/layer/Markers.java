/*
 * Two empty annotation types; Precision marks Parameter2.getFlags.
 */
package lorviDex.layer;

public final class Markers {

    public @interface Precision {
    }

    public @interface Scaled {
    }
}
