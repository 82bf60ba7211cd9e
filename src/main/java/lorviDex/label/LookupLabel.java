/*
 * Read-only binding that shows the label of the track found in a RowSet for the source value. When
 * a secondary property is given, its value is also passed to findCell; otherwise the first cell
 * for the source value is used. Writes do not change anything.
 */
package lorviDex.label;

import lorviDex.util.Pair;
import lorviDex.binding3.AbstractBinding;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;
import lorviDex.observe.Property;

public class LookupLabel extends AbstractBinding {
    protected Property<Integer> secondary;
    private final RowSet<Track> table;

    public LookupLabel(RowSet<Track> table, Property<Integer> source, Property<Integer> secondary) {
        super(source);
        this.secondary = secondary;
        this.table = table;
    }

    @Override
    public void attach() {
        super.attach();
        // Listening to secondary too makes the label refresh when either input changes.
        if (secondary != null) secondary.addListener(this);
    }

    @Override
    public void detach() {
        super.detach();
        if (secondary != null) secondary.removeListener(this);
    }

    @Override
    public final Object getValue() {
        final LookupLabel self = this;

        Track track = null;

        if (self.secondary != null) {
            // Unboxed directly, so a null secondary value is not allowed here.
            int ch = self.secondary.getValue();
            Pair cell;
            if ((cell = self.table.findCell((Integer) self.source.getValue(), ch)) != null) {
                track = (Track) cell.second;
            }
        } else {
            Pair cell;
            if ((cell = self.table.findFirstCell((Integer) self.source.getValue())) == null) {
                // Without a secondary value, a missing cell returns the placeholder at once.
                return "Unknown";
            }
            track = (Track) cell.second;
        }
        if (track != null) {
            return track.label;
        } else {
            // Covers a missing cell or a null track in the secondary case.
            return "Unknown";
        }
    }

    @Override
    public void setValue(Object target, Object value) {
        String text = (String) target;
    }
}
