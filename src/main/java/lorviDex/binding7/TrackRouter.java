/*
 * Publishes, as its value, the row and cell that one route slot of a channel currently points at,
 * and recomputes that value whenever the slot's start or end property, the channel's source-select
 * index or the host table changes. Subscription to those sources is lazy: they are hooked when the
 * first listener arrives and unhooked when the last one leaves. While nobody listens, getRoutes
 * computes the result on demand instead of returning the cached value.
 */
package lorviDex.binding7;

import lorviDex.channel5.Channel;
import lorviDex.channel6.InputRouting;
import lorviDex.util.Pair;
import lorviDex.data.DataAdapter;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * Holds the route data associated with this router's index binding,
 * calculated from it's associated binding properties.
 */
public class TrackRouter extends DataAdapter implements DataListener, Listener {

	protected final InputRouting model;
	protected final TableModel host;
	/** Selects which entry of {@link #slots} is used. */
	private Property<Integer> indexProperty;
	/** The start and end bindings of each route slot. */
	private final Binding[] slots;
	/**
	 * If not -1, defines a constant-value binding, meaning that the value of {@link #indexProperty} will be ignored
	 * and {@link #slots} will always be queried with this value instead.
	 */
	private final int fixedIndex;

	public TrackRouter(TableModel host, Channel channel, int index) {
		super(null);
		this.host = host;
		fixedIndex = index;
		model = channel.config;
		slots = model.buildRoutes();
	}

	@Override
	public final void addListener(DataListener l) {
		// Sources are hooked only on the step from no listeners to one, so later addListener calls
		// never register this router twice.
		if (listeners.isEmpty() && slots.length != 0) {
			indexProperty = model.getSourceSelect();
			if (indexProperty != null) {
				indexProperty.addListener(this);
			}
			for (Binding b : slots) {
				Property<Integer> p;
				if ((p = b.getStart()) != null) {
					p.addListener(this);
				}
				if ((p = b.getEnd()) != null) {
					p.addListener(this);
				}
			}
			host.addListener(this);
			// The cached value is computed before super.addListener registers l.
			refresh();
		}
		super.addListener(l);
	}

	@Override
	public final void clearListeners() {
		super.clearListeners();
		detachListeners();
	}

	@Override
	public final void removeListener(DataListener l) {
		super.removeListener(l);
		// Once the last listener is gone, the router stops listening, so it no longer recomputes
		// for changes nobody observes.
		if (listeners.isEmpty()) {
			detachListeners();
		}
	}

	private void detachListeners() {
		if (indexProperty != null) {
			indexProperty.removeListener(this);
		}
		for (Binding b : slots) {
			Property<Integer> p;
			if ((p = b.getStart()) != null) {
				p.removeListener(this);
			}
			if ((p = b.getEnd()) != null) {
				p.removeListener(this);
			}
		}
		host.removeListener(this);
	}

	public final Pair<Row<Track>, Track> getRoutes() {
		if (listeners.isEmpty()) {
			// The source select is read again here because it is not tracked while there are no
			// listeners.
			indexProperty = model.getSourceSelect();
			return computeRoutes();
		} else {
			return (Pair<Row<Track>, Track>) super.getValue();
		}
	}

	private void refresh() {
		setValue(computeRoutes(), this);
	}

	protected final int resolveIndex() {
		int i;
		// A fixedIndex of -1 means the index property is followed, and slot 0 is used when there
		// is no such property.
		if ((i = fixedIndex) == -1) {
			if (indexProperty != null) {
				i = indexProperty.getValue();
			} else {
				i = 0;
			}
		}
		// Out-of-range indexes fall back to slot 0; with three slots, an index of 5 or -1 both
		// give 0.
		if (i < 0 || i >= slots.length) {
			i = 0;
		}
		return i;
	}

	private Pair<Row<Track>, Track> computeRoutes() {
		int slot = resolveIndex();
		Binding b = slots[slot];
		return findRoute(b.getStart(), b.getEnd(), slot);
	}

	private Pair<Row<Track>, Track> findRoute(Property<Integer> startProperty, Property<Integer> endProperty, int routeSlot) {
		if (startProperty == null) {
			return null;
		}
		RowSet<Track> table = getSlotList(routeSlot);
		int startIdx = startProperty.getValue();
		if (endProperty == null) {
			return table.findFirstCell(startIdx);
		}
		int endIdx = endProperty.getValue();
		// The end value picks the row by Row.index and the start value picks the cell in that row;
		// with end 2 and start 7 this returns row 2 and its cell 7, or null if either is absent.
		for (Row<Track> routeView : table) {
			if (routeView.index == endIdx) {
				for (Track sendRoute : routeView.cells) {
					if (sendRoute.index == startIdx) {
						return new Pair<>(routeView, sendRoute);
					}
				}
			}
		}
		return null;
	}

	public RowSet<Track> getSlotList(int routeSlot) {
		return host.getColumns(routeSlot);
	}

	@Override
	public final void run() {
		refresh();
	}

	@Override
	public void dataChanged(Object newValue, Object origin) {
		refresh();
	}

	@Override
	public final Object getValue() {
		return getRoutes();
	}

}
