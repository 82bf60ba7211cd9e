package lorviDex.eqlayout;

import lorviDex.app.Context;
import lorviDex.knobs.BodyWidget;
import lorviDex.widget3.BindableButton;

/**
 * Controls of a four-band parametric EQ: low, low-mid, high-mid and high band, the outer bands
 * with a shelf and a Q switch, the mid bands with a Q knob, and a mix knob.
 */
public final class ParametricEqLayout extends EqStripLayout {
    public final BodyWidget mixKnob;

    public final BodyWidget lowFreqKnob;
    public final BodyWidget lowGainKnob;
    public final BindableButton lowShelfSwitch;
    public final BindableButton lowQSwitch;

    public final BodyWidget lmFreqKnob;
    public final BodyWidget lmGainKnob;
    public final BodyWidget lmQKnob;

    public final BodyWidget hmFreqKnob;
    public final BodyWidget hmGainKnob;
    public final BodyWidget hmQKnob;

    public final BodyWidget highFreqKnob;
    public final BodyWidget highGainKnob;
    public final BindableButton highShelfSwitch;
    public final BindableButton highQSwitch;

    public ParametricEqLayout(Context context) {
        super(context);
        // Created first but placed last, because only the order of addBand calls decides the
        // columns.
        mixKnob = createKnob();

        lowFreqKnob = createKnob();
        lowGainKnob = createKnob();
        // Both outer bands use the same switch texts, so only their column tells them apart.
        lowShelfSwitch = createSwitch("Shelf");
        lowQSwitch = createSwitch("Q High");

        lmFreqKnob = createKnob();
        lmGainKnob = createKnob();
        lmQKnob = createKnob();

        hmFreqKnob = createKnob();
        hmGainKnob = createKnob();
        hmQKnob = createKnob();

        highFreqKnob = createKnob();
        highGainKnob = createKnob();
        highShelfSwitch = createSwitch("Shelf");
        highQSwitch = createSwitch("Q High");

        // The outer columns hold four controls and the mid columns three, yet all five columns get
        // the same width.
        addBand(lowFreqKnob, lowGainKnob, lowShelfSwitch, lowQSwitch);
        addBand(lmFreqKnob, lmGainKnob, lmQKnob);
        addBand(hmFreqKnob, hmGainKnob, hmQKnob);
        addBand(highFreqKnob, highGainKnob, highShelfSwitch, highQSwitch);
        // Mix stands alone in the fifth and rightmost column.
        addBand(mixKnob);
    }
}
