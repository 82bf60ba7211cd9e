package lorviDex.clipboard;

import lorviDex.data.DataAdapter;
import lorviDex.mix2.MixSelection;

/**
 * A bit mask over numbered items, e.g. the parts of a channel to paste (bit 1 << the part's
 * {@link ClipboardTarget} index) or the scope groups of a scene list. Views bind single bits of it
 * (see {@link lorviDex.bindings.BitBinding}); it starts empty. It belongs to the selection state of
 * a mixer context, whose selected channel {@link #select(int)} moves.
 */
public final class ChannelMask extends DataAdapter<Integer> {

	/** The selection state of the mixer context the mask works on. */
	public final MixSelection selection;

	public ChannelMask(MixSelection selection) {
		// Starts at 0: no bit set, so no item is chosen.
		super(0);
		this.selection = selection;
	}

	/** Marks a channel as the selected channel of the mixer context; the mask is not changed. */
	public final void select(int channelIndex) {
		// Sent with the mask as the source, so listeners of the selected channel can tell where
		// the change came from.
		selection.channel.setValue(channelIndex, this);
	}
}
