package lorviDex.eqlayout;

import lorviDex.app.Context;
import lorviDex.knobs.BodyWidget;
import lorviDex.widget3.BindableButton;

/**
 * Controls of a seven-band return EQ: frequency and gain of each band, with a mode switch beside
 * the on switch.
 */
public final class ReturnEqLayout extends EqStripLayout {
    public final BindableButton modeSwitch;

    public final BodyWidget band1FreqKnob;
    public final BodyWidget band1GainKnob;
    public final BodyWidget band2FreqKnob;
    public final BodyWidget band2GainKnob;
    public final BodyWidget band3FreqKnob;
    public final BodyWidget band3GainKnob;
    public final BodyWidget band4FreqKnob;
    public final BodyWidget band4GainKnob;
    public final BodyWidget band5FreqKnob;
    public final BodyWidget band5GainKnob;
    public final BodyWidget band6FreqKnob;
    public final BodyWidget band6GainKnob;
    public final BodyWidget band7FreqKnob;
    public final BodyWidget band7GainKnob;

    public ReturnEqLayout(Context context) {
        super(context);
        // The switch sits in the header, apart from the bands, so it is created and placed before
        // any band.
        modeSwitch = createSwitch("Mode");
        addHeader(modeSwitch);

        // Every final knob field must be assigned exactly once here before it can be passed to
        // addBand.
        band1FreqKnob = createKnob();
        band1GainKnob = createKnob();
        band2FreqKnob = createKnob();
        band2GainKnob = createKnob();
        band3FreqKnob = createKnob();
        band3GainKnob = createKnob();
        band4FreqKnob = createKnob();
        band4GainKnob = createKnob();
        band5FreqKnob = createKnob();
        band5GainKnob = createKnob();
        band6FreqKnob = createKnob();
        band6GainKnob = createKnob();
        band7FreqKnob = createKnob();
        band7GainKnob = createKnob();

        // Bands are added from 1 to 7, each as its frequency knob then its gain knob; keep that
        // order and pairing when adding or moving a band.
        addBand(band1FreqKnob, band1GainKnob);
        addBand(band2FreqKnob, band2GainKnob);
        addBand(band3FreqKnob, band3GainKnob);
        addBand(band4FreqKnob, band4GainKnob);
        addBand(band5FreqKnob, band5GainKnob);
        addBand(band6FreqKnob, band6GainKnob);
        addBand(band7FreqKnob, band7GainKnob);
    }
}
