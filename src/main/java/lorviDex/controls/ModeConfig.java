/*
 * A toggle action bound to one of two global app settings, chosen by mode: 1 picks getFfEnable,
 * and any other value picks getMeEnable. The mode is saved and loaded under "src", the key of the
 * menu that buildMenu adds, and defaults to 0 when missing. start builds a ToggleControl bound to
 * the chosen property and stores it as control before super.start, so a changed mode takes effect
 * only at the next start.
 */
package lorviDex.controls;

public final class ModeConfig extends lorviDex.controls.ControlItem {

	private static final int FINE_MODE = 1;

	public int mode;

	public ModeConfig(lorviDex.mix2.MixContext context) {
		super("appCfg", context);
	}

	@Override
	public final String getLabel() {
		// Any value other than 1 is labelled "Mute enable", as start's default does.
		switch (mode) {
			case FINE_MODE:
				return "Fine mode";
			default:
				return "Mute enable";
		}
	}

	@Override
	public final lorviDex.settings4.ItemList<lorviDex.action2.ActionNode> buildMenu() {
		lorviDex.settings4.ItemList<lorviDex.action2.ActionNode> actions = super.buildMenu();
		
		lorviDex.action2.ActionNode root = lorviDex.action2.ActionNode.create("Value");
		root.key = "src";
		lorviDex.action2.ActionNode muteEnable = lorviDex.action2.ActionNode.create("Mute enable");
		muteEnable.value = 0;
		muteEnable.type = 1;
		root.addChild(muteEnable);
		lorviDex.action2.ActionNode fineMode = lorviDex.action2.ActionNode.create("Fine mode");
		fineMode.value = FINE_MODE;
		fineMode.type = 1;
		root.addChild(fineMode);
		
		actions.add(root);
		return actions;
	}

	@Override
	public final void save(lorviDex.devson.DevsonObject settings) {
		settings.putInt("src", mode);
	}

	@Override
	public final void load(lorviDex.devson.DevsonObject settings) {
		mode = settings.getInt("src", 0);
	}

	@Override
	public final void start() {
		final lorviDex.prefs.GlobalSettings globalSettings = context.getGlobalSettings();
		lorviDex.observe.Property property;
		switch (mode) {
			case FINE_MODE:
				property = globalSettings.appSettings.getFfEnable();
				break;
			default:
				property = globalSettings.appSettings.getMeEnable();
				break;
		}

		lorviDex.control.ToggleControl control = new lorviDex.control.ToggleControl(this);
		control.bind(property);
		this.control = control;
		super.start();
	}

}
