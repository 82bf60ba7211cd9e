package lorviDex.mix;

import lorviDex.section.SectionNode;

/**
 * A console's rules for its send instances: the gain factor and pan offset a send instance gets,
 * and the route it uses within a zone.
 */
public interface SendRouting {
    /**
     * The gain factor of a send instance (1 for unity), given the send zone, its source and the
     * send value.
     */
    float sendGain(int sendInstanceIx, SectionNode sendZone, int source, float value);

    /** The pan offset of a send instance (0 for centre). */
    float panFor(int sendInstanceIx);

    /** The route a send instance uses within a zone. */
    int routeFor(SectionNode zone, int sendInstanceIx);
}
