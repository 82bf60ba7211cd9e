package lorviDex.element;

import lorviDex.choice.Choices;
import lorviDex.actions2.ActionSet;
import lorviDex.app.Context;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.host.ActionHost;
import lorviDex.lookup.Component;
import lorviDex.geom.Vec2;
import lorviDex.layer.Parameter2;
import lorviDex.layers.LayerRegistry;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.OptionFactory;
import lorviDex.mix2.MixContext;
import lorviDex.module.ModuleEntry;
import lorviDex.node.Node;
import lorviDex.ui3.Metrics;
import lorviDex.util.ByteStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * One element of a custom layout page: its place and size in both orientations, its label, and the
 * action sets that connect it to mixer parameters. Subclasses name their type, their preset sizes
 * and build the view shown for them.
 * <p>
 * The stored form is {"ui": saveState(), "actions": {setKey: {"actions": [parameter settings]}}};
 * the "ui" group carries the type key that the preset factory reads back.
 */
public abstract class ElementModel implements ActionHost, Component, Node, ModuleEntry
{
	/** Unique id of this element; renewed when a layout is copied. */
	public String id = ByteStrings.randomUuid();
	/** Label shown by the element. */
	public String label = "";
	/** Text template of the element's caption, e.g. "[label]: [value]". */
	public String template = "";
	/**
	 * Stored and loaded under "sortOrder"; nothing in this class orders by it.
	 */
	public int sortOrder = 0;
	/** Slot shown by elements with several slots. */
	public int selectedSlot = 0;
	/** 0: both orientations, 1: landscape only, 2: portrait only. */
	public int orientation = 0;
	/** A locked element can't be moved or resized in the editor. */
	public boolean locked = false;

	/**
	 * These Vec2 fields are final and changed in place by set(), so anyone holding one of them
	 * sees every move and resize.
	 */
	public final Vec2 position = new Vec2(0, 0);
	public final Vec2 size = new Vec2(0, 0);
	public final Vec2 portraitPosition = new Vec2(0, 0);
	public final Vec2 portraitSize = new Vec2(0, 0);
	public final Vec2 landscapePosition = new Vec2(0, 0);
	public final Vec2 landscapeSize = new Vec2(0, 0);

	/**
	 * The order of the sets decides which parameter findActivePort() and getDisplayText() pick
	 * first.
	 */
	protected final List<ActionSet> actions = new ArrayList<>();
	/** The value type that makes the text of the element's value; null shows the parameter's own. */
	public Choices formatter;
	/** The unit shown after the element's value; null shows the parameter's own. */
	public String unit;
	/** The mix context this element was attached to. */
	protected MixContext service;

	/** Stored type name, as the preset factory knows it. */
	public abstract String getTypeKey();

	/** Name of the element type, shown in the element chooser. */
	public abstract String getDisplayName();

	/**
	 * Preset sizes; the first one is the default size. A subclass overrides this or
	 * {@link #getDefaultSize()}; each is given by the other.
	 */
	public Vec2[] getSizes()
	{
		// Calls getDefaultSize(), which calls back here: a subclass that overrides neither
		// recurses until the stack overflows.
		return new Vec2[] { getDefaultSize() };
	}

	public abstract ElementView<?, ?> createView(Context context, boolean isInInspector);

	public String getCategory()
	{
		return "General";
	}

	/** No flags unless a subclass sets some. */
	public int getFlags()
	{
		return 0;
	}

	/** Elements have no slots unless a subclass offers some. */
	public int getSlotCount()
	{
		return 0;
	}

	public Vec2 getDefaultSize()
	{
		// The first preset size; getSizes() must return at least one entry or this throws.
		return new Vec2(getSizes()[0]);
	}

	/** The smallest of the preset sizes, per axis. */
	public Vec2 getMinSize()
	{
		Vec2[] sizes = getSizes();
		// Starts from the first size, so an empty array throws. Example: presets (200, 100) and
		// (100, 300) give a minimum of (100, 100).
		Vec2 min = new Vec2(sizes[0]);
		for (Vec2 s : sizes)
		{
			min.x = Math.min(min.x, s.x);
			min.y = Math.min(min.y, s.y);
		}
		return min;
	}

	/** The largest of the preset sizes, per axis. */
	public Vec2 getMaxSize()
	{
		// The same presets give a maximum of (200, 300).
		Vec2 max = new Vec2(getSizes()[0]);
		for (Vec2 s : getSizes()) max.takeMax(s);
		return max;
	}

	/**
	 * Gives a newly placed element its default size, as the fraction of the screen that the default
	 * size (in pixels) takes: the canvas keeps sizes as fractions of itself.
	 */
	public void initDefaults()
	{
		Vec2 defaultSize = getDefaultSize();
		// Each axis is capped at 1, a whole screen. Example: were SCREEN_WIDTH 1280, a default
		// width of 320 gives 0.25 and one of 2000 gives 1. The position is left as it is.
		size.set(Math.min(1f, defaultSize.x / Metrics.SCREEN_WIDTH), Math.min(1f, defaultSize.y / Metrics.SCREEN_HEIGHT));
	}

	/**
	 * Moves the element by the offset and then scales its place and size, e.g. to express it
	 * relative to a group's bounds and back.
	 */
	public final void rescale(float offsetX, float offsetY, float scaleX, float scaleY)
	{
		// The offset is added before scaling and never touches the size. Example: x 0.5, offset
		// -0.25, scale 2 gives 0.5, and a width of 0.2 becomes 0.4.
		position.set((position.x + offsetX) * scaleX, (position.y + offsetY) * scaleY);
		size.set(size.x * scaleX, size.y * scaleY);
	}

	public void attach(MixContext context)
	{
		// Until this runs, getHost() and getContext() return null.
		this.service = context;
	}

	/** The element's unique id. */
	@Override
	public final String getId()
	{
		return id;
	}

	/** The element's unique id, as {@link #getId()}; the custom UI editor finds the element by it. */
	public final String getUuid()
	{
		return id;
	}

	public final void renewId()
	{
		// A copied element must take a new id: ElementBank.add refuses a second element with the
		// same id.
		id = ByteStrings.randomUuid();
	}

	public final String getLabel()
	{
		return label;
	}

	public final void setLabel(String label)
	{
		this.label = label;
	}

	/** The label, or the type's name while the label is empty. */
	public final String getName()
	{
		// A null label counts as empty.
		return label == null || label.isEmpty() ? getDisplayName() : label;
	}

	/** True while one of the action sets holds an enabled parameter. */
	public boolean isEnabled()
	{
		for (ActionSet set : actions)
			if (set.items.firstEnabled() != null) return true;
		return false;
	}

	public List<ActionSet> getActionSets()
	{
		return actions;
	}

	/** The mix context the element is attached to; null before {@link #attach(MixContext)}. */
	public final MixContext getHost()
	{
		return service;
	}

	/** The action set with the given key, or null. */
	@Override
	public final ActionSet getSet(String key)
	{
		for (ActionSet set : actions)
			if (set.key.equals(key)) return set;
		return null;
	}

	/** The mix context the element is attached to, as {@link #getHost()}. */
	@Override
	public final MixContext getContext()
	{
		return service;
	}

	/**
	 * The caption shown by the element's view: the template filled in by the parameter of the
	 * first action set that holds an enabled one, or the name while none does.
	 */
	public String getDisplayText()
	{
		for (ActionSet set : getActionSets())
		{
			// Takes the first enabled parameter, as isEnabled() does; findActivePort() picks by
			// getSelected() instead, so the two can differ.
			Parameter2 p = set.items.firstEnabled();
			if (p != null) return p.expandTemplate(template);
		}
		return getName();
	}

	/** The action set of the key, or null. */
	public final ActionSet findAction(String key)
	{
		for (ActionSet set : getActionSets())
			if (set.key.equals(key)) return set;
		return null;
	}

	/** The first parameter that the action sets create, in their order, or null. */
	public Parameter2 findActivePort()
	{
		// Picks by getSelected(), not by the enabled state that isEnabled() and getDisplayText()
		// look at.
		for (ActionSet set : actions)
		{
			Parameter2 p = set.items.getSelected();
			if (p != null) return p;
		}
		return null;
	}

	/** Loads the actions stored under m's "actions" into every action set, created by the registry. */
	public void dispatch(DevsonObject m, LayerRegistry window)
	{
		for (ActionSet set : actions)
			set.items.loadActions(m, window);
	}

	public void reset()
	{
		for (ActionSet set : actions)
			set.items.reset();
	}

	public void loadState(DevsonObject data)
	{
		// Each key falls back to the field's current value, so a group missing some keys leaves
		// those fields unchanged.
		id = data.getString("id", id);
		label = data.getString("label", label);
		template = data.getString("template", template);
		sortOrder = data.getInt("sortOrder", sortOrder);
		// Stored under "slot", not under the field's name; saveState() must write the same key.
		selectedSlot = data.getInt("slot", selectedSlot);
		orientation = data.getInt("orientation", orientation);
		locked = data.getBoolean("locked", locked);
		readVec(data, "x", "y", position);
		readVec(data, "w", "h", size);
		readVec(data, "px", "py", portraitPosition);
		readVec(data, "pw", "ph", portraitSize);
		readVec(data, "lx", "ly", landscapePosition);
		readVec(data, "lw", "lh", landscapeSize);
	}

	public DevsonObject saveState()
	{
		DevsonObject data = new DevsonObject();
		// Written for the preset factory; loadState(DevsonObject) never reads "type" back.
		data.putString("type", getTypeKey());
		data.putString("id", id);
		data.putString("label", label);
		data.putString("template", template);
		data.putInt("sortOrder", sortOrder);
		data.putInt("slot", selectedSlot);
		data.putInt("orientation", orientation);
		data.putBoolean("locked", locked);
		writeVec(data, "x", "y", position);
		writeVec(data, "w", "h", size);
		writeVec(data, "px", "py", portraitPosition);
		writeVec(data, "pw", "ph", portraitSize);
		writeVec(data, "lx", "ly", landscapePosition);
		writeVec(data, "lw", "lh", landscapeSize);
		return data;
	}

	/**
	 * Loads the stored form: the "ui" group and then the parameters of each action set, which the
	 * registry creates by their keys. Parameters of unknown keys are skipped.
	 */
	public void loadState(DevsonObject object, LayerRegistry registry)
	{
		DevsonObject ui = object.getGroup("ui");
		// Without a "ui" group the place, size and label stay as they are, and the actions are
		// still loaded.
		if (ui != null) loadState(ui);
		DevsonObject stored = object.getGroup("actions");
		if (stored == null) return;
		// Only sets this element already has are filled, and stored set keys with no matching set
		// are ignored. Loaded parameters go after what a set already holds; nothing is cleared
		// first.
		for (ActionSet set : actions)
		{
			DevsonObject setData = stored.getGroup(set.key);
			DevsonObject[] params = setData == null ? null : setData.getGroups("actions");
			if (params == null) continue;
			for (DevsonObject p : params)
			{
				Parameter2 parameter = registry.createItem(p.getString("key", null));
				if (parameter == null) continue;
				// The parameter takes its stored settings before it joins the set.
				parameter.onItemAdded(p);
				set.items.addItem(parameter);
			}
		}
	}

	/** The stored form, see {@link #loadState(DevsonObject, LayerRegistry)}. */
	public final DevsonObject toDevson()
	{
		DevsonObject object = new DevsonObject();
		object.putGroup("ui", saveState());
		DevsonObject stored = new DevsonObject();
		// Every set is written, an empty one as an empty actions list, so the stored form keeps
		// all set keys.
		for (ActionSet set : actions)
		{
			DevsonValue params = new DevsonValue();
			for (Object p : set.items)
				params.addGroup(((Parameter2) p).toSettings());
			DevsonObject setData = new DevsonObject();
			setData.putValue("actions", params);
			stored.putGroup(set.key, setData);
		}
		object.putGroup("actions", stored);
		return object;
	}

	/** The settings of the element, bound to the keys of data (a saveState() snapshot). */
	public ItemList buildSettings(DevsonObject data)
	{
		// No settings unless a subclass builds some.
		return new ItemList();
	}

	/** Adds the label option, and the caption template option when withTemplate is set. */
	protected final void addLayout(MenuBuilder builder, DevsonObject data, boolean withTemplate)
	{
		// The keys "label" and "template" match those of saveState(), so edits land in the
		// snapshot the caller passes.
		builder.addOption(OptionFactory.ofText("Label").bind("label", data));
		if (withTemplate)
			builder.addOption(OptionFactory.ofText("Template").bind("template", data));
	}

	private static void readVec(DevsonObject data, String kx, String ky, Vec2 dest)
	{
		// Each axis keeps its current value when its own key is missing.
		dest.set(data.getFloat(kx, dest.x), data.getFloat(ky, dest.y));
	}

	private static void writeVec(DevsonObject data, String kx, String ky, Vec2 v)
	{
		data.putFloat(kx, v.x);
		data.putFloat(ky, v.y);
	}
}
