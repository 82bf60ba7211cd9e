/*
 * Shows a three-band EQ with an extra gain knob through one ThreeBandEqLayout strip that fills the
 * panel. bindNode casts the container to ThreeBandEq and passes it to bindChannel, which wires
 * each control to its parameter.
 */
package lorviDex.channel3;

import lorviDex.bindings.DataFactory;
import lorviDex.channel6.Params;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.document.EqProperties;
import lorviDex.eq2.ThreeBandEq;
import lorviDex.eqlayout.ThreeBandEqLayout;
import lorviDex.layout2.BasePanel;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;

public final class ChannelStripView extends BasePanel<EqProperties> {
    private final ThreeBandEqLayout strip = new ThreeBandEqLayout(context);

    public ChannelStripView(Context context) {
        super(context);
        addWidget(strip);
    }

    public void bindChannel(ThreeBandEq channel) {
        strip.onSwitch.bindValue(channel.getEnabled());
        // The mix knob looks up its parameter by key through getAdapter, while every other knob
        // here binds a field directly.
        strip.mixKnob.bind(channel.getAdapter(Params.mix));

        strip.gainKnob.bind(channel.gain);

        strip.lowFreqKnob.bind(channel.lowFreq);
        strip.lowGainKnob.bind(channel.lowGain);

        strip.midFreqKnob.bind(channel.midFreq);
        strip.midGainKnob.bind(channel.midGain);
        // Mid Q is wrapped in a DataFactory with the arguments 1 and 0 before binding. The other
        // knobs take the raw parameter.
        strip.midQKnob.bind(new DataFactory(channel.midQ, 1, 0));

        strip.highFreqKnob.bind(channel.highFreq);
        strip.highGainKnob.bind(channel.highGain);
    }

    @Override
    public void onLayout() {
        strip.setBounds(x, y, width, height);
    }

    @Override
    public void bindNode(ContainerNode container, Channel owner, ConsoleBase console) {
        // Any node that is not a ThreeBandEq fails this cast with ClassCastException.
        bindChannel((ThreeBandEq) container);
    }
}
