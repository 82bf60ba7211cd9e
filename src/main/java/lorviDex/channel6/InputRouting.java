package lorviDex.channel6;

import lorviDex.annotation.ParamPath;
import lorviDex.binding3.AbstractBinding;
import lorviDex.binding7.Binding;
import lorviDex.binding7.RouteSlot;
import lorviDex.data.DelegatingAdapter;
import lorviDex.datamodel.ContainerNode;
import lorviDex.layout.LayoutInfo;
import lorviDex.observe.Property;

public class InputRouting extends ContainerNode {
	public InputRouting() {}

	public DelegatingAdapter<String> nameControl;
	@ParamPath(path = "color")
	public Property<Integer> color;
	public Property<String> iconControl;
	@ParamPath(size = 64, path = "pre.src")
	private Property<Integer> source;
	private Property<Integer> sourceGroup;

	/**
	 * Two objects are held separately: the controller is kept as iconControl, while the icon
	 * property is what gets placed in the tree.
	 */
	public final void setIcon(Property icon, AbstractBinding controller) {
		iconControl = controller;
		LayoutInfo info = addTypedProperty(Params.NameParams.icon, icon);
		info.label = "Icon";
		info.span = 13;
	}

	public final void setPropertyValue(DelegatingAdapter<String> name) {
		nameControl = name;
		LayoutInfo info = addTypedProperty(Params.NameParams.nameKey, name);
		info.label = "Name";
		info.span = 13;
	}

	public final void setColor(Property<Integer> colorP) {
		color = colorP;
		LayoutInfo info = addTypedProperty(Params.NameParams.color, colorP);
		info.label = "Color";
		info.span = 13;
	}

	/**
	 * Looks up the property by key in the tree. It returns null until setSourceSelect has been
	 * called.
	 */
	@SuppressWarnings("unchecked")
	public Property<Integer> getSourceSelect() {
		return findProperty(Params.NameParams.sourceSelect);
	}

	public final void setSourceSelect(Property<Integer> sourceSelect) {
		LayoutInfo info = addTypedProperty(Params.NameParams.sourceSelect, sourceSelect);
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

	/** Audio source and optional signal group selector. */
	public final void setSource(Property<Integer> linked, Property<Integer> groupResId) {
		source = linked;
		// The source and the optional group are nested in a child node with the key "in".
		ContainerNode save = new ContainerNode("in");
		save.addTypedProperty(Params.NameParams.source, linked).compact().wide().fill().span = 14;
		sourceGroup = groupResId;
		// The signal-group row is added only when a group property is given. sourceGroup is set to
		// null otherwise.
		if (groupResId != null) {
			LayoutInfo info = save.addTypedProperty(Params.NameParams.group, groupResId);
			info.label = "Signal groups";
			LayoutInfo filled = info.compact().wide().fill();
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
