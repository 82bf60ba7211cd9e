package lorviDex.eqlayout;

import lorviDex.app.Context;
import lorviDex.knobs.BodyWidget;
import lorviDex.widget3.BindableButton;

/**
 * Controls of a PEQ section: a low and a high peak band (each with a x3 frequency switch), a
 * low and a high shelf, an output gain and an output level. The PEQ and shelf switches stand in
 * the top row beside the on switch.
 */
public final class PeqLayout extends EqStripLayout {
    public final BodyWidget outputKnob;
    public final BindableButton peqSwitch;
    public final BindableButton shelfSwitch;

    public final BodyWidget lowFreqKnob;
    public final BodyWidget lowGainKnob;
    public final BodyWidget lowQKnob;
    public final BindableButton lowFactorSwitch;

    public final BodyWidget highFreqKnob;
    public final BodyWidget highGainKnob;
    public final BodyWidget highQKnob;
    public final BindableButton highFactorSwitch;

    public final BodyWidget lowShelfFreqKnob;
    public final BodyWidget lowShelfGainKnob;

    public final BodyWidget highShelfFreqKnob;
    public final BodyWidget highShelfGainKnob;

    public final BodyWidget gainKnob;

    public PeqLayout(Context context) {
        super(context);
        peqSwitch = createSwitch("PEQ");
        shelfSwitch = createSwitch("Shelf");
        // Added after the on switch, so the top row reads ON, PEQ, Shelf.
        addHeader(peqSwitch, shelfSwitch);

        lowFreqKnob = createKnob();
        lowGainKnob = createKnob();
        lowQKnob = createKnob();
        lowFactorSwitch = createSwitch("Low x3");

        highFreqKnob = createKnob();
        highGainKnob = createKnob();
        highQKnob = createKnob();
        highFactorSwitch = createSwitch("High x3");

        lowShelfFreqKnob = createKnob();
        lowShelfGainKnob = createKnob();

        highShelfFreqKnob = createKnob();
        highShelfGainKnob = createKnob();

        gainKnob = createKnob();
        // Created last yet declared first. The columns follow the addBand calls, not the order of
        // creation or declaration.
        outputKnob = createKnob();

        // Five columns, left to right: low peak, high peak, low shelf, high shelf, then gain and
        // output.
        addBand(lowFreqKnob, lowGainKnob, lowQKnob, lowFactorSwitch);
        addBand(highFreqKnob, highGainKnob, highQKnob, highFactorSwitch);
        addBand(lowShelfFreqKnob, lowShelfGainKnob);
        addBand(highShelfFreqKnob, highShelfGainKnob);
        // Gain stands above output in the last column.
        addBand(gainKnob, outputKnob);
    }
}
