package lorviDex.eqlayout;

import lorviDex.app.Context;
import lorviDex.knobs.BodyWidget;
import lorviDex.widget3.BindableButton;

/**
 * Controls of a five-band input EQ: frequency and gain of each band, a level knob, and mode
 * switches for the lowest and the highest band.
 */
public final class InputEqLayout extends EqStripLayout {
    public final BodyWidget levelKnob;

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

    public final BindableButton lowModeSwitch;
    public final BindableButton highModeSwitch;

    public InputEqLayout(Context context) {
        super(context);
        // Creation order does not set the layout; addHeader and addBand do. The level knob is
        // created first but ends up in the last column.
        levelKnob = createKnob();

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

        lowModeSwitch = createSwitch("Low Mode");
        highModeSwitch = createSwitch("High Mode");

        // The low mode switch sits under the band 1 knobs and the high mode switch under the band
        // 5 knobs.
        addBand(band1FreqKnob, band1GainKnob, lowModeSwitch);
        addBand(band2FreqKnob, band2GainKnob);
        addBand(band3FreqKnob, band3GainKnob);
        addBand(band4FreqKnob, band4GainKnob);
        addBand(band5FreqKnob, band5GainKnob, highModeSwitch);
        // Level gets a sixth column of its own. With equal widths, it takes one sixth of the row.
        addBand(levelKnob);
    }
}
