/*
 * Option list of source blocks that are size channels wide. Each family is cut into 8/size times
 * as many blocks, and aux-out and aux-in blocks follow at the end.
 */
package lorviDex.routing12;

import lorviDex.inputrouting.InputRouting;
import lorviDex.observe.Property;
import lorviDex.outputs.OptionListBase;

import java.util.ArrayList;

public final class BasicSourceList extends OptionListBase {
    private final int size;

    public BasicSourceList(String label, int id, Property<Integer> selected, int size) {
        super(label, id, selected);
        // The superclass constructor already ran populate while size was still 0, so that call
        // added nothing. populate runs again here now that size is set.
        this.size = size;
        populate();
    }

    @Override
    public final void populate() {
        // Skips the call made from the superclass constructor and prevents the division by zero in
        // createItems.
        if (size == 0) {
            return;
        }
        super.populate();
    }

    @Override
    public final SourceItem[] createItems() {
        // Integer division. For size 2, cnt is 4, which gives 16 Local blocks (1-2 up to 31-32).
        // For size 3, cnt is 2, and 8 Local blocks of 3 cover 24 channels.
        final int cnt = 8 / size;
        final ArrayList<SourceItem> items = new ArrayList<>();
        SourceSelectorBase.addSourcesWithStride(items, "Local", cnt * 4, size);
        SourceSelectorBase.addSourcesWithStride(items, "AES A", cnt * 6, size);
        SourceSelectorBase.addSourcesWithStride(items, "AES B", cnt * 6, size);
        SourceSelectorBase.addSourcesWithStride(items, "Card", cnt * 4, size);
        SourceSelectorBase.addSourcesWithStride(items, "Out", cnt * 2, size);
        SourceSelectorBase.addSourcesWithStride(items, "Ultranet", cnt * 2, size);

        // cnt aux-out blocks; with size 8 there is one block, printed as "Aux out 1-6/Mon".
        for (int i = 0; i < cnt; i++) {
            items.add(new SourceItem.AuxOutSource(i, size));
        }

        for (int i = 0; i < cnt; i++) {
            items.add(new InputRouting.AuxInLabel(i, size));
        }
        return items.toArray(new SourceItem[0]);
    }
}
