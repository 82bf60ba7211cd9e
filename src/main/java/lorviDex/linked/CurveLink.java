package lorviDex.linked;

import lorviDex.channel5.Channel;
import lorviDex.curves.CurveSource;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;

import java.util.List;

/**
 * Links an input curve made by the console to the input channel at an index of the input range:
 * the link becomes the channel's host for curve lookups. It answers with what the channel's former
 * host gives and puts the linked curve in when that host has no input curve.
 */
public class CurveLink implements CurveSource {
	private final PeakValue curve;
	private final CurveSource previous;

	/**
	 * An index outside the input range links nothing.
	 */
	public CurveLink(PeakValue curve, ConsoleBase<?> console, int index) {
		this.curve = curve;
		// These are the input channels as the console's presenter lists them; index counts into
		// this list.
		List<Channel> inputs = console.createPresenter(console.model.inputBus);
		if (index >= 0 && index < inputs.size()) {
			Channel channel = inputs.get(index);
			previous = channel.host;
			// The former host is kept so lookups still reach it. A later CurveLink on the same
			// channel wraps this one.
			channel.host = this;
		} else {
			// When nothing is linked, getCurveIn gives the linked curve for any channel and
			// getCurveOut gives null.
			previous = null;
		}
	}

	@Override
	public PeakValue getCurveIn(Channel channel) {
		PeakValue own = previous == null ? null : previous.getCurveIn(channel);
		// The former host's curve wins. The linked curve only fills the gap when that host returns
		// null.
		return own != null ? own : curve;
	}

	@Override
	public PeakValue getCurveOut(Channel channel) {
		// The link never supplies an output curve of its own.
		return previous == null ? null : previous.getCurveOut(channel);
	}
}
