package lorviDex.routepages;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.data.DataAdapter;
import lorviDex.layout8.RowLayout;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;

/**
 * The routing page of the console (page id 100). The node factory's attacher opens it for a
 * channel page: it sets the layout id the page is shown for and the mask of the sources routed,
 * one bit per source. The page shows one toggle per source; a toggle sets or clears its bit.
 */
public final class RoutingPage extends ViewPage {
	/** Number of sources, one mask bit each (the widest mask the attacher sets is 63). */
	private static final int SOURCES = 6;

	/** The layout id the page was opened for. */
	public int layoutId;
	/** The routed sources, bit n for source n + 1. */
	public final Property<Integer> sourceMask = DataAdapter.ofValue(0);

	private SourceToggles toggles;

	public RoutingPage(PageContext context) {
		// 100 is the page id the attacher opens.
		super(context, 100);
	}

	@Override
	public final void onShow() {
		this.screen.setTitle("Routing");
		// Toggles are made once per showing; onHide disposes them, so each show after a hide
		// builds new ones that listen to the mask.
		if (this.toggles == null) {
			this.toggles = new SourceToggles(this.screen, sourceMask);
		}
		// Reads the mask as it is now, which may have changed while the page was hidden.
		this.toggles.update();
		this.screen.setContent(this.toggles);
	}

	@Override
	public final void onHide() {
		if (this.toggles != null) {
			// Disposing removes the mask listener; without it a hidden page's toggles would keep
			// following the mask.
			this.toggles.dispose();
			this.toggles = null;
		}
	}

	/** One toggle per source bit of the mask, kept in step with the mask both ways. */
	static final class SourceToggles extends BaseWidget implements DataListener<Integer> {
		private final Property<Integer> mask;
		private final BindableButton[] buttons = new BindableButton[SOURCES];
		/**
		 * A generic array needs the raw type here; each slot holds a Property<Boolean>.
		 */
		private final Property<Boolean>[] bits = new Property[SOURCES];

		SourceToggles(Context context, Property<Integer> mask) {
			super(context);
			this.mask = mask;
			for (int i = 0; i < SOURCES; i++) {
				// Example: i = 2 gives bit 4, for "Source 3".
				final int bit = 1 << i;
				bits[i] = DataAdapter.ofValue(false);
				bits[i].addListener((on, origin) -> {
					// Writes by update carry this as origin and are skipped, so showing the mask
					// never writes it back.
					if (origin == this) {
						return;
					}
					// A null mask counts as no sources routed.
					int value = mask.getValue() == null ? 0 : mask.getValue();
					// Marked with this, so dataChanged does not run update again for a change the
					// toggles made.
					mask.setValue(on ? value | bit : value & ~bit, this);
				});
				buttons[i] = new BindableButton(context, "Source " + (i + 1));
				buttons[i].bindValue(bits[i]);
				addChild(buttons[i]);
			}
			mask.addListener(this);
		}

		@Override
		public void dataChanged(Integer value, Object origin) {
			if (origin != this) {
				update();
			}
		}

		/** Shows the bits of the current mask on the toggles. */
		void update() {
			int value = mask.getValue() == null ? 0 : mask.getValue();
			for (int i = 0; i < SOURCES; i++) {
				bits[i].setValue((value & (1 << i)) != 0, this);
			}
		}

		@Override
		public LayoutItem createLayout() {
			RowLayout row = new RowLayout(0, Metrics.gap);
			for (BindableButton button : buttons) {
				row.add(button);
			}
			return row.getLayout();
		}

		@Override
		public void dispose() {
			mask.removeListener(this);
			super.dispose();
		}
	}
}
