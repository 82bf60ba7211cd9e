package lorviDex.bands;

/**
 * The graph a band is drawn in, handed to the band when it is refreshed, rendered or asked for
 * its handle positions. A band that needs nothing of the graph ignores it.
 */
public interface BandFrame {
}
