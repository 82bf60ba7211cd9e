package lorviDex.faceplates;

import lorviDex.app.Context;
import lorviDex.choice.Choices;
import lorviDex.dial.KnobPanel;
import lorviDex.observe.Property;
import lorviDex.params7.ToggleBinding;
import lorviDex.widget3.BindableButton;

/**
 * Faceplate with threshold and gain knobs beside the meter and a two-way mode switch under them.
 */
public final class MakeupPanel
		extends FaceplatePanel
{
	public final KnobPanel thresholdKnob = new KnobPanel(game);
	public final KnobPanel gainKnob = new KnobPanel(game);
	public final ModeSwitch modeSwitch = new ModeSwitch(game);

	public MakeupPanel(Context context)
	{
		super(context);
		addKnobs(thresholdKnob, gainKnob);
		// The switch alone forms the only button row under the knobs.
		addButtonRow(modeSwitch);
	}

	/**
	 * Switch between the first two modes of a mode parameter: on while the mode is 1, and turning
	 * it on or off writes 1 or 0.
	 */
	public static final class ModeSwitch
			extends BindableButton
	{
		public ModeSwitch(Context context)
		{
			super(context, "Mode");
		}

		/**
		 * Binds the switch to the mode parameter and shows the parameter's name on it; null hides
		 * the switch.
		 */
		@SuppressWarnings("unchecked")
		public final void bindSwitch(Property<Integer> mode)
		{
			if (mode == null) {
				// Binding null unbinds the switch, which hides it.
				bindValue(null);
				return;
			}
			Choices type = mode.getValueType();
			// A type with no name keeps the "Mode" label set in the constructor.
			if (type != null && type.getName() != null && !type.getName().isEmpty()) {
				setLabelText(type.getName());
			}
			// ToggleBinding takes an array of properties; here the array holds only the mode.
			bindValue(new ToggleBinding(new Property[] { mode }));
		}
	}
}
