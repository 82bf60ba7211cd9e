package lorviDex.analyzer;

/**
 * A spectrum source that tracks its loudest band, so a marker can be drawn at that band.
 */
public interface PeakSource {

    /** Index of the band holding the current peak, as the spectrum numbers its bands. */
    int getIndex();
}
