package lorviDex.ops;

import lorviDex.channel5.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the processing slots of one channel: {@link #init()} sets the channel's processing
 * order. The base layout is gate, dynamics, EQ; subclasses apply the order the channel stores.
 */
public abstract class OpTableBase {
	/** The channel whose processing order is laid out. */
	protected final Channel channel;

	protected OpTableBase(Channel channel) {
		this.channel = channel;
	}

	/** Sets the base layout as the channel's processing order. */
	public void init() {
		// A new list on each call: gate, dyn, peq, each with op id -1 and size 0.
		List<OpEntry> entries = new ArrayList<>();
		entries.add(new OpEntry("gate"));
		entries.add(new OpEntry("dyn"));
		entries.add(new OpEntry("peq"));
		channel.processingOrder.setValue(entries, this);
	}
}
