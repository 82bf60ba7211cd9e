package lorviDex.layoutfactory;

import lorviDex.canvas.Layout;
import lorviDex.canvas.LayoutFactory;
import lorviDex.canvas.LayoutManager;
import lorviDex.devson.DevsonException;
import lorviDex.element.ElementModel;
import lorviDex.mix2.MixContext;
import lorviDex.mixer.LayerBarWidget;
import lorviDex.mixer.MixerElement;
import lorviDex.mixer.SidebarElement;

/**
 * Makes the mixer layout a console starts with when none is stored: the mixer's faders and its
 * sidebar, then, for a layout of type 1, the layer bar (see {@link #create(int)}). The
 * layout belongs to the layout manager the maker was made with; a built-in maker
 * ({@link Builtin}) has none, and its layouts belong to no manager.
 */
public class BaseCanvas {
	private final LayoutFactory factory;
	private final LayoutManager manager;

	public BaseCanvas(LayoutManager manager) {
		factory = new LayoutFactory(manager);
		this.manager = manager;
	}

	/** The service the elements are made for (their views read it): the layout manager's. */
	protected MixContext service() {
		// Builtin overrides this because it has no manager.
		return manager.context;
	}

	/**
	 * A new mixer layout of the type (1 with the layer bar): the sidebar along the right edge and the
	 * layer bar along the left one, each at its default width and the full height; the faders fill
	 * the room between them.
	 */
	public Layout create(int type) {
		Layout layout = factory.create(type);
		ElementModel mixer = add(layout, new MixerElement(null));
		ElementModel sidebar = add(layout, new SidebarElement());
		float left = 0f;
		if (type == 1) {
			// Only type 1 gets the layer bar. Other types start the faders at the left edge.
			ElementModel layers = add(layout, new LayerBarWidget());
			layers.size.y = 1f;
			left = layers.size.x;
		}
		// Positions and sizes are fractions of the layout. With a sidebar 0.2 wide and a layer bar
		// 0.1 wide, the mixer sits at 0.1 with width 0.7.
		sidebar.position.set(1f - sidebar.size.x, 0f);
		sidebar.size.y = 1f;
		mixer.position.set(left, 0f);
		mixer.size.set(1f - sidebar.size.x - left, 1f);
		return layout;
	}

	private ElementModel add(Layout layout, ElementModel element) {
		// Defaults are set first, so the sizes read in create() are the element's defaults.
		element.initDefaults();
		element.attach(service());
		try {
			layout.addItem(element);
		} catch (DevsonException e) {
			// Each element is new, so its id is in neither bank yet.
			throw new IllegalStateException(e);
		}
		return element;
	}

	/** The maker of a service without a layout manager. */
	public static final class Builtin extends BaseCanvas {
		/** The service the layouts are made for. */
		public final MixContext context;

		public Builtin(MixContext context) {
			super(null);
			this.context = context;
		}

		@Override
		protected MixContext service() {
			return context;
		}
	}
}
