package lorviDex.monitor;

import lorviDex.channel6.Params;
import lorviDex.controls.ControlItem;
import lorviDex.control.BoundControl;
import lorviDex.mix2.MixContext;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.SettingKeys;
import lorviDex.observe.Property;

/**
 * The console's monitor as a control item: it works on the level of the monitor section that the
 * console keeps under the "monitor" key of its data model. Until the console has that level the
 * item reads zero and ignores input.
 */
public final class MonitorView extends ControlItem {

	public MonitorView(MixContext context) {
		super("monitor", context);
	}

	@Override
	public String getLabel() {
		return "Monitor";
	}

	@Override
	public void start() {
		ConsoleBase<?> console = context.getConsole();
		// With no console or data model yet, return before super.start, leaving the item unbound
		// so it reads zero.
		if (console == null || console.outbox == null) {
			return;
		}
		// The key is the monitor section's key, a dot, then the level parameter's key.
		Property<?> level = console.outbox.getValue(SettingKeys.MonitorKeys.monitorKey.key + "." + Params.level.key);
		if (level == null) {
			return;
		}
		BoundControl found = createControl(level);
		found.bind(level);
		boundControl = found;
		super.start();
	}
}
