/*
 * Sends property values to the console as text lines through the TelemetryClient, which it reads
 * from the client settings in setHandler. setHandler must therefore run before sendLine or find.
 * target holds the transform that SessionController puts in place.
 */
package lorviDex.uiremote;

import lorviDex.client.BaseClient;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.refresh.RefreshRuntime;
import lorviDex.transform.Transform;

public final class SerialSender extends Dispatcher {
	private TelemetryClient client;
	Transform target;

	@Override
	public final void setHandler(final BaseClient<?, ?> main, final ConsoleBase<?> resolver) {
		super.setHandler(main, resolver);
		client = (TelemetryClient)main.getSettings();
	}

	@Override
	public final void setTransform(final RefreshRuntime t) {
		// The runtime must implement Transform, or the cast throws ClassCastException.
		target = (Transform)t;
	}

	@Override
	public final Transform getTransform() {
		return target;
	}

	public final void sendLine(final String line) {
		// Adds the newline that ends each line in the protocol.
		client.send(line + "\n");
	}

	@Override
	public final <T> void find(final Property<T> p) {
		// A null value sends just the name. A String sends SETS^name^value. A Boolean sends SETD
		// with 1 or 0. Anything else sends SETD with its toString form, so a Float of 0.5 gives
		// SETD^name^0.5.
		final Object value = p.getValue();

		if (value == null)
			client.send(p.getName() + "\n");
		else if (value instanceof String)
			client.send("SETS^" + p.getName() + "^" + value + "\n");
		else if (value instanceof Boolean) {
			final boolean v = (boolean)value;

			if (v)
				client.send("SETD^" + p.getName() + "^1\n");
			else
				client.send("SETD^" + p.getName() + "^0\n");
		} else
			client.send("SETD^" + p.getName() + "^" + value + "\n");
	}
}
