/*
 * A pad button that sends LED color codes. When valueColor is off, the output and default values
 * are simply onColor and offColor. When it is on, a hidden selected parameter takes its color from
 * its channel's color property, mapped through a table built in activate, while a visible one
 * indexes colorIndices by its value. A listener on that color property refreshes the pad whenever
 * the property changes, and deactivate detaches it.
 */
package lorviDex.surface2;

import lorviDex.util.Pair;
import lorviDex.choice.ChoiceOption;
import lorviDex.grouping.IndexRange;
import lorviDex.channel5.Channel;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.DeviceController;
import lorviDex.layer.Parameter2;
import lorviDex.mix2.MixContext;
import lorviDex.mixer7.ChannelOption;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.surface3.NamedButton;
import lorviDex.surface3.SurfaceState;
import lorviDex.ui3.LayoutIndexer;

public final class ColorPadControl extends NamedButton implements SurfaceState {

	/**
	 * The SurfaceState mode, level and active accessors read and write onColor, offColor and
	 * valueColor.
	 */
	@Override
	public final int getMode() {
		return this.onColor;
	}

	@Override
	public final void setMode(int mode) {
		this.onColor = mode;
	}

	@Override
	public final int getLevel() {
		return this.offColor;
	}

	@Override
	public final void setLevel(int level) {
		this.offColor = level;
	}

	@Override
	public final boolean isActive() {
		return this.valueColor;
	}

	@Override
	public final void setActive(boolean active) {
		this.valueColor = active;
	}

	/**
	 * Watches at most one channel color property at a time, and any change recomputes the pad
	 * color through refresh.
	 */
	final class ValueListener implements DataListener {
		@Override
		@SuppressWarnings("unused")
		public final void dataChanged(Object newValue, Object origin) {
			Integer intValue = (Integer) newValue;
			refresh();
		}
	}

	@Override
	public final ChoiceOption<String>[] getLabels() {
		// Code 38 is the Off entry, which resolveColor returns whenever no color can be resolved.
		return new ChoiceOption[] { ChoiceOption.of("Off", 38), ChoiceOption.of("White", 20), ChoiceOption.of("Dim white", 23), ChoiceOption.of("Bright teal", 13), ChoiceOption.of("Teal", 0), ChoiceOption.of("Dim teal", 4), ChoiceOption.of("Orange", 24), ChoiceOption.of("Green", 22), ChoiceOption.of("Dim green", 3), ChoiceOption.of("Bright pink", 25), ChoiceOption.of("Red/pink", 27), ChoiceOption.of("Dim red/pink", 21), ChoiceOption.of("Magenta", 16), ChoiceOption.of("Dim magenta", 26), ChoiceOption.of("Red", 7), ChoiceOption.of("Dim red", 17), ChoiceOption.of("Yellow", 6), ChoiceOption.of("Dim yellow", 28), ChoiceOption.of("Blue", 8), ChoiceOption.of("Dim blue", 1), ChoiceOption.of("Very dim blue", 5), ChoiceOption.of("Light blue", 12) };
	}

	public ColorPadControl(MixContext context, DeviceController routing, String name, String label, int value) {
		super(context, routing, name, label, 4, value);
	}

	/**
	 * Colors for a visible parameter's rounded value 0 to 4, which the labels name as blue, white,
	 * red, yellow and bright pink.
	 */
	static int[] colorIndices = new int[] { 8, 20, 7, 6, 25 };
	
	public int onColor = 20;
	public int offColor = 23;
	public boolean valueColor = false;

	@Override
	public final void activate() {
		ChannelOption[] channels = host.getConsole().model.getSlots(0);
		this.colorPairs = new Pair[] { new Pair<>(ChoiceOption.of(new IndexRange(3), 20), ChoiceOption.of(new IndexRange(3), 23)),
				new Pair<>(ChoiceOption.of(new IndexRange(3), 20), ChoiceOption.of(new IndexRange(5), 23)),
				new Pair<>(ChoiceOption.of(new IndexRange(3), 20), ChoiceOption.of(new IndexRange(11), 13)),
				new Pair<>(ChoiceOption.of(new IndexRange(3), 20), ChoiceOption.of(new IndexRange(1), 15)),
				new Pair<>(ChoiceOption.of(new IndexRange(3), 20), ChoiceOption.of(new IndexRange(8), 27)),
				new Pair<>(ChoiceOption.of(new IndexRange(3), 20), ChoiceOption.of(new IndexRange(10), 16)),
				new Pair<>(ChoiceOption.of(new IndexRange(3), 20), ChoiceOption.of(new IndexRange(0), 19)),
				new Pair<>(ChoiceOption.of(new IndexRange(3), 20), ChoiceOption.of(new IndexRange(4), 6)),
				new Pair<>(ChoiceOption.of(new IndexRange(3), 20), ChoiceOption.of(new IndexRange(9), 24)),
				new Pair<>(ChoiceOption.of(new IndexRange(3), 20), ChoiceOption.of(new IndexRange(2), 8)),
				new Pair<>(ChoiceOption.of(new IndexRange(3), 20), ChoiceOption.of(new IndexRange(7, 11, 0))) };

		// Collect each pair's second range so LayoutIndexer can map the console's slot-0 channels
		// to pair indices, which lookupColor then uses to index colorPairs.
		IndexRange[] requestedGroups = new IndexRange[this.colorPairs.length];
		for (int i = 0; i < this.colorPairs.length; i++) {
			requestedGroups[i] = this.colorPairs[i].second.label;
		}
		this.lookupTable = LayoutIndexer.findGroupIndices(channels, requestedGroups);

		super.activate();
	}

	/**
	 * Stays empty until activate; while it is empty, lookupColor's bounds check fails and it
	 * returns 38.
	 */
	private int[] lookupTable = new int[0];
	private Pair<ChoiceOption<IndexRange>, ChoiceOption<IndexRange>>[] colorPairs;

	private Property<Integer> boundValue;

	private final ValueListener listener = new ValueListener();

	@Override
	public final void deactivate() {
		// Detaching stops color changes from refreshing an inactive pad, and clearing the field
		// makes the next lookup attach afresh.
		if (this.boundValue != null) {
			this.boundValue.removeListener(this.listener);
			this.boundValue = null;
		}
		super.deactivate();
	}

	@Override
	public final void readProperties(DevsonObject data) {
		super.readProperties(data);
		this.onColor = data.getInt("onColor", this.onColor);
		this.offColor = data.getInt("offColor", this.offColor);
		// Unlike the two colors, valueColor falls back to false rather than to its current value
		// when the key is absent.
		this.valueColor = data.getBoolean("valueColor", false);
	}

	@Override
	public final void writeProperties(DevsonObject data) {
		super.writeProperties(data);
		data.putInt("onColor", this.onColor);
		data.putInt("offColor", this.offColor);
		data.putBoolean("valueColor", this.valueColor);
	}

	@Override
	public final int getOutputValue() {
		return resolveColor(true);
	}

	@Override
	public final int getDefaultValue() {
		return resolveColor(false);
	}

	@Override
	public final void sendMidi(int inputMode, int channel, int value, int velocity) {
		// Whatever the input mode, this always sends with mode 1 and the channel raised by one.
		super.sendMidi(1, channel + 1, value, velocity);
	}

	private int resolveColor(boolean output) {
		Parameter2 parameter;
		// No selected parameter in the first slot means Off (38).
		if ((parameter = actionSlots.get(0).items.getSelected()) == null) {
			return 38;
		}
		if (this.valueColor) {
			if (parameter.isHidden()) {
				Channel channel;
				if ((channel = parameter.getFormatter()) != null) {
					// The default value passes useOff as true, so it takes each pair's second
					// color.
					return this.lookupColor(channel, !output);
				}
				return 38;
			}
			// E.g. a value of 2.4 rounds to 2 and gives 7, while 5 or -1 falls outside the table
			// and gives 23.
			int index = Math.round(actionSlots.get(0).items.getValue());
			return index < 0 || index >= colorIndices.length ? 23 : colorIndices[index];
		}
		return output ? this.onColor : this.offColor;
	}

	private int lookupColor(Channel channel, boolean useOff) {
		Property<Integer> property = channel.config.color;
		// Rebind only when the channel's property has changed, moving the listener so that at most
		// one property is watched.
		if (this.boundValue != property) {
			if (this.boundValue != null) {
				this.boundValue.removeListener(this.listener);
			}
			property.addListener(this.listener);
			this.boundValue = property;
		}
		int value;
		// The normalized color is scaled by the table length minus one and then truncated, e.g.
		// 0.5 with an 11-entry table gives row 5.
		if (0 <= (value = (int) (property.getValueType().normalize(property.getValue()) * (this.lookupTable.length - 1))) && value < this.lookupTable.length) {
			int index = this.lookupTable[value];
			Pair<ChoiceOption<IndexRange>, ChoiceOption<IndexRange>> pair = this.colorPairs[index];
			return useOff ? pair.second.index : pair.first.index;
		}
		return 38;
	}
}
