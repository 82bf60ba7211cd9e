package lorviDex.band;

import lorviDex.section.SectionNode;

/**
 * A console's rules for the levels of its send bands: the level factor of a parameter type, the
 * zero offset of a parameter and the default index within a node.
 */
public interface ParamSource {
    /** The level of a parameter type at a node and band, given its value. */
    float resolveLevel(int paramType, SectionNode node, int band, float val);

    /** The offset added to a parameter's zero position (0 for none). */
    float zeroOffset(int paramId);

    /** The default index of a band within a node. */
    int defaultIndex(SectionNode node, int band);
}
