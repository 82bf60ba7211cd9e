package lorviDex.eqlayout;

import lorviDex.app.Context;
import lorviDex.knobs.BodyWidget;
import lorviDex.widget3.BindableButton;

/**
 * Controls of a sub and air section: the sub knob, the gains at 40 Hz, 160 Hz, 650 Hz and 2.5 kHz,
 * and the air gain and frequency with the air auto switch.
 */
public final class SubAirLayout extends EqStripLayout {
    public final BodyWidget subKnob;

    public final BodyWidget band40Knob;
    public final BodyWidget band160Knob;
    public final BodyWidget band650Knob;
    public final BodyWidget band2k5Knob;

    public final BodyWidget airGainKnob;
    public final BodyWidget airModeKnob;
    public final BindableButton airAutoSwitch;

    public SubAirLayout(Context context) {
        super(context);
        subKnob = createKnob();

        // The four fixed-frequency gains have no frequency knob, so each is a band of one control.
        band40Knob = createKnob();
        band160Knob = createKnob();
        band650Knob = createKnob();
        band2k5Knob = createKnob();

        airGainKnob = createKnob();
        airModeKnob = createKnob();
        airAutoSwitch = createSwitch("Air Auto");

        // Sub and the four gains are single-control bands; the air band groups its gain knob, its
        // second knob and the auto switch.
        addBand(subKnob);
        addBand(band40Knob);
        addBand(band160Knob);
        addBand(band650Knob);
        addBand(band2k5Knob);
        addBand(airGainKnob, airModeKnob, airAutoSwitch);
    }
}
