/*
 * Wraps a TrackHost so a view can pick its own layer, offset and pinned channel. The chooser is an
 * IndexOffset that shifts the chosen index by offset and turns out-of-range results into 0; select
 * changes which host property it follows. The enabled and level properties pass the host's values
 * through while channel is -3, and otherwise report the fixed channel. Writes to them always go to
 * the host. The linked property gates level by enabled, and start, end and channels per layer use
 * this object's fields unless those are -1.
 */
package lorviDex.track;

import lorviDex.compose.GatedValue;
import lorviDex.binding3.AbstractBinding;
import lorviDex.derived.SourceMapping;
import lorviDex.observe.Property;

/**
 * Class to simplify applying state across multiple layers.
 */
public final class LayerSelector extends HostWrapper {

	private final BoolSelection enabledFlag;
	private final IntSelection levelValue;
	public final IndexOffset layerChooser;
	private final Property<Integer> linkedValue;

	public final OffsetSelection offsetValue;

	/**
	 * -3 passes the host's pin values through; any other value is reported instead.
	 */
	public int channel = -3;
	/**
	 * -1 uses the host's start and end.
	 */
	public int offset = -1;
	/**
	 * -1 keeps the host's own previous and next navigation.
	 */
	public int selection = -1;
	/** The strips shown per layer; -1 uses the host's channels per layer. */
	public int visibleChannels = -1;

	static class Selection<T> extends AbstractBinding<T, T> {

		int channel;

		public Selection(Property<T> source) {
			super(source);
		}

		public void setChannel(int t) {
			// Listeners are notified so they read the value again under the new channel.
			channel = t;
			notifyListeners(this);
		}

		@Override
		public void setValue(T value, Object caller) {
			source.setValue(value, caller);
		}

		@Override
		public void setValueFrom(T v, Object caller, Property<T> newSource) {
			source.setValueFrom(v, caller, newSource);
		}

		@Override
		public void writeValue(T v, Object caller) {
			source.writeValue(v, caller);
		}
	}

	public static final class OffsetSelection extends AbstractBinding<Integer, Integer> {
		public int offset;

		protected OffsetSelection(Property<Integer> source) {
			super(source);
		}

		public final void setOffset(int value) {
			offset = value;
			notifyListeners(this);
		}

		@Override
		public final Integer fromSource(Integer t) {
			// With offset 8, a stored 2 reads as 10, and writing 10 stores 2.
			return t + offset;
		}

		@Override
		public final Integer toSource(Integer t) {
			return t - offset;
		}
	}

	public static final class BoolSelection extends Selection<Boolean> {

		public BoolSelection(Property<Boolean> value) {
			super(value);
		}

		@Override
		public final Boolean getValue() {
			// -3 reads the host; -1 reads false; any other channel reads true.
			if (channel == -3)
				return source.getValue();
			else
				return channel != -1;
		}
	}

	public static final class IndexOffset extends SourceMapping<Integer, Integer> {

		public int offset;
		private final TrackHost host;

		public IndexOffset(TrackHost host) {
			super(host.getChooserProperty());
			this.host = host;
		}

		@Override
		public final Integer fromSource(Integer t) {
			// Ignores t and reads the source directly. A negative index is returned unchanged;
			// otherwise, with source 3, offset 2 and 4 layers, 5 is out of range and becomes 0.
			int index = source.getValue();

			if (index < 0)
				return index;

			index += offset;
			if (index < 0 || index >= host.size())
				index = 0;

			return index;
		}
	}

	public static final class IntSelection extends Selection<Integer> {
		public IntSelection(Property<Integer> value) {
			super(value);
		}

		@Override
		public final Integer getValue() {
			// Returns the fixed channel itself, for example 5, instead of the host's level.
			if (channel == -3)
				return source.getValue();
			else
				return channel;
		}
	}

	public LayerSelector(TrackHost host) {
		super(host);

		layerChooser = new IndexOffset(host);
		enabledFlag = new BoolSelection(host.getEnabledProperty());
		levelValue = new IntSelection(host.getLevelProperty());
		offsetValue = new OffsetSelection(host.getOffsetProperty());
		linkedValue = new GatedValue(levelValue, enabledFlag);

		// Runs last because it writes to both selections, which must exist by then; it sends the
		// starting -3 to them.
		setChannel(channel);
	}

	public final void select(int value) {
		selection = value;
		// From now on the chooser follows the host property for this value, not the host's own
		// chooser.
		layerChooser.setSource(host.getSourceProperty(value));
	}

	@Override
	public final Layer getLayer() {
		// A negative index is passed to getLayerAt unchanged.
		int index = layerChooser.getValue();
		return getLayerAt(index);
	}

	@Override
	public final Property<Integer> getChooserProperty() {
		return layerChooser;
	}

	@Override
	public final void selectPrevious(Object caller) {
		if (selection == -1) {
			super.selectPrevious(caller);
			return;
		}

		// Steps the chooser with the host's wrap-around search for the next enabled layer.
		super.selectPrevious(layerChooser, caller);
	}

	@Override
	public final void selectNext(Object caller) {
		if (selection == -1) {
			super.selectNext(caller);
			return;
		}

		super.selectNext(layerChooser, caller);
	}

	@Override
	public final int getStart() {
		if (offset == -1)
			return super.getStart();

		return super.getStartFor(offset);
	}

	@Override
	public final int getEnd() {
		if (offset == -1)
			return super.getEnd();

		return super.getEndFor(offset);
	}

	@Override
	public final int getChannelsPerLayer() {
		if (visibleChannels == -1)
			return super.getChannelsPerLayer();
		return visibleChannels;
	}

	public final void setChannel(int value) {
		channel = value;
		enabledFlag.setChannel(value);
		levelValue.setChannel(value);
	}

	@Override
	public final Property<Integer> getLinkedProperty() {
		return linkedValue;
	}

	@Override
	public final Property<Boolean> getEnabledProperty() {
		return enabledFlag;
	}

	@Override
	public final Property<Integer> getLevelProperty() {
		return levelValue;
	}

	@Override
	public final Property getOffsetProperty() {
		return offsetValue;
	}
}
