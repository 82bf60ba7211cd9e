package lorviDex.binding7;

import lorviDex.bindings.FormatBinding;
import lorviDex.channel5.Channel;
import lorviDex.channel6.InsertSlot;
import lorviDex.channel6.Params;
import lorviDex.util.Pair;
import lorviDex.datamodel.ContainerNode;
import lorviDex.effect.EffectNode;
import lorviDex.mixer7.PreampSettings;
import lorviDex.model2.PeakValue;
import lorviDex.observe.Property;
import lorviDex.persist.Persisted;

/**
 * A single cell of a {@link Row}.
 */
public class Track extends ContainerNode {

	public final int index;
	public String label;
	@Persisted(key = "name") private Property<String> nameProperty;
	@Persisted(key = "color") private Property<Integer> colorProperty;
	public Property<String> iconProperty;
	@Persisted(key = "mute") private Property<Boolean> muteProperty;
	/** Text appended to the display name, if any. */
	public String prefix = "";
	public Channel source;
	public Pair<InsertSlot, Integer> sendMap;
	public Span span;
	public PreampSettings owner;
	public PeakValue pipeline;
	public boolean pinned;
	/** Whether the cell can not be picked; false unless its maker says so. */
	public boolean disabled;
	public boolean frozen;
	public boolean dirty;
	/** Whether this is the cell that stands for no source ("None"), set by the row that adds it. */
	public boolean isNone;
	/** Whether the cell keeps its place: reassigning the cells of a row passes over fixed ones. */
	public boolean fixed;

	public Track(int index) {
		this.index = index;
	}

	public Track(int index, String label) {
		this.index = index;
		this.label = label;
	}

	public final void setMute(Property<Boolean> mute) {
		muteProperty = mute;
		addTypedProperty(Params.mute, mute);
	}

	public final void setName(Property<String> name) {
		nameProperty = name;
		addTypedProperty(Params.NameParams.nameKey, name);
	}

	public final void setColor(Property<Integer> color) {
		colorProperty = color;
		addTypedProperty(Params.NameParams.color, color);
	}

	public final void setIcon(Property<String> icon) {
		iconProperty = icon;
		addNamedProperty("icon", icon);
	}

	public final Property<String> getNameProperty() {
		// An explicitly set name wins; otherwise the name is derived from the source channel, and
		// with neither set the result is null.
		if (nameProperty != null) {
			return nameProperty;
		} else if (source != null) {
			return source.config.nameControl.derive();
		}
		return null;
	}

	public final Property<String> getDisplayName() {
		Property<String> name;
		if ((name = getNameProperty()) != null) {
			if (prefix.isEmpty()) {
				return name;
			}
			// With prefix "L" and name "Kick", the result reads "Kick L", so the prefix text
			// follows the name.
			return new FormatBinding("%s " + prefix, name);
		}
		return null;
	}

	public final Property<Integer> getColorProperty() {
		// Same fallback order as the name: an explicit color wins, then the source channel's
		// color, else null.
		if (colorProperty != null) {
			return colorProperty;
		} else if (source != null) {
			return source.config.color;
		}
		return null;
	}

	public static String describeSource(Track src, Row<?> b) {
		if (src == null) {
			return "N/A";
		} else {
			// A row without a label adds nothing, leaving only the cell label.
			if (b != null && b.label != null) {
				return b.label + " " + src.label;
			}
		}
		return src.label;
	}

	public static String describeTrack(Track dst, Row<?> b) {
		if (dst == null) {
			return "N/A";
		} else {
			if (b != null) {
				// Unlike describeSource, this uses the row's name and does not check it for null.
				return b.name + " " + dst.label;
			}
		}
		return dst.label;
	}

	/**
	 * Copies references, so both tracks share the same property objects. The label, icon, prefix,
	 * pinned and frozen values are not copied.
	 */
	public final void attachProperty(Track other) {
		other.nameProperty = nameProperty;
		other.muteProperty = muteProperty;
		other.colorProperty = colorProperty;
		other.source = source;
		other.owner = owner;
		other.pipeline = pipeline;
		other.span = span;
		other.sendMap = sendMap;
		other.dirty = dirty;
	}

	/** The cell's span: a start index and a length. */
	public static final class Span {

		public final int start;
		public final int length;

		/**
		 * The start comes from the effect node, not from an argument.
		 */
		public Span(EffectNode<?> src, int length) {
			start = src.getStartIndex();
			this.length = length;
		}

		public final boolean isUnbound() {
			// A negative length marks a span with no bound.
			return length < 0;
		}

	}

}
