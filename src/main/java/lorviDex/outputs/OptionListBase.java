/*
 * Row of tracks built from the source items a subclass supplies. The constructor calls populate,
 * which turns each item's toString into a Track cell numbered from zero.
 */
package lorviDex.outputs;

import lorviDex.binding7.Row;
import lorviDex.binding7.Track;
import lorviDex.observe.Property;
import lorviDex.routing12.SourceItem;

public abstract class OptionListBase extends Row<Track> {
    public final Property<Integer> selected;

    public OptionListBase(String id, int no, Property<Integer> selected) {
        super(id, no);
        this.selected = selected;
        populate();
    }

    /**
     * Appends to cells without clearing them first, so calling it twice on the same row duplicates
     * every entry.
     */
    public void populate() {
        int n = 0;
        for (SourceItem src : createItems()) {
            cells.add(new Track(n++, src.toString()));
        }
    }

    protected abstract SourceItem[] createItems();
}
