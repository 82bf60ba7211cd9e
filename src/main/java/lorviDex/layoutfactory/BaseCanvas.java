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
 * sidebar, then, for a layout of type 1, the layer bar; each element at its default size. The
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
		return manager.context;
	}

	/** A new mixer layout of the type (1 with the layer bar). */
	public Layout create(int type) {
		Layout layout = factory.create(type);
		add(layout, new MixerElement(null));
		add(layout, new SidebarElement());
		if (type == 1) {
			add(layout, new LayerBarWidget());
		}
		return layout;
	}

	private void add(Layout layout, ElementModel element) {
		element.initDefaults();
		element.attach(service());
		try {
			layout.addItem(element);
		} catch (DevsonException e) {
			// Each element is new, so its id is in neither bank yet.
			throw new IllegalStateException(e);
		}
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
