package lorviDex.layout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import lorviDex.channel6.FilterSettings;
import lorviDex.dsp.Modifier;
import lorviDex.observe.Property;
import lorviDex.pan.PanMode;
import lorviDex.section.SectionNode;

/**
 * The input block of a channel as its builder makes it: a switch (the polarity invert), a depth
 * (the trim), a depth per alternate mode and the modifiers (filter sections) the signal passes.
 */
public class LfoBlock extends FilterSettings {
	/**
	 * One depth per mode. Calling setDepthFor again for a mode replaces its depth in this map.
	 */
	private final Map<PanMode, Property<Float>> depths = new EnumMap<>(PanMode.class);
	/**
	 * Empty rather than null before setModifiers is called.
	 */
	private Modifier[] modifiers = new Modifier[0];

	/** The switch of the block: the invert of the input. */
	@SuppressWarnings("unchecked")
	public final void setEnabled(Property<?> invert) {
		setInvert((Property<Boolean>) invert);
	}

	/** The depth of the block: the trim of the input. */
	@SuppressWarnings("unchecked")
	public final void setDepth(Property<?> depth) {
		setTrim((Property<Float>) depth);
	}

	/** The depth used in the given mode instead of the normal one; shown under the mode's name. */
	@SuppressWarnings("unchecked")
	public final void setDepthFor(PanMode mode, Property<?> depth) {
		depths.put(mode, (Property<Float>) depth);
		// The name is "trim" plus the mode name with only its first letter upper case: a mode
		// named WIDE gives "trimWide".
		addNamedProperty("trim" + mode.name().charAt(0) + mode.name().substring(1).toLowerCase(), depth).label = "Trim";
	}

	/** The depth of a mode, or null if the block has none for it. */
	public final Property<Float> getDepth(PanMode mode) {
		return depths.get(mode);
	}

	/** The modifiers; those that are sections are shown as the block's filters. */
	public final void setModifiers(Modifier[] modifiers) {
		// The array is kept as given. Later changes to it show in getModifiers, but the filters
		// are built only once here.
		this.modifiers = modifiers;
		List<SectionNode> sections = new ArrayList<>();
		for (Modifier modifier : modifiers) {
			if (modifier instanceof SectionNode) {
				// Only SectionNode modifiers become filters, in their order; other modifiers are
				// skipped.
				sections.add((SectionNode) modifier);
			}
		}
		setFilters(sections.toArray(new SectionNode[0]));
	}

	public final Modifier[] getModifiers() {
		return modifiers;
	}
}
