package lorviDex.endpoint;

import lorviDex.holder.SourceBinding;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.DataListener;

/**
 * The endpoint of a cell that follows a selectable source (the send target, cell -2, or the
 * direct source, cell -4): its values are those of the holder the binding currently gives. While
 * someone listens, the endpoint follows the binding and tells its listeners about each new holder.
 */
public class SourceEndpoint extends Endpoint implements DataListener<Object> {
	private final SourceBinding binding;

	public SourceEndpoint(SourceBinding binding) {
		super(null, null, null, null, null);
		this.binding = binding;
		// The holder is taken at once, so values read before any listener is added are already
		// set.
		take(binding.currentHolder());
	}

	private void take(PreampSettings holder) {
		access = holder;
		// With no holder, access and level are both null and the endpoint reads as empty.
		level = holder == null ? null : holder.gain;
	}

	@Override
	public void addListener(lorviDex.sendlevel.SendLevelListener listener) {
		super.addListener(listener);
		// The binding is followed only while this endpoint has listeners of its own.
		if (getListenerCount() == 1) {
			binding.addListener(this);
			take(binding.currentHolder());
		}
	}

	@Override
	public void removeListener(lorviDex.sendlevel.SendLevelListener listener) {
		super.removeListener(listener);
		// Once the last listener is gone, the binding is no longer followed and the values may go
		// stale.
		if (getListenerCount() == 0) {
			binding.removeListener(this);
		}
	}

	@Override
	public void dataChanged(Object holder, Object origin) {
		// The binding must give a PreampSettings or null, else the cast throws.
		take((PreampSettings) holder);
		fireChanged(this);
	}
}
