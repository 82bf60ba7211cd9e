package lorviDex.band;

import lorviDex.section.SectionNode;

/**
 * Curve math of an EQ engine, shared by the views over its bands: the response of one band at a
 * point of the graph, the value of a graph axis point and the kind of a band parameter.
 */
public interface BandHost {

    /**
     * The response of a band at one point of the graph.
     *
     * @param point   index of the graph point
     * @param section the band
     * @param band    index of the band
     * @param value   the value the response is computed for
     */
    float evaluate(int point, SectionNode section, int band, float value);

    /** The axis value (e.g. frequency) of the graph point with the given index. */
    float axisValue(int point);

    /** The kind of the band's parameter with the given index. */
    int paramType(SectionNode section, int param);
}
