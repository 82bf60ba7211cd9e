/*
 * Shows a parametric EQ as one ParametricEqLayout strip that fills the panel. bindNode casts the
 * container to ParametricEq and hands it to bindBus, which connects each strip control to the
 * matching parameter. onLayout gives the strip the panel's full bounds on every pass.
 */
package lorviDex.channel3;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.document.EqProperties;
import lorviDex.eq2.ParametricEq;
import lorviDex.eqlayout.ParametricEqLayout;
import lorviDex.layout2.BasePanel;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;

public final class BusStripView extends BasePanel<EqProperties> {
    private final ParametricEqLayout strip = new ParametricEqLayout(context);

    public BusStripView(Context context) {
        super(context);
        addWidget(strip);
    }

    /**
     * Switches are bound with bindValue and knobs with bind. The high-mid Q knob is the one
     * exception: it goes through bindLabeled with an empty label string.
     */
    public void bindBus(ParametricEq bus) {
        strip.onSwitch.bindValue(bus.getEnabled());
        strip.mixKnob.bind(bus.mix);

        strip.lowFreqKnob.bind(bus.lowFreq);
        strip.lowGainKnob.bind(bus.lowGain);

        strip.lmFreqKnob.bind(bus.lmFreq);
        strip.lmGainKnob.bind(bus.lmGain);
        strip.lmQKnob.bind(bus.lmQ);

        strip.hmFreqKnob.bind(bus.hmFreq);
        strip.hmGainKnob.bind(bus.hmGain);
        strip.hmQKnob.bindLabeled(bus.hmQ, "");

        strip.highFreqKnob.bind(bus.highFreq);
        strip.highGainKnob.bind(bus.highGain);

        strip.lowShelfSwitch.bindValue(bus.lowTypeShelf);
        strip.lowQSwitch.bindValue(bus.lowQHigh);

        strip.highShelfSwitch.bindValue(bus.highTypeShelf);
        strip.highQSwitch.bindValue(bus.highQHigh);
    }

    @Override
    public void onLayout() {
        strip.setBounds(x, y, width, height);
    }

    @Override
    public void bindNode(ContainerNode container, Channel owner, ConsoleBase console) {
        // The cast throws ClassCastException for any node that is not a ParametricEq. The owner
        // and console arguments are not used.
        bindBus((ParametricEq) container);
    }
}
