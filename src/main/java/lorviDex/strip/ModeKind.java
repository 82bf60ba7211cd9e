package lorviDex.strip;

import lorviDex.channel15.ChannelProcessor;
import lorviDex.channel6.FilterSettings;
import lorviDex.datamodel.TypedKey;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.Property;
import lorviDex.widget.Widget;

import java.util.Arrays;

/**
 * The preamp section of a channel of a path-addressed console: invert and the return trim and
 * switch are entries of the section, and the header entries added with {@link #addControls} are
 * shown beside the channel's name.
 */
public final class ModeKind extends FilterSettings {
	/** The trim of the return input. */
	public static final TypedKey<Float> RETURN_TRIM = TypedKey.ofFloat("rtntrim");
	/** The switch that feeds the channel from its return input. */
	public static final TypedKey<Boolean> RETURN_SWITCH = TypedKey.ofBoolean("rtnsw");

	/** The header entry of the input's headamp, or null. */
	public Control control;
	public Property<Float> returnTrim;
	public Property<Boolean> returnSwitch;
	private Widget[] controls = new Widget[0];

	/** Adds header entries after those added before. */
	public void addControls(Widget[] added) {
		// The old entries are copied into a longer array and the new ones go after them: 2 entries
		// plus 3 added give 5, the added at indexes 2 to 4.
		Widget[] all = Arrays.copyOf(controls, controls.length + added.length);
		System.arraycopy(added, 0, all, controls.length, added.length);
		// A new array replaces the old one, so an array returned by widgets() earlier keeps its
		// old entries.
		controls = all;
	}

	/** The header entries, in the order added (none by default), as InputRouting gives its own. */
	public Widget[] widgets() {
		// This is the stored array itself, not a copy, so writing into it changes the header
		// entries.
		return controls;
	}

	/**
	 * The header entry that shows the gain of the headamp of the channel's own input (the
	 * console's preamp strip of the channel's index), or none when the console has no strip there.
	 */
	public static final class Control extends Widget {
		/** The headamp shown, or null. */
		public final PreampSettings headamp;

		public Control(ChannelProcessor channel) {
			int index = channel.index;
			// An index past the console's strips gives no headamp rather than an exception.
			headamp = index < channel.mixer.strips.size() ? channel.mixer.strips.get(index) : null;
		}

		/** The gain shown, or null without a headamp. */
		public Property<Float> getGain() {
			// Callers must handle null here whenever the constructor found no strip.
			return headamp == null ? null : headamp.gain;
		}
	}
}
