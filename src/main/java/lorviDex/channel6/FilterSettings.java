package lorviDex.channel6;

import lorviDex.annotation.ParamPath;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.datamodel.Node2;
import lorviDex.modes.ModeKind;
import lorviDex.filter.FilterNode;
import lorviDex.section.SectionNode;
import lorviDex.params.Param;
import lorviDex.observe.Property;

/** Preamp controls: trim, invert and filter sections. */
public class FilterSettings extends ContainerNode {
	public FilterSettings() {}

	@ParamPath(path = "pre.trim")
	public Property<Float> trim;
	@ParamPath(path = "pre.inv")
	public Property<Boolean> invert;
	public SectionNode[] filters = new SectionNode[0];
	/** The phantom power switch of the channel's input, where the preamp has one; null unless set. */
	public Property<Boolean> phantom;
	/** Trims of the channel's other input sources, by kind (none unless a console's model puts one). */
	public final java.util.Map<ModeKind, Property<Float>> sourceGains = new java.util.EnumMap<>(ModeKind.class);

	/** The trim of the given input source, or null where the channel has none for it. */
	public Property<Float> gainFor(ModeKind kind) {
		return sourceGains.get(kind);
	}

	/**
	 * Sets the field and also registers the property in the node tree under the trim key, labelled
	 * "Trim".
	 */
	public final void setTrim(Property<Float> trim1) {
		trim = trim1;
		addTypedProperty(Params.PhaseParams.trim, trim1).label = "Trim";
	}

	public final void setInvert(Property<Boolean> value) {
		invert = value;
		addTypedProperty(Params.PhaseParams.inverted, value).label = "Invert";
	}

	/** Groups the filter sections under one "filter" node. */
	public final void setFilters(SectionNode[] filters1) {
		// All sections are wrapped in one "filter" group spanning 4. An empty array still adds an
		// empty group.
		filters = filters1;
		ContainerNode parent = new GroupBlock();
		Param info = parent.getProperty();
		info.key = "filter";
		info.span = 4;
		info.label = "Filter (HPF/LPF)";
		for (int i = 0; i < filters1.length; i++) {
			SectionNode s = filters1[i];
			parent.addChild((lorviDex.datamodel.Node2) s, false);
		}
		addChild(parent, false);
	}

	/** The filter tools of the strip's filter graph: low cut, high cut and the tools of the input model. */
	public FilterNode[] tools = new FilterNode[0];

	/**
	 * Sets the filter tools; those that are data model nodes are shown under one "filter" node,
	 * which replaces the one added before. Null counts as no tools.
	 */
	public final void setFilters(FilterNode[] tools1) {
		tools = tools1 == null ? new FilterNode[0] : tools1;
		ContainerNode parent = new GroupBlock();
		Param info = parent.getProperty();
		info.key = "filter";
		info.span = 4;
		info.label = "Filter (HPF/LPF)";
		for (FilterNode tool : tools) {
			if (tool instanceof Node2)
				parent.addChild((Node2) tool, false);
		}
		addChild(parent, false);
	}
}
