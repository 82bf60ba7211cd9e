/*
 * Base for knob-style elements whose knob ratio is set per element or left to the application
 * default. attach must run before ratioSettings, and before ratioValue while ratio is -1, because
 * both read the knob settings it fetches. The ratio is stored under "ratio" and edited in a
 * Behavior section that also holds a RangeEditor for the first action's value range.
 */
package lorviDex.mixer;

import lorviDex.actions2.ActionSet;
import lorviDex.app.Context;
import lorviDex.channelstrip.RangeEditor;
import lorviDex.choice.ChoiceOption;
import lorviDex.devson.DevsonObject;
import lorviDex.element.ElementModel;
import lorviDex.usersettings.KnobSettings;
import lorviDex.layer.Parameter2;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.OptionFactory;
import lorviDex.mix2.MixContext;
import lorviDex.util.ArrayUtil;
import lorviDex.widgets.Widget;

public abstract class RatioModuleBase extends ElementModel {
	/**
	 * Knob ratio. -1 uses default
	 */
	protected int ratio = -1;
	/**
	 * Settings from the application
	 */
	private KnobSettings sensitivity;

	public RatioModuleBase() {
		actions.add(new ActionSet("main", "Main", 1, new int[]{2, 4}, new int[]{2}));
		template = "[label]";
	}

	@Override
	public void attach(MixContext context) {
		super.attach(context);
		sensitivity = context.getGlobalSettings().appSettings.getKnobSettings();
	}

	@Override
	public void loadState(DevsonObject settings) {
		super.loadState(settings);
		ratio = settings.getInt("ratio", ratio);
	}

	@Override
	public DevsonObject saveState() {
		DevsonObject settings = super.saveState();
		settings.putInt("ratio", ratio);
		return settings;
	}

	@Override
	public String getCategory() {
		return "General";
	}

	/**
	 * @return A settings set with custom knob ratio
	 */
	protected final KnobSettings ratioSettings() {
		KnobSettings ratio;
		(ratio = new KnobSettings(sensitivity.knobClick, sensitivity.knobDoubleClick, sensitivity.knobLongClick)).knobRatio = ratioValue();
		return ratio;
	}

	/** The knob settings the element's widget takes, as {@link #ratioSettings()}. */
	protected final KnobSettings getBinding() {
		return ratioSettings();
	}

	/**
	 * @return Knob ratio value to use
	 */
	protected int ratioValue() {
		int value;
		// -1 defers to the app: with ratio -1 and an app knobRatio of 3 the result is 3, while a
		// stored ratio of 2 gives 2.
		if ((value = ratio) == -1) {
			value = sensitivity.knobRatio;
		}
		return value;
	}

	@Override
	public ItemList buildSettings(DevsonObject settings) {
		ItemList list = super.buildSettings(settings);
		MenuBuilder builder;
		// Layout controls
		builder = new MenuBuilder("Layout");
		addLayout(builder, settings, true);
		list.add(builder);
		// Knob ratio
		builder = new MenuBuilder("Behavior");
		// The ratio presets come first and "Default" with value -1 is appended last; -1 is what
		// ratioValue treats as the app default.
		ChoiceOption[] options = ArrayUtil.concat(KnobSettings.ratioOptions(),
				ChoiceOption.of("Default", -1), ChoiceOption.class);
		OptionFactory.ChoiceFactory sensitivityChoice = OptionFactory.ofChoice("Sensitivity");
		sensitivityChoice.choices = options;
		builder.addOption(sensitivityChoice.bind("ratio", settings));
		RatioSensitivityEditor rangeEditor = new RatioSensitivityEditor(settings, this);
		rangeEditor.title = "Value range";
		builder.addOption(rangeEditor);
		list.add(builder);
		return list;
	}

	/**
	 * Creates a range editor
	 */
	static final class RatioSensitivityEditor extends OptionFactory<Widget> {
		/**
		 * Settings to update
		 */
		private final DevsonObject settings;
		/**
		 * Target module
		 */
		private final ElementModel module;

		/**
		 * Creates a range target.
		 *
		 * @param settings Settings to save to
		 * @param module   Target module
		 */
		private RatioSensitivityEditor(DevsonObject settings, RatioModuleBase module) {
			this.settings = settings;
			this.module = module;
		}

		@Override
		public OptionFactory<Widget> bind(String settingId, DevsonObject root) {
			// The setting id and root are ignored; the editor writes to the settings object given
			// to its constructor.
			return this;
		}

		@Override
		public Widget createView(Context context) {
			final RangeEditor editor = new RangeEditor(context);
			editor.settings = settings;
			lorviDex.actions2.ItemList<Parameter2> list;
			// With no action assigned, the fields are blanked and routed to the editor's onClick,
			// which reports the message instead of editing.
			if ((list = module.getActionSets().get(0).items).isEmpty()) {
				editor.message = "Assign an action first";
				// Hide value controls
				editor.minValue.setLabelText("");
				editor.maxValue.setLabelText("");
				editor.minValue.listener = editor;
				editor.maxValue.listener = editor;
			} else {
				final Parameter2 p = editor.valueSource = (Parameter2) list.get(0);
				editor.active = false;
				// Only a parameter that is not yet active is started here; active then tells
				// RangeEditor.dispose to remove the listener and stop it, while an already active
				// parameter is left as found.
				if (!p.isActive()) {
					editor.active = true;
					p.addListener(editor);
					p.enqueueStart();
				}
			}
			return editor;
		}

		public boolean spansRow() {
			return true;
		}
	}
}
