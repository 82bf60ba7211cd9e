/*
 * Lays out the mighty mode from miThreshold, the output gain (miGain) and miRelease, with a peak
 * switch under peakMode; its type is 4.
 */
package lorviDex.dynamics11;

import lorviDex.datamodel.TypedKey;

public final class PeakLimiterSection extends SectionBase {
    public static final TypedKey<Boolean> peakMode = TypedKey.ofBoolean("peakMode");

    public PeakLimiterSection(DynamicsParams params) {
        super(params);
        this.setThreshold(params.getMiThreshold());
        this.setGain(params.getOutputGain());
        this.setRelease(params.getMiRelease());
        addTypedProperty(peakMode, params.getMiPeak());
    }

    @Override
    public final int typeId() {
        return 4;
    }
}
