/*
 * Same block list as BasicSourceList, with user-out and user-in blocks added at the end; each
 * block is size channels wide.
 */
package lorviDex.routing12;

import lorviDex.inputrouting.InputRouting;
import lorviDex.observe.Property;
import lorviDex.outputs.OptionListBase;

import java.util.ArrayList;

public final class ExtendedSourceList extends OptionListBase {
    private final int size;

    public ExtendedSourceList(String label, int id, Property<Integer> selected, int size) {
        super(label, id, selected);
        // populate already ran from the superclass constructor while size was 0 and added nothing,
        // so it runs again once size is known.
        this.size = size;
        populate();
    }

    @Override
    public final void populate() {
        // Returns early on the call made from the superclass constructor, which also keeps
        // createItems from dividing by zero.
        if (size == 0) {
            return;
        }
        super.populate();
    }

    @Override
    public final SourceItem[] createItems() {
        // For example, size 4 gives cnt 2: 8 Local blocks (1-4 up to 29-32), 12 AES A blocks, 12
        // AES B blocks, and so on.
        final int cnt = 8 / size;
        final ArrayList<SourceItem> items = new ArrayList<>();
        SourceSelectorBase.addSourcesWithStride(items, "Local", cnt * 4, size);
        SourceSelectorBase.addSourcesWithStride(items, "AES A", cnt * 6, size);
        SourceSelectorBase.addSourcesWithStride(items, "AES B", cnt * 6, size);
        SourceSelectorBase.addSourcesWithStride(items, "Card", cnt * 4, size);
        SourceSelectorBase.addSourcesWithStride(items, "Out", cnt * 2, size);
        SourceSelectorBase.addSourcesWithStride(items, "Ultranet", cnt * 2, size);

        for (int i = 0; i < cnt; i++) {
            items.add(new SourceItem.AuxOutSource(i, size));
        }

        for (int i = 0; i < cnt; i++) {
            items.add(new InputRouting.AuxInLabel(i, size));
        }

        // The user blocks come last, so every index before them means the same block as in
        // BasicSourceList for the same size. Size 8 adds 6 user-out blocks and 4 user-in blocks.
        SourceSelectorBase.addSourcesWithStride(items, "User out", cnt * 6, size);
        SourceSelectorBase.addSourcesWithStride(items, "User in", cnt * 4, size);

        return items.toArray(new SourceItem[0]);
    }
}
