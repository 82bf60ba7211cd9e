package lorviDex.meters;

import lorviDex.client.BaseClient;
import lorviDex.meter.MeterSource;
import lorviDex.observe.Property;

/**
 * Writes restored values straight into the console's parameters while its client runs; the
 * parameters hand them on to the console. Once the client has stopped, writes are dropped.
 */
public final class EngineMeterSource implements MeterSource {
	private final BaseClient<?, ?> engine;

	public EngineMeterSource(BaseClient<?, ?> engine) {
		this.engine = engine;
	}

	@Override
	public <T> void setValue(Property<T> property, T value) {
		// With no client, writes always go through; with a stopped client, they are dropped.
		if (engine != null && engine.isStopped()) {
			return;
		}
		// The source is the origin, so listeners can tell a restored value from a user change.
		property.setValue(value, this);
	}

	/** Writes are carried out at once, so none are left waiting to be dropped. */
	@Override
	public void reset() {
	}
}
