/*
 * Builds a graphic EQ whose On switch defaults to true. It creates one gain parameter per band of
 * the model and passes the whole list to setGains.
 */
package lorviDex.dynamics9;

import lorviDex.observe.Property;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.equalizer2.GraphicEqModel;
import lorviDex.strips.ChannelStrip;

import java.util.ArrayList;
import java.util.List;

public final class GeqBuilder extends TypedFactoryChannel<GraphicEqModel, ChannelStrip>
{
    public GeqBuilder(ChannelStrip strip)
    {
        super(strip);
    }

    public final GraphicEqModel buildGeq()
    {
        var geq = new GraphicEqModel(GraphicEqModel.frequencies);
        geq.bindOnSwitch(createBoolControl(factory.paths.mixingPath(0) + "/GEQ/On", true));
        List<Property<Float>> gains = new ArrayList<>();
        // The list is filled in band order, so index i of gains belongs to band i. For example,
        // band 3 is bound to mixingPath(0) + "/GEQ/Band,3/Gain" with default 0 and
        // channelInput.gainRange.
        for (int i = 0; i < geq.bands.length; i++) {
            var prop = paramFactory.createFloatWith(factory.paths.mixingPath(0) + "/GEQ/Band," + i + "/Gain", 0.0F, channelInput.gainRange);
            gains.add(prop);
            automation.onRemoved(prop);
        }
        geq.setGains(gains);
        return geq;
    }
}
