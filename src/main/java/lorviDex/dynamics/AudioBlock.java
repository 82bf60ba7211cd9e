package lorviDex.dynamics;

/**
 * The context the gain and level of a band's point are computed in (see
 * {@link BandLink#computeGain} and {@link BandLink#computeLevel}). The band only hands it on to
 * the dynamics it belongs to.
 */
public interface AudioBlock {
}
