package lorviDex.linked;

import lorviDex.channel5.Channel;
import lorviDex.curves.CurveSource;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;

import java.util.List;

/**
 * Links an input curve made by the console to the input channel at an index of the input range:
 * the channel's curve lookups (its host) go through this link, which answers with the linked
 * curve going in and with the channel's own curve coming out.
 */
public class CurveLink implements CurveSource {
	private final PeakValue curve;
	private final Channel channel;

	/**
	 * Sets itself as host of the input channel at the index; an index outside the input range
	 * links nothing.
	 */
	public CurveLink(PeakValue curve, ConsoleBase<?> console, int index) {
		this.curve = curve;
		List<Channel> inputs = console.getChannelsFor(console.model.inputBus);
		if (index >= 0 && index < inputs.size()) {
			channel = inputs.get(index);
			channel.host = this;
		} else {
			channel = null;
		}
	}

	@Override
	public PeakValue getCurveIn(Channel channel) {
		return curve;
	}

	@Override
	public PeakValue getCurveOut(Channel channel) {
		return this.channel == null ? null : this.channel.curveOut;
	}
}
