/*
 * Lays out the compressor modes from the shared threshold, attack, release, ratio and knee, using
 * whichever gain property the caller picks; the knee switch is passed with 3.0f.
 */
package lorviDex.dynamics11;

import lorviDex.observe.Property;

public final class SimpleSection extends SectionBase {

    public SimpleSection(DynamicsParams params, Property<Float> gain) {
        super(params);
        this.setThreshold(params.getThreshold());
        this.setAttack(params.getAttack());
        this.setRelease(params.getRelease());
        this.setGain(gain);
        this.setRatio(params.getRatio());
        setKnee(params.getKnee(), 3.0f);
    }
}
