/*
 * Binds a channel strip to the preamp settings chosen by one of its configured bindings. The
 * binding is picked by a fixed one-based index or, when that index is zero, by the channel's
 * source-select property. The binding's start and end properties give coordinates, which the
 * subclass turns into settings through resolveSlot. createHolder caches the last coordinates so
 * that unchanged coordinates reuse the held value. Listeners on the selector and coordinate
 * properties are attached only between onFirstListener and onNoListeners.
 */
package lorviDex.mixer12;

import lorviDex.binding7.Binding;
import lorviDex.channel5.Channel;
import lorviDex.annotation.Marker;
import lorviDex.holder.CheckedBinding;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.Property;

public abstract class StripBase extends CheckedBinding {
	protected final ConsoleBase<?> host;

	protected final Channel settings;
	protected Property<Float> gain;

	protected int offset = 0;

	protected final Property<Integer> indexParam;
	private final Binding[] slots;
	private Property<Integer> rowParam, colParam;

	private int lastRow = -1, lastCol = -1;

	@Marker
	private final int fixedIndex;

	public StripBase(ConsoleBase<?> host, Channel strip, @Marker int index) {
		this.host = host;
		this.fixedIndex = index;

		settings = strip;

		slots = settings.config.getBindings();
		if (slots.length > 0) {
			indexParam = settings.config.getSourceSelect();
			refreshSlot();
		} else
			rowParam = colParam = indexParam = null;

		if (strip.preamp != null)
			gain = strip.preamp.trim;
	}

	@Override
	public final PreampSettings createHolder() {
		// With no bindings configured, the coordinate properties stay null, so empty settings are
		// returned.
		if (rowParam == null)
			return new PreampSettings();

		refreshSlot();

		int row = colParam.getValue();
		int col = rowParam.getValue() + offset;

		// Repeated calls with unchanged coordinates return the held value without resolving or
		// attaching again.
		if (isSameSlot(row, col))
			return (PreampSettings) currentValue;

		lastRow = row;
		lastCol = col;
		PreampSettings device = resolveSlot(row, col);
		attach(device);

		// Without a fixed index, a slot without gain falls back to the channel's own gain.
		if (device.gain == null && fixedIndex == 0)
			return new PreampSettings(gain, null);
		else
			return device;
	}

	protected abstract PreampSettings resolveSlot(int row, int col);

	public boolean isSameSlot(int row, int col) {
		return lastRow == row && lastCol == col;
	}

	@Override
	public void onFirstListener() {
		if (indexParam != null)
			indexParam.addListener(this);
		attachListeners();

		super.onFirstListener();
	}

	private void attachListeners() {
		if (colParam == null)
			return;

		colParam.addListener(this);
		rowParam.addListener(this);
	}

	@Override
	public void onNoListeners() {
		super.onNoListeners();
		if (indexParam != null)
			indexParam.removeListener(this);
		detachListeners();
	}

	private void detachListeners() {
		if (colParam == null)
			return;

		rowParam.removeListener(this);
		colParam.removeListener(this);
	}

	private void refreshSlot() {
		int index = currentIndex();

		// A selection past the end falls back to the first binding; for example, fixedIndex 3 with
		// only two bindings gives index 2, which becomes slot 0.
		if (index >= slots.length)
			index = 0;

		Binding slot = slots[index];

		Property<Integer> row = slot.getStart();
		Property<Integer> col = slot.getEnd();

		if (row != rowParam || col != colParam) {
			if (listenerCount() > 0)
				detachListeners();

			rowParam = row;
			colParam = col;
			// Resetting to -1 makes the next createHolder resolve again with the new properties
			// instead of matching the old coordinates.
			lastRow = lastCol = -1;

			if (listenerCount() > 0)
				attachListeners();
		}
	}

	private int currentIndex() {
		if (fixedIndex > 0)
			return fixedIndex - 1;
		else if (indexParam != null)
			return indexParam.getValue();
		else
			return 0;
	}
}
