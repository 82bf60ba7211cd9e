/*
 * Shows a PEQ section in one PeqLayout strip. Unlike its sibling views, it has no separate bind
 * method. bindNode casts the container to PeqSection and wires every switch and knob itself, then
 * onLayout gives the strip the whole panel.
 */
package lorviDex.channel3;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.document.EqProperties;
import lorviDex.eq2.PeqSection;
import lorviDex.eqlayout.PeqLayout;
import lorviDex.layout2.BasePanel;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;

public final class MasterStripView extends BasePanel<EqProperties> {
    private final PeqLayout strip = new PeqLayout(context);

    public MasterStripView(Context context) {
        super(context);
        addWidget(strip);
    }

    @Override
    public void onLayout() {
        strip.setBounds(x, y, width, height);
    }

    @Override
    public void bindNode(ContainerNode container, Channel idx, ConsoleBase console) {
        // Throws ClassCastException when the node is not a PeqSection. The idx and console
        // arguments go unused.
        PeqSection eq = (PeqSection) container;
        strip.onSwitch.bindValue(eq.getEnabled());
        // The output knob is driven by the section's mix parameter. The section's gain parameter
        // feeds a separate gain knob at the end.
        strip.outputKnob.bind(eq.mix);
        strip.peqSwitch.bindValue(eq.peqOn);
        // The low and high factor switches bind to lowFreqFactor3 and highFreqFactor3. The shelf
        // switch binds to shelfOn.
        strip.lowFactorSwitch.bindValue(eq.lowFreqFactor3);
        strip.highFactorSwitch.bindValue(eq.highFreqFactor3);
        strip.shelfSwitch.bindValue(eq.shelfOn);

        strip.lowFreqKnob.bind(eq.lowFreq);
        strip.lowGainKnob.bind(eq.lowGain);
        strip.lowQKnob.bind(eq.lowQ);

        strip.highFreqKnob.bind(eq.highFreq);
        strip.highGainKnob.bind(eq.highGain);
        strip.highQKnob.bind(eq.highQ);

        strip.lowShelfFreqKnob.bind(eq.lowShelfFreq);
        strip.lowShelfGainKnob.bind(eq.lowShelfGain);

        strip.highShelfFreqKnob.bind(eq.highShelfFreq);
        strip.highShelfGainKnob.bind(eq.highShelfGain);

        strip.gainKnob.bind(eq.gain);
    }
}
