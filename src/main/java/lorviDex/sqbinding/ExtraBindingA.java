package lorviDex.sqbinding;

import lorviDex.binding4.ValueBinding;
import lorviDex.mix2.MixContext;
import lorviDex.mixer7.ChannelControls;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

/**
 * Keeps the channel selected in the app and the channel selected on the mixer together while the
 * console's "Follow Ch select" switch is on, both ways. Both sides count the console's channels
 * the same way, so an index passes unchanged; one outside the channels gives 0, the first.
 */
public final class ExtraBindingA extends ValueBinding {
	private ConsoleBase<?> console;
	private ChannelControls state;

	public ExtraBindingA(MixContext context) {
		super(context);
	}

	@Override
	public void start() {
		// console and state are filled before super.start(); the methods below read them and would
		// fail on a null pointer if called earlier.
		console = context.getConsole();
		state = console.followers;
		super.start();
	}

	@Override
	protected Property<Boolean> createFirstFlag() {
		return state.getChannelSelect();
	}

	@Override
	protected Property<Boolean> createSecondFlag() {
		return state.getChannelSelect();
	}

	@Override
	protected Property<Integer> createLocalValue() {
		return state.getLevelValue();
	}

	@Override
	protected int toLocal(int remoteValue) {
		// Both directions share one mapping because both sides count the channels alike.
		return inRange(remoteValue);
	}

	@Override
	protected int toRemote(int localValue) {
		return inRange(localValue);
	}

	private int inRange(int index) {
		// Out of range maps to the first channel: with 32 channels, 31 stays 31 while 32 or -1
		// gives 0.
		return index >= 0 && index < console.channels.length ? index : 0;
	}
}
