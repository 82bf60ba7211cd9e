/*
 * Keeps a left and a right selection bound (cell index as start, row index as end) and a min/max
 * channel range consistent with each other. The listeners hold left at or before right and min at
 * or below max, and use the RoutePlanner so that a change of the right bound moves max and a
 * change of max moves the right bound. Writes made by the listeners pass this controller as
 * origin, and that origin stops the cross-updates from looping.
 */
package lorviDex.routeplan;

import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.RouteSlot;
import lorviDex.binding7.Track;
import lorviDex.util.Pair;
import lorviDex.data.DataAdapter;
import lorviDex.cli.CommandParseException;
import lorviDex.observe.Property;

import java.util.List;

/**
 * Keeps the selection bindings of a {@link RoutePlanner} in sync, and propagates their changes.
 */
public final class SyncController {

	public final Property<Row<Track>> selectedTrack = DataAdapter.ofValue((Row<Track>) null);
	public final Property<Integer> minChannel = DataAdapter.ofValue(0);
	public final Property<Integer> maxChannel = DataAdapter.ofValue(0);
	public final RouteSlot leftBound;
	/**
	 * Placeholder values stand until the first run of the left listener fills them in.
	 */
	public final RouteSlot rightBound = new RouteSlot(
		DataAdapter.ofValue(Integer.MIN_VALUE),
		DataAdapter.ofValue(Integer.MIN_VALUE), "");

	public SyncController(RoutePlanner model) {
		// The left bound starts at the first cell of row 0.
		Row<Track> first = model.routes.getRow(0);
		leftBound = new RouteSlot(
			DataAdapter.ofValue(first.cells.get(0).index),
			DataAdapter.ofValue(first.index), "");
		leftBound.getStart().addListener((newStart, source) -> {
			Pair<Row<Track>, Track> match = model.routes.findCell(newStart, leftBound.getEnd().getValue());
			Property<Integer> e = rightBound.getEnd();
			// A change of row makes the right bound jump to the matched row and cell and updates
			// selectedTrack; within the same row, the right start is only pushed forward when left
			// passes it.
			if (e.getValue() != match.first.index) {
				e.setValue(match.first.index, SyncController.this);
				rightBound.getStart().setValue(match.second.index, SyncController.this);
				selectedTrack.setValue(match.first, SyncController.this);
			} else if (newStart > rightBound.getStart().getValue()) {
				rightBound.getStart().setValue(newStart, SyncController.this);
			}
			RowSet<Track> table = new RowSet<>();
			table.addRow(match.first);
		});
		rightBound.getStart().addListener((newValue, source) -> {
			if (newValue < leftBound.getStart().getValue()) {
				leftBound.getStart().setValue(newValue, SyncController.this);
			}
			// The controller's own writes stop here, so the offset is recomputed only for changes
			// from elsewhere.
			if (source == this) return;
			int maxChannel = model.computeChannelOffset(leftBound, rightBound, minChannel.getValue());
			// A result of -1 comes from mode 1, and max is then left unchanged.
			if (maxChannel == -1) {
				return;
			}
			this.maxChannel.setValue(maxChannel, SyncController.this);
		});
		// Firing once here sets the right bound and selectedTrack before the channel listeners
		// exist.
		leftBound.getStart().notifyListeners(SyncController.this);
		minChannel.addListener((newValue, source) -> {
			if (newValue > maxChannel.getValue()) {
				maxChannel.setValue(newValue, SyncController.this);
			}
		});
		maxChannel.addListener((newValue, source) -> {
			if (newValue < minChannel.getValue()) {
				this.minChannel.setValue(newValue, SyncController.this);
			}
			if (source == this) return;
			try {
				// The last planned cell becomes the right bound; if planning fails, the bound is
				// left unchanged.
				List<RouteAssignment> assign = model.planAssignments(leftBound, null, minChannel.getValue(), maxChannel.getValue(), -1);
				if (assign.isEmpty()) return;
				Track route = assign.get(assign.size() - 1).route;
				rightBound.getStart().setValue(route.index, SyncController.this);
			} catch (CommandParseException ignored) {}
		});
	}

}
