package lorviDex.mixer7;

/**
 * A palette as the track models hand it out.
 */
public abstract class TrackFactory extends Bus {
}
