package lorviDex.bypass;

import java.util.ArrayList;
import java.util.List;

import lorviDex.equalizer2.GraphicEqModel;
import lorviDex.layout5.ModuleBuilder;
import lorviDex.observe.Property;

/**
 * The graphic EQ of a module channel (slot 19): its on switch, the first parameter of the slot,
 * then one gain per third-octave band in band order, over the console's EQ gain range.
 */
public final class EqPropertiesBuilder extends GraphicEqModel {

    public EqPropertiesBuilder(ModuleBuilder builder) {
        super(GraphicEqModel.frequencies);
        bindOnSwitch(builder.register(builder.context.adapters.createBoolean(builder.slotKey(19, 0), false)));
        List<Property<Float>> gains = new ArrayList<>();
        for (int i = 0; i < bands.length; i++) {
            // Band i is parameter 1 + i, since parameter 0 is the on switch: band 0 is parameter
            // 1.
            gains.add(builder.register(builder.context.adapters.createFloat(builder.slotKey(19, 1 + i), builder.style.gainRange)));
        }
        // Exactly one gain per band, in band order.
        setGains(gains);
    }
}
