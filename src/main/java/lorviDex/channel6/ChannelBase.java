/*
 * Makes console controls that the connection dispatcher tracks. The constructor reads the
 * console's controls, connection and metering factory once. Each create method builds a property
 * from that factory, passes it to the dispatcher's onRemoved, and then returns it.
 */
package lorviDex.channel6;

import lorviDex.choice.Choices;
import lorviDex.data.AdapterFactory;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.processing.ProcessingContext;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

public class ChannelBase<C extends ConsoleBase<?>> {
	protected final C channel;
	protected final ProcessingContext channelInput;
	protected final Dispatcher automation;
	protected final AdapterFactory paramFactory;

	public ChannelBase(C nodeContext) {
		this.channel = nodeContext;
		this.channelInput = nodeContext.controls;
		this.automation = nodeContext.getConnection();
		this.paramFactory = nodeContext.metering;
	}

	public final Property<Boolean> createBoolControl(String key, boolean value) {
		Property<Boolean> control = paramFactory.createBoolean(key, value);
		automation.onRemoved(control);
		return control;
	}

	public final Property<Float> createFloatControl(String key, Choices choices) {
		Property<Float> control = paramFactory.createFloat(key, choices);
		automation.onRemoved(control);
		return control;
	}

	/**
	 * An integer control. Its default is the default of the choices, as for a float control, and
	 * 0 without any.
	 */
	public final Property<Integer> createControl(String key, Choices choices) {
		// With choices, the default option is turned into its value and truncated to an int, so a
		// default value of 3.7 gives 3. Without choices the start value is 0.
		int value = choices != null ? (int) choices.toValue(choices.getDefault()) : 0;
		Property<Integer> control = paramFactory.createIntWith(key, value, choices);
		automation.onRemoved(control);
		return control;
	}
}
