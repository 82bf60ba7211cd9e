package lorviDex.controls;

import lorviDex.action2.ActionNode;
import lorviDex.control.ToggleControl;
import lorviDex.devson.DevsonObject;
import lorviDex.mix2.MixContext;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.settings4.ItemList;

/**
 * Switches one mute group of the console on and off; index picks the group, 0 being the first.
 * While the console has no such group the action reads off and ignores input.
 */
public final class MutegroupAction extends ControlItem {

	/** The mute group, counted from 0. */
	public int index;

	public MutegroupAction(MixContext context) {
		super("mutegroup", context);
	}

	/** The console's group at index, or null when there is none. */
	private MuteGroup findGroup() {
		final ConsoleBase<?> console = context.getConsole();
		// The bound is the console's group count, not the array length. Without a console there is
		// no group.
		if (console == null || index < 0 || index >= console.getMuteGroupCount()) {
			return null;
		}
		return console.muteGroups[index];
	}

	@Override
	public final String getLabel() {
		final MuteGroup group = findGroup();
		// The console's name for the group, e.g. "MuteGrp 2" when it has no name of its own.
		if (group != null && group.muteLabel != null) {
			final String name = group.muteLabel.getValue();
			if (name != null && !name.isEmpty()) {
				return name;
			}
		}
		// The fallback counts from 1: index 0 reads "Mutegroup 1".
		return "Mutegroup " + (index + 1);
	}

	@Override
	public final void start() {
		final MuteGroup group = findGroup();
		if (group != null && group.muteSource != null) {
			final ToggleControl toggle = new ToggleControl(this);
			toggle.bind(group.muteSource);
			// Set before super.start() so the base start pushes the group's state.
			control = toggle;
		}
		// The base start runs even when no group was found, leaving the NullControl in place.
		super.start();
	}

	/** A copied action moves on to the next group. */
	@Override
	public final void advance() {
		// There is no upper bound. Past the last group, findGroup returns null and the action
		// reads off.
		index++;
	}

	@Override
	public final ItemList<ActionNode> buildMenu() {
		final ItemList<ActionNode> menu = super.buildMenu();
		final ActionNode root = ActionNode.create("Mutegroup").setKey("index");
		final ConsoleBase<?> console = context.getConsole();
		// Without a console the "Mutegroup" entry has no choices.
		final int count = console != null ? console.getMuteGroupCount() : 0;
		for (int i = 0; i < count; i++) {
			final MuteGroup group = console.muteGroups[i];
			final String name = group != null && group.muteLabel != null ? group.muteLabel.getValue() : null;
			// The entries use the same name fallback as getLabel, and each entry's value is the
			// index it picks.
			root.withProvider(ActionNode.create(name != null && !name.isEmpty() ? name : "Mutegroup " + (i + 1)).setValue(i));
		}
		menu.add(root);
		return menu;
	}

	@Override
	public final void save(DevsonObject settings) {
		settings.putInt("index", index);
	}

	@Override
	public final void load(DevsonObject settings) {
		// A missing key keeps the current index.
		index = settings.getInt("index", index);
	}
}
