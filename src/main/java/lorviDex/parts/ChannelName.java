package lorviDex.parts;

import lorviDex.builder.NodeBuilder;
import lorviDex.channel6.InputRouting;
import lorviDex.data.DataAdapter;
import lorviDex.data.DelegatingAdapter;

/**
 * Name part of a channel whose label is given by its builder, e.g. "CH 01", "Mix 01", "Mtx 01",
 * "LR" or "Mono". Like the FX send names of the same router (SendChannel), the label is the
 * default of an empty name, so the name always shows the builder's label.
 */
public final class ChannelName extends InputRouting {
	/** The builder of the channel this name belongs to. */
	public final NodeBuilder<?> owner;

	/**
	 * The name argument is only the label. The stored source is the empty string, so the label is
	 * what shows.
	 */
	public ChannelName(NodeBuilder<?> owner, String name) {
		this.owner = owner;
		// The empty source falls back to the label (DelegatingAdapter.resolveValue).
		setPropertyValue(new DelegatingAdapter<String>(DataAdapter.named(""), name));
	}
}
