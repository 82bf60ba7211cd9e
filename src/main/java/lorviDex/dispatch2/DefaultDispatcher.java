/*
 * Dispatcher that never matches incoming messages and encodes with MessageEncoder. Its transform
 * is one DefaultTransform made with the dispatcher. Because getTransform is overridden,
 * setTransform changes neither it nor getSender, which reads getTransform.
 */
package lorviDex.dispatch2;

import lorviDex.call.MessageEncoder;
import lorviDex.data.DataAdapter;
import lorviDex.message3.Message;
import lorviDex.observe.Property;
import lorviDex.transform.DefaultTransform;
import lorviDex.transform.Transform;

/** Dispatcher that resolves no properties and encodes messages with {@link MessageEncoder}. */
public final class DefaultDispatcher extends Dispatcher {

	private final Transform defaultTransform = new DefaultTransform();

	@Override
	public final Property<?> find(Message in){
		return null;
	}

	@Override
	public final Transform getTransform(){
		return defaultTransform;
	}

	@Override
	public final byte[] encode(DataAdapter io){
		return MessageEncoder.encodeMessage(io);
	}

}
