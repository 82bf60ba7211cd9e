package lorviDex.eqlayout;

import lorviDex.app.Context;
import lorviDex.knobs.BodyWidget;

/**
 * Controls of a three-band EQ: an input gain, low, mid and high band (the mid band with a Q
 * knob of two positions) and a mix knob.
 */
public final class ThreeBandEqLayout extends EqStripLayout {
    public final BodyWidget mixKnob;
    public final BodyWidget gainKnob;

    public final BodyWidget lowFreqKnob;
    public final BodyWidget lowGainKnob;

    public final BodyWidget midFreqKnob;
    public final BodyWidget midGainKnob;
    public final BodyWidget midQKnob;

    public final BodyWidget highFreqKnob;
    public final BodyWidget highGainKnob;

    public ThreeBandEqLayout(Context context) {
        super(context);
        // Mix and gain are created first but added at the two ends: gain as the first band, mix as
        // the last.
        mixKnob = createKnob();
        gainKnob = createKnob();

        lowFreqKnob = createKnob();
        lowGainKnob = createKnob();

        midFreqKnob = createKnob();
        midGainKnob = createKnob();
        midQKnob = createKnob();

        highFreqKnob = createKnob();
        highGainKnob = createKnob();

        addBand(gainKnob);
        addBand(lowFreqKnob, lowGainKnob);
        // Only the mid band takes a third control, its Q knob.
        addBand(midFreqKnob, midGainKnob, midQKnob);
        addBand(highFreqKnob, highGainKnob);
        addBand(mixKnob);
    }
}
