/*
 * Graphic EQ model for a mix track, built on GraphicEqModel.frequencies. An enable switch is bound
 * as the on-switch, and one gain slider per band is created and handed over with setGains. All of
 * them are registered with the track's factory, and the target is set to null.
 */
package lorviDex.amp;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.preamp.PreampDevice;
import lorviDex.observe.Property;
import lorviDex.equalizer2.GraphicEqModel;
import lorviDex.tracks2.MixTrack;

import java.util.ArrayList;
import java.util.List;

public final class SlotRowControls extends GraphicEqModel {
    public SlotRowControls(MixTrack channel) {
        super(GraphicEqModel.frequencies);
        ConsoleBase console = channel.context;

        Property<Boolean> enabled = ((PreampDevice) channel.context).metering
                .createBoolean(channel.addresses.formatPair(4617, channel.addresses.getBaseOffset()), false);
        bindOnSwitch(enabled);
        channel.factory.register(enabled);

        List<Property<Float>> sliders = new ArrayList<>();
        for (int i = 0; i < bands().length; i++) {
            // Slider i uses triple index i, so the gains list follows the order of bands().
            Property<Float> param = ((PreampDevice) channel.context).metering
                    .createFloatWith(channel.addresses.formatTriple(4619, channel.addresses.getBaseOffset(), i), 0.0F, console.controls.gainRange);
            sliders.add(param);
            channel.factory.register(param);
        }
        setGains(sliders);

        setTarget(null);
    }
}
