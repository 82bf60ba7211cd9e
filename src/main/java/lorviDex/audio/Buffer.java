package lorviDex.audio;

/**
 * The result a band of a dynamic EQ renders itself into (see
 * {@link lorviDex.dynamics.BandLink#process}). The band only hands it on to its renderer.
 */
public interface Buffer {
}
