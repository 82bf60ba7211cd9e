package lorviDex.parts;

import lorviDex.builder.NodeBuilder;
import lorviDex.equalizer2.GraphicEqModel;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * The graphic EQ (EQ 2) of a bus of the path-addressed consoles, under "&lt;channel
 * path&gt;/geq" (see {@link BusChannelFactory#pathOf}): its on switch and one gain per band,
 * "/geq/1" for the first. Nothing gives this family's bands, so they are the 31
 * third-octave bands {@link GraphicEqModel#frequencies} lists.
 */
public final class ChannelEqProperties extends GraphicEqModel {

	public ChannelEqProperties(NodeBuilder<?> channel) {
		super(GraphicEqModel.frequencies);
		String prefix = BusChannelFactory.pathOf(channel) + "/geq";
		Property<Boolean> on = channel.context.metering.createBoolean(prefix + "/on", false);
		channel.factory.register(on);
		bindOnSwitch(on);
		List<Property<Float>> gains = new ArrayList<>();
		for (int i = 0; i < bands.length; i++) {
			Property<Float> gain = channel.context.metering.createFloat(prefix + "/" + (i + 1), channel.style.gainRange);
			channel.factory.register(gain);
			gains.add(gain);
		}
		setGains(gains);
	}
}
