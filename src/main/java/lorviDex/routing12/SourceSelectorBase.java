/*
 * Row of tracks showing the channels of one selected source block, kept in step with an integer
 * selector property. The holder supplies an array of selectors, and setSelectors attaches the
 * inner listener to this row's entry and triggers an update. refresh reads the selected index,
 * asks the subclass for its source list, and rebuilds cells from that block's describe output. The
 * owner model is then notified. Static helpers build the fixed-stride SourceItem lists that
 * subclasses and the option lists use.
 */
package lorviDex.routing12;

import lorviDex.binding7.Row;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;
import lorviDex.inputrouting.InputRouting;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

import java.util.ArrayList;

public abstract class SourceSelectorBase extends Row<Track> implements DataListener<Property<Integer>[]> {
    public final Property<Property<Integer>[]> selectorsHolder;
    protected final SelectionListener listener = new SelectionListener();
    final TableModel _owner;
    /**
     * The selector currently followed; while it is null, refresh shows item 0.
     */
    protected Property<Integer> selected;

    /**
     * Row of entries for selecting an audio source.
     *
     * @param owner  model notified when the row changes.
     * @param label  this source selector row label.
     * @param idx    row index (for table position).
     * @param holder contains the selector Properties to listen to, or null.
     */
    public SourceSelectorBase(InputRouting owner, String label, int idx, Property holder) {
        super(label, idx);
        _owner = owner;
        selectorsHolder = holder;
        // setSelectors runs refresh, and so the subclass's createSources, before any subclass
        // field is assigned. An override that reads its own fields sees default values at that
        // point.
        if (selectorsHolder != null) {
            selectorsHolder.addListener(this);
            setSelectors(selectorsHolder.getValue());
        } else {
            // With no holder, cells are built once from item 0 and the owner is not notified.
            refresh();
        }
    }

    public abstract SourceItem[] createSources();

    public void setSelectors(Property<Integer>[] source) {
        if (selected != null) {
            selected.removeListener(listener);
        }
        // The array is indexed by this row's index, so it needs more entries than that index. The
        // previous selector is detached first so that only one drives this row.
        selected = source[index];
        selected.addListener(listener);
        final Integer current = selected.getValue();
        listener.update();
    }

    protected final void refresh() {
        // An out-of-range selection, such as -1 or a value past the last source, leaves the
        // existing cells as they are.
        int item = 0;
        if (selected != null) {
            item = selected.getValue();
        }
        SourceItem[] items = createSources();
        if (item < 0 || item >= items.length) {
            return;
        }
        final SourceItem src = items[item];

        cells.clear();
        // Track ids start at 1 and are shifted by index * 8; for example, row 2 with an 8-channel
        // block gets ids 17 to 24.
        int offset = index << 3;
        for (int i = 0; i < src.count; i++) {
            cells.add(new Track(i + 1 + offset, src.describe(i)));
        }
    }

    /**
     * Adds cnt source items of 8 channels each.
     */
    static void addSources(ArrayList dst, String label, int cnt) {
        addSourcesWithStride(dst, label, cnt, 8);
    }

    /**
     * Block n starts at n * stride; for example, cnt 3 with stride 2 gives offsets 0, 2 and 4,
     * printed as 1-2, 3-4 and 5-6.
     */
    static void addSourcesWithStride(ArrayList dst, String label, int cnt, int stride) {
        for (int n = 0; n < cnt; n++) {
            dst.add(new SourceItem(label, n * stride, stride));
        }
    }

    @Override
    public void dataChanged(Property<Integer>[] selectors, Object origin) {
        setSelectors(selectors);
    }

    /**
     * Every selection change goes through update, which rebuilds cells before notifying the owner,
     * so listeners always see the new cells.
     */
    final class SelectionListener implements DataListener {
        public final void update() {
            refresh();
            _owner.notifyListeners();
        }

        @Override
        public final void dataChanged(Object newValue, Object origin) {
            final Integer now = (Integer) newValue;
            update();
        }
    }
}
