/*
 * Wraps one input channel's automatic-mixer settings as a data-model node. It holds a mute-on
 * switch bound as the enable control, a mute-off switch exposed as solo, a Default/Chair mode
 * choice and a weight bound as gain. Each property is bound to an address built from the layout
 * prefix and the channel index, and is registered with the dispatcher's removal hook. AmmMixer
 * later sets follower and swaps which of these properties the node exposes when the AMM mode
 * changes.
 */
package lorviDex.amm;

import lorviDex.channel6.Params;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.datamodel.ContainerNode;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer11.BaseMixer;
import lorviDex.mixer9.IndexLayout;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;
import lorviDex.params7.IntParameter;

public final class AmmChannel extends ContainerNode implements ChannelControl
{
    /** enable switch of the channel */
    final Property<Boolean> muteOn;
    final Property<Boolean> muteOff;
    /** channel mode: default or chair */
    final Property<Integer> mode;
    /** AMM weight of the channel */
    final Property<Float> ammWeight;

    /** identity curve */
    final FloatValue ammCurve;
    /** true while the AMM runs in D-Classic mode */
    boolean follower = false;

    public AmmChannel(BaseMixer<?> mixer, IndexLayout layout, int index) {
        ammCurve = new FloatValue();
        // The curve passes values through unchanged, so getCurve reports values as they are.
        ammCurve.range = in -> in;
        Dispatcher dsp = mixer.getConnection();
        // The address is the channel index offset by 4097, e.g. index 0 gives prefix + "/4097".
        muteOn = mixer.metering.createBoolean(layout.getPrefix() + "/" + (index + 4097), false);
        dsp.onRemoved(muteOn);
        ChannelControl.super.setEnabled(muteOn);
        muteOff = mixer.metering.createBoolean(layout.getPrefix() + "/" + layout.auxStart(index), false);
        dsp.onRemoved(muteOff);
        addTypedProperty(Params.solo, muteOff);
        mode = new IntParameter(dsp,
                layout.getPrefix() + "/" + layout.dcaIndex(index),
                0,
                () -> new AssistOption("Mode", new ChoiceItem[] {
                        new ChoiceItem("Default", 0,0),
                        new ChoiceItem("Chair", 1,1),
                }));
        dsp.onRemoved(mode);
        addTypedProperty(Params.mode, mode);
        ammWeight = mixer.metering.createFloatWith(layout.getPrefix() + "/" + layout.blockStart(index), 0f, mixer.controls.getParam("ammWeight"));
        dsp.onRemoved(ammWeight);
        ChannelControl.super.setGain(ammWeight);
    }

    @Override
    public final boolean isActive() {
        // Always reports inactive. AmmSelector, by contrast, is active once a channel is selected.
        return false;
    }

    @Override
    public final FloatValue getCurve() {
        return ammCurve;
    }
}
