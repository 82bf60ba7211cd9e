/*
 * Shows a return EQ in one ReturnEqLayout strip: seven frequency/gain bands plus on and mode
 * switches. bindNode casts the container to ReturnEq and calls bindReturn, and onLayout fills the
 * panel with the strip.
 */
package lorviDex.channel3;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.document.EqProperties;
import lorviDex.eq2.ReturnEq;
import lorviDex.eqlayout.ReturnEqLayout;
import lorviDex.layout2.BasePanel;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;

public final class ReturnStripView extends BasePanel<EqProperties> {
    private final ReturnEqLayout strip = new ReturnEqLayout(context);

    public ReturnStripView(Context context) {
        super(context);
        addWidget(strip);
    }

    public void bindReturn(ReturnEq chFx) {
        // The on switch attaches to the onParam field directly, while InputStripView reaches its
        // on parameter through a getter.
        strip.onSwitch.attach(chFx.onParam);
        strip.modeSwitch.attach(chFx.mode);

        // Knobs pair up by band number: bandN frequency and gain knobs bind to bandNFreq and
        // bandNGain, for N from 1 to 7.
        strip.band1FreqKnob.bind(chFx.band1Freq);
        strip.band1GainKnob.bind(chFx.band1Gain);

        strip.band2FreqKnob.bind(chFx.band2Freq);
        strip.band2GainKnob.bind(chFx.band2Gain);

        strip.band3FreqKnob.bind(chFx.band3Freq);
        strip.band3GainKnob.bind(chFx.band3Gain);

        strip.band4FreqKnob.bind(chFx.band4Freq);
        strip.band4GainKnob.bind(chFx.band4Gain);

        strip.band5FreqKnob.bind(chFx.band5Freq);
        strip.band5GainKnob.bind(chFx.band5Gain);

        strip.band6FreqKnob.bind(chFx.band6Freq);
        strip.band6GainKnob.bind(chFx.band6Gain);

        strip.band7FreqKnob.bind(chFx.band7Freq);
        strip.band7GainKnob.bind(chFx.band7Gain);
    }

    @Override
    public void onLayout() {
        strip.setBounds(x, y, width, height);
    }

    @Override
    public void bindNode(ContainerNode container, Channel owner, ConsoleBase console) {
        // Any node that is not a ReturnEq fails this cast with ClassCastException.
        bindReturn((ReturnEq) container);
    }
}
