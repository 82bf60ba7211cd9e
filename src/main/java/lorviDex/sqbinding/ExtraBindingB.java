package lorviDex.sqbinding;

import lorviDex.binding4.ModelBinding;
import lorviDex.choice.ChoiceOption;
import lorviDex.mix2.MixContext;
import lorviDex.mixer7.ChannelControls;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.routing.BusRouteConfig;

/**
 * Keeps the mix whose sends are on the faders in the app (the cell of the root module) and the mix
 * selected on the mixer together while the console's "Follow Mix select" switch is on, both ways.
 * The mixer counts its mixes from 0; the app names the cell of that mix's channel. A mix without a
 * cell, or a cell of no mix, gives -1, none.
 */
public final class ExtraBindingB extends ModelBinding {
	private ConsoleBase<?> console;
	private ChannelControls state;

	public ExtraBindingB(MixContext context) {
		super(context);
	}

	@Override
	public void start() {
		// console and state are filled before super.start(); the methods below read them.
		console = context.getConsole();
		state = console.followers;
		super.start();
	}

	@Override
	protected Property<Boolean> createFirstFlag() {
		return state.getMixSelect();
	}

	@Override
	protected Property<Boolean> createSecondFlag() {
		return state.getMixSelect();
	}

	@Override
	protected Property<Integer> createLocalValue() {
		return state.getPanValue();
	}

	/** The number of the mix whose channel the cell is, or -1. */
	@Override
	protected int toLocal(int cellIndex) {
		BusRouteConfig mixes = console.model.mixBus;
		// Cells are matched by index. The cell's label is then compared by identity (==), so it
		// must be the very Channel object the console holds.
		for (ChoiceOption<?> cell : console.cells) {
			if (cell.index != cellIndex) {
				continue;
			}
			// Mix channels sit at offset + mix: with offset 40 and count 8, mix 0 is channel 40
			// and mix 7 is channel 47.
			for (int mix = 0; mix < mixes.count; mix++) {
				if (cell.label == console.channels[mixes.offset + mix]) {
					return mix;
				}
			}
			// The first cell with the index decides; a later cell with the same index is never
			// looked at.
			return -1;
		}
		return -1;
	}

	/** The cell of the mix's channel, or -1. */
	@Override
	protected int toRemote(int mix) {
		BusRouteConfig mixes = console.model.mixBus;
		// A mix outside 0..count-1 gives -1 before the channel array is read.
		if (mix < 0 || mix >= mixes.count) {
			return -1;
		}
		Object channel = console.channels[mixes.offset + mix];
		// The first cell whose label is this very channel object wins; no such cell gives -1.
		for (ChoiceOption<?> cell : console.cells) {
			if (cell.label == channel) {
				return cell.index;
			}
		}
		return -1;
	}
}
