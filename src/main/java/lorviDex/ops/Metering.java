package lorviDex.ops;

import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.model2.PeakValue;

/**
 * The level meters of a channel's gate and dynamics. Created when the channel is built, applied in
 * the configure pass, once every channel exists and the channel's curve source ({@link Channel#host})
 * is settled.
 */
public final class Metering {

	private final Channel channel;

	public Metering(Channel channel) {
		this.channel = channel;
	}

	/**
	 * Gives the gate and dynamics that have no level meter of their own the channel's input curve,
	 * the signal they act on.
	 */
	public void apply() {
		PeakValue input = channel.getInputCurve();
		// Without an input curve nothing changes, and gate and dynamics keep whatever level they
		// have.
		if (input == null) {
			return;
		}
		feed(channel.gate, input);
		feed(channel.dynamics, input);
	}

	private static void feed(Document2 section, PeakValue input) {
		// A level already there is kept, so apply only fills gaps and can run more than once with
		// the same result.
		if (section != null && section.level == null) {
			section.level = input;
		}
	}
}
