/*
 * Empty marker interface with one empty nested implementation.
 */
package lorviDex.event;

public interface Marker{

    public final class DefaultMarker implements Marker{

    }
}
