/*
 * Shows an input EQ in one InputEqLayout strip: a level knob, five frequency/gain band pairs, and
 * low and high mode switches. bindNode casts the container to InputEq and passes it to bindMaster.
 * The Channel argument is ignored.
 */
package lorviDex.channel3;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.document.EqProperties;
import lorviDex.eq2.InputEq;
import lorviDex.eqlayout.InputEqLayout;
import lorviDex.layout2.BasePanel;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;

public final class InputStripView extends BasePanel<EqProperties> {
    private final InputEqLayout strip = new InputEqLayout(context);

    public InputStripView(Context context) {
        super(context);
        addWidget(strip);
    }

    public void bindMaster(InputEq iProc) {
        // Switches in this view use attach, not the bindValue call the other EQ strip views use.
        strip.onSwitch.attach(iProc.getOnParam());
        strip.levelKnob.bind(iProc.level);

        // Knobs pair up by band number: bandN frequency and gain knobs bind to bandNFreq and
        // bandNGain, for N from 1 to 5.
        strip.band1FreqKnob.bind(iProc.band1Freq);
        strip.band1GainKnob.bind(iProc.band1Gain);

        strip.band2FreqKnob.bind(iProc.band2Freq);
        strip.band2GainKnob.bind(iProc.band2Gain);

        strip.band3FreqKnob.bind(iProc.band3Freq);
        strip.band3GainKnob.bind(iProc.band3Gain);

        strip.band4FreqKnob.bind(iProc.band4Freq);
        strip.band4GainKnob.bind(iProc.band4Gain);

        strip.band5FreqKnob.bind(iProc.band5Freq);
        strip.band5GainKnob.bind(iProc.band5Gain);

        strip.lowModeSwitch.attach(iProc.modeLow);
        strip.highModeSwitch.attach(iProc.modeHigh);
    }

    @Override
    public void onLayout() {
        // The strip takes the panel's whole bounds.
        strip.setBounds(x, y, width, height);
    }

    @Override
    public void bindNode(ContainerNode container, Channel ignored, ConsoleBase console) {
        bindMaster((InputEq) container);
    }
}
