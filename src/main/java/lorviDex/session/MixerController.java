/*
 * Sends each property value to the device as a one-key message through the SocketIoClient that
 * setHandler takes from the module settings, and keeps the meter handler passed to setTransform.
 */
package lorviDex.session;

import lorviDex.client.BaseClient;
import lorviDex.devson.DevsonObject;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.meter.MeterHandler;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.refresh.RefreshRuntime;

public final class MixerController extends Dispatcher {
	private SocketIoClient client;
	MeterHandler routing;

	@Override
	public final void setHandler(BaseClient<?, ?> module, ConsoleBase<?> controller) {
		super.setHandler(module, controller);
		// Throws ClassCastException unless the settings object is a SocketIoClient; sendValue
		// needs this call to have run first.
		client = (SocketIoClient) module.getSettings();
	}

	@Override
	public final void setTransform(RefreshRuntime routing) {
		this.routing = (MeterHandler) routing;
	}

	@Override
	public final MeterHandler getTransform() {
		return routing;
	}

	@Override
	public final <T> void sendValue(Property<T> prop) {
		Object value = prop.getValue();
		if(value == null) return;
		DevsonObject message = new DevsonObject();
		// Booleans travel as 1 or 0, so true on "h.0.phantom" sends {"h.0.phantom":1}; a value of
		// any other type leaves the message empty, but it is still sent.
		if(value instanceof String) message.putString(prop.getName(), (String) value);
		else if(value instanceof Boolean) message.putInt(prop.getName(), (Boolean) value ? 1 : 0);
		else if(value instanceof Float) message.putFloat(prop.getName(), (Float) value);
		else if(value instanceof Integer) message.putInt(prop.getName(), (Integer) value);
		client.sendMessage(message);
	}
}
