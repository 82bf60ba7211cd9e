package lorviDex.channel6;

import lorviDex.annotation.ParamPath;
import lorviDex.binding3.AbstractBinding;
import lorviDex.binding7.Binding;
import lorviDex.binding7.RouteSlot;
import lorviDex.data.DelegatingAdapter;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.ParentNode;
import lorviDex.datamodel.TypedKey;
import lorviDex.params.Param;
import lorviDex.observe.Property;

public class InputRouting extends ContainerNode {
	public InputRouting() {}

	public DelegatingAdapter<String> nameControl;
	/** The name control again, under the names the channel views use for it; set with it. */
	public DelegatingAdapter<String> name;
	@ParamPath(path = "color")
	public Property<Integer> color;
	public Property<String> iconControl;
	@ParamPath(size = 64, path = "pre.src")
	private Property<Integer> source;
	private Property<Integer> sourceGroup;
	/** The routes built by buildRoutes, kept until the source changes. */
	private Binding[] bindings;

	/**
	 * Two objects are held separately: the controller is kept as iconControl, while the icon
	 * property is what gets placed in the tree.
	 */
	public final void setIcon(Property icon, AbstractBinding controller) {
		iconControl = controller;
		Param info = addTypedProperty(Params.NameParams.icon, icon);
		info.label = "Icon";
		info.span = 13;
	}

	public final void setPropertyValue(DelegatingAdapter<String> name) {
		nameControl = name;
		this.name = name;
		Param info = addTypedProperty(Params.NameParams.nameKey, name);
		info.label = "Name";
		info.span = 13;
	}

	/** Any other parameter is added to this node under its own name. */
	public final void addParameter(Property<?> parameter) {
		addNamedProperty(parameter.getName(), parameter);
	}

	public final void setColor(Property<Integer> colorP) {
		color = colorP;
		Param info = addTypedProperty(Params.NameParams.color, colorP);
		info.label = "Color";
		info.span = 13;
	}

	/**
	 * Looks up the property by key in the tree. It returns null until setSourceSelect has been
	 * called.
	 */
	@SuppressWarnings("unchecked")
	public Property<Integer> getSourceSelect() {
		return getAdapter(Params.NameParams.sourceSelect);
	}

	public final void setSourceSelect(Property<Integer> sourceSelect) {
		Param info = addTypedProperty(Params.NameParams.sourceSelect, sourceSelect);
		info.label = "Src Sel";
		info.wide().span = 14;
	}

	protected final Property<Integer> getSource() {
		return source;
	}

	protected final Property<Integer> getSourceGroup() {
		return sourceGroup;
	}

	/**
	 * With no source set, there are no routes and the result is an empty array. The group can be
	 * null while the source is present.
	 */
	public Binding[] buildRoutes() {
		if (source == null) {
			return new Binding[0];
		}
		return new Binding[]{
			new RouteSlot(source, sourceGroup, "")
		};
	}

	/**
	 * The routes of this config, built by {@link #buildRoutes()} on first use and kept, so every
	 * caller sees the same bindings; setting the source builds them anew.
	 */
	public final Binding[] getBindings() {
		if (bindings == null) {
			bindings = buildRoutes();
		}
		return bindings;
	}

	/** Audio source and optional signal group selector. */
	public final void setSource(Property<Integer> linked, Property<Integer> groupResId) {
		source = linked;
		bindings = null;
		// The source and the optional group are nested in a child node with the key "in".
		ContainerNode save = new ContainerNode("in");
		save.addTypedProperty(Params.NameParams.source, linked).compact().wide().fill().span = 14;
		sourceGroup = groupResId;
		// The signal-group row is added only when a group property is given. sourceGroup is set to
		// null otherwise.
		if (groupResId != null) {
			Param info = save.addTypedProperty(Params.NameParams.group, groupResId);
			info.label = "Signal groups";
			Param filled = info.compact().wide().fill();
			filled.height = 30;
			filled.span = 14;
		}
		add2(save, false);
	}

	@ParamPath(path = "name")
	public Property<String> getNameProperty() {
		return nameControl;
	}
}
