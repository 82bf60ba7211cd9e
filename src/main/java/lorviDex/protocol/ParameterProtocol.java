package lorviDex.protocol;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.observe.Property;

/**
 * A dispatcher that writes property changes to the console as typed values. Subclasses choose
 * how a value is encoded, either from the Java type of the value or from an explicit value type.
 */
public abstract class ParameterProtocol extends Dispatcher {

	/** Sends the property's current value, with the type taken from the value itself. */
	public abstract <T> void send(Property<T> property);

	/** A property written in the app (the dispatcher's send hook) goes out as {@link #send} writes it. */
	@Override
	public <T> void find(Property<T> property) {
		// Every dispatched change goes out through send, so its value type comes from the value
		// itself; an explicit type from sendAs is not used on this path.
		send(property);
	}

	/**
	 * Sends the property's current value as the given value type; -1 leaves the choice to the
	 * value.
	 */
	public abstract <T> void sendAs(Property<T> property, int type);
}
