package lorviDex.strip;

import lorviDex.app.Context;
import lorviDex.channel.Renderer;
import lorviDex.channel5.Channel;
import lorviDex.endpoint.Endpoint;
import lorviDex.menu.ItemFactory;
import lorviDex.menu.ItemList;
import lorviDex.mixer.MixTarget;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.node.Node;
import lorviDex.observe.Property;
import lorviDex.prefs.SettingsView;
import lorviDex.slot.SlotState;
import lorviDex.strip3.ControlBinding;
import lorviDex.strip3.StripControl;
import lorviDex.widget3.StateController;
import lorviDex.widgets.Widget;

/**
 * A strip control whose widget is updated by a {@link Renderer} and whose options are kept in the
 * layout item's store ({@link #outbox}), so they are saved with the layout.
 */
public abstract class StripItem<V extends Widget> extends StripControl<V> {

	/** The item's stored options; its store is the layout item's extra object. */
	public final ItemFactory.Settings outbox;

	protected StripItem(LayoutItem item) {
		super(item);
		// The options live in the layout item's extra object, so they are stored with the layout
		// rather than in this control.
		this.outbox = new ItemFactory.Settings(item.extra);
	}

	/**
	 * Whether the item keeps the size its constructor gave it. The default lets the layout size it.
	 */
	public boolean isFixed() {
		return false;
	}

	/**
	 * Whether the item may be collapsed when the strip is short of space.
	 */
	public boolean isCollapsible() {
		return true;
	}

	/**
	 * The item's name; by default the id of its layout item.
	 */
	public String getName() {
		// Overriding this also changes the tag, since getTag returns it.
		return channelConfig.getName();
	}

	@Override
	public final String getTag() {
		// Final so the tag always matches the name.
		return getName();
	}

	/**
	 * The node of this item that has the given tag, or null when the item has none.
	 */
	public Node findItem(String tag) {
		return null;
	}

	/**
	 * Writes the item's state into {@link #outbox}. Items without state of their own keep their
	 * options in the store already, so the default writes nothing.
	 */
	public void save() {
	}

	/** The settings menus of the item; subclasses add their groups to the base list. */
	public ItemList buildMenu() {
		// Subclasses add their groups by overriding this; calling createSettings from here would
		// recurse forever, because createSettings only calls buildMenu.
		return super.createSettings();
	}

	@Override
	public final ItemList createSettings() {
		// Final so every menu goes through buildMenu.
		return buildMenu();
	}

	public abstract Renderer<V> createRenderer(Context context, SettingsView common, ConsoleBase<?> console,
	                                           StateController canvas);

	/** Wraps the renderer so the strip updates it like any other control binding. */
	@Override
	public final ControlBinding<V> createElement(Context context, SettingsView settings, ConsoleBase<?> console,
	                                             StateController stateController) {
		// Each call builds a new renderer, so each strip binding has its own renderer.
		return new RendererBinding<V>(createRenderer(context, settings, console, stateController), this);
	}

	/**
	 * Binding of one strip's widget; hands the strip's events to the renderer together with the
	 * state of the strip's slot.
	 */
	public static final class RendererBinding<V extends Widget> extends ControlBinding<V> {
		private final Renderer<V> renderer;
		/** The state of the strip's slot (the value range its fader covers); the strip sets its value. */
		public final SlotState state = new SlotState(null);

		RendererBinding(Renderer<V> renderer, StripItem<V> item) {
			// The binding's target is the renderer's own target.
			super(renderer.getTarget(), item);
			this.renderer = renderer;
		}

		@Override
		public final void handleEvent(Channel channel, MixTarget id, int index, ConsoleBase<?> console) {
			// The strip hands its slot's endpoint: the state takes the range of the slot's level.
			Property<Float> level = id instanceof Endpoint ? ((Endpoint) id).level : null;
			// The same state object is overwritten on every event; it is null when the target is
			// not an endpoint or has no level.
			state.value = level != null ? level.getValueType() : null;
			// The level is bound before update so the renderer draws with the current slot's level
			// and range.
			renderer.bind(level, state);
			renderer.update(channel, state, index, console);
		}
	}
}
