/*
 * Builds a pan stage for a mix track: one output switch that is on by default, and one balance
 * value for each channel of the stage, all removed along with the track's dispatcher.
 */
package lorviDex.channelgen;

import java.util.ArrayList;
import java.util.List;

import lorviDex.channel9.MixTrack;
import lorviDex.dsp.PanStage;
import lorviDex.devices2.RoutingDevice;
import lorviDex.observe.Property;
import lorviDex.dispatch2.Dispatcher;

public class ChannelPanCurve extends PanStage {
    public ChannelPanCurve() {
        super(PanStage.DEFAULT);
    }

    public ChannelPanCurve(MixTrack track) {
        this();

        Dispatcher outConnector = track.factory;

        Property output = ((RoutingDevice) track.context).metering.createBoolean("14/7/" + track.slot, true);

        this.setOutput(output);
        outConnector.onRemoved(output);

        List sources = new ArrayList<>();

        // Makes as many balance values as channels() reports; each balance address appends the
        // channel index to the slot, and each value starts at 32768.
        for (int i = 0; i < this.channels().length; ++i) {
            output = ((RoutingDevice) track.context).metering.createValue("14/6/" + track.slot + "/" + i, 32768f, track.formats.balance);
            sources.add(output);
            outConnector.onRemoved(output);
        }

        this.setSources(sources);
    }
}
