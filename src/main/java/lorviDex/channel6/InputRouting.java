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

	/** The channel's number on the console; 0 unless its builder sets it. */
	public int number;

	/** The channel's level as a panel of another channel shows it (e.g. a bus sent to); null unless its builder sets one. */
	public Level level;

	/** A channel's level parameter and the value range it moves in. */
	public static final class Level {
		private final Property<Float> param;

		public Level(Property<Float> param) {
			this.param = param;
		}

		public Property<Float> getParam() {
			return param;
		}

		public lorviDex.choice.Choices getScale() {
			return param.getValueType();
		}
	}

	/**
	 * The style of the channel's colour: the stylesheet declaration its colour option names; null
	 * while it has no colour.
	 */
	public lorviDex.css.Stylesheet.Declaration getStyle() {
		if (color == null || color.getValueType() == null || color.getValue() == null) {
			return null;
		}
		Object option = color.getValueType().get(color.getValue());
		if (!(option instanceof lorviDex.mixer7.ChannelOption) || ((lorviDex.mixer7.ChannelOption) option).description == null) {
			return null;
		}
		return lorviDex.widgets.Widget.sharedEffects.stylesheet.find(((lorviDex.mixer7.ChannelOption) option).description);
	}

	/** Whether the channel's fader moves in fine steps (see {@link FaderMode}). */
	public final FaderMode fader = new FaderMode();

	/** A channel's own fine-fader setting: off unless set. */
	public static final class FaderMode {
		public boolean on;

		public boolean isOn() {
			return on;
		}
	}

	/** The bus config value of the channel's bus, as its bus's builder hands it on to each node (see {@link BusSelector}). */
	public final BusSelector busSelector = new BusSelector();

	/** The bus config value a node follows: none until one is selected. */
	public static final class BusSelector {
		private Property<Integer> value;

		/** Follows the given bus config value. */
		public void select(Property<Integer> value) {
			this.value = value;
		}

		/** The bus config value followed, or null. */
		public Property<Integer> getValue() {
			return value;
		}
	}

	/** The channel's stereo link switch; null unless its builder sets one. */
	public Property<Boolean> stereoLink;

	/** Whether the channel's configuration is fixed on the console; false unless a builder sets it. */
	public boolean fixed;

	public DelegatingAdapter<String> nameControl;
	/** The name control again, under the names the channel views use for it; set with it. */
	public DelegatingAdapter<String> name;
	/** A colour kept in the app (ColorLayer saves it) until the channel's builder sets the console's. */
	@ParamPath(path = "color")
	public Property<Integer> color = lorviDex.data.DataAdapter.ofValue(0);
	public Property<String> iconControl;
	/** The icon property placed in the tree by {@link #setIcon(Property, AbstractBinding)}. */
	public Property icon;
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
		this.icon = icon;
		Param info = addTypedProperty(Params.NameParams.icon, icon);
		info.label = "Icon";
		info.span = 13;
	}

	/** Places another channel's icon property in the tree, without a controller of its own. */
	public final void setIcon(Property icon) {
		setIcon(icon, null);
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
		addChild(save, false);
	}

	@ParamPath(path = "name")
	public Property<String> getNameProperty() {
		return nameControl;
	}

	/** The mode entry of the config (e.g. its ABCD group mode), or null when it has none. */
	public Property<Integer> getMode() {
		return getAdapter(Params.mode);
	}

	/** The name entry a header labels the channel with. */
	public final Property<String> labelParam() {
		return nameControl;
	}

	/** Adds a block to this config under its key. */
	public final <T extends ParentNode> void attach(T node, TypedKey<T> key) {
		bindTo(node, key);
	}

	/** The entries a channel header shows beside the name; none unless a subclass gives some. */
	public lorviDex.widget.Widget[] widgets() {
		return new lorviDex.widget.Widget[0];
	}
}
