package lorviDex.insertfx;

import lorviDex.channel6.InsertSlot;
import lorviDex.data.DataAdapter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Which channel feeds each side of each slot of a console's insert rack: two values per slot
 * (left, then right), each the number of the channel (from 1) whose insert on that side (the
 * channel's first or second insert point) goes to the slot, or 0 for none.
 */
public final class InsertState {

	public final ConsoleBase<?> console;

	/** The channel of each side of each slot: slot s has the entries 2s (left) and 2s + 1 (right). */
	public final List<Property<Integer>> insertParams = new ArrayList<>();

	public InsertState(ConsoleBase<?> console) {
		this.console = console;
		// With no effects or no slots the list stays empty, and refresh() then sets nothing.
		int slots = console.effects == null || console.effects.slots == null ? 0 : console.effects.slots.length;
		for (int i = 0; i < slots * 2; i++)
			insertParams.add(DataAdapter.ofValue(0));
	}

	/** Reads both sides anew from the channels' inserts. */
	public void refresh() {
		refresh(0);
		refresh(1);
	}

	/** Reads one side (0 left, 1 right) anew from the channels' inserts. */
	public void refresh(int side) {
		// Zeroes this side first, so a slot whose channel's insert went away reads 0.
		for (int i = side; i < insertParams.size(); i += 2)
			insertParams.get(i).setValue(0, this);
		for (int ch = 0; ch < console.channels.length; ch++) {
			InsertSlot[] inserts = console.channels[ch].getInserts();
			// Skipped when a channel has fewer insert points than the side needs, or no module on
			// that insert.
			if (inserts.length <= side || inserts[side].module == null)
				continue;
			// For example, slot 3 on the right side (1) gives entry 7.
			int entry = inserts[side].module.getSlotIndex() * 2 + side;
			// A slot index beyond the rack is ignored. If two channels use one entry, the later
			// channel number stays.
			if (entry < insertParams.size())
				insertParams.get(entry).setValue(ch + 1, this);
		}
	}

	/** Reads its side anew whenever a slot it listens to changes. */
	public final class SlotChangeListener implements InsertModule.Listener {
		/**
		 * The side passed to refresh(): 0 left, 1 right.
		 */
		private final byte side;

		public SlotChangeListener(byte side) {
			this.side = side;
		}

		@Override
		public void onChanged(InsertModule module) {
			refresh(side);
		}
	}
}
