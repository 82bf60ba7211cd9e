package lorviDex.channel6;

import lorviDex.choice.Choices;
import lorviDex.data.AdapterFactory;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.processing.ProcessingContext;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

/**
 * Caches the console's controls, connection and metering factory once, at construction time.
 */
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

	/**
	 * Each new control is registered with the connection's removal hook before it is returned.
	 */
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
}
