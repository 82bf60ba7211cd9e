/*
 * Builds label strings for one node from its builder context: each label joins a fixed id with a
 * base offset derived from the node's spec type and index, plus a cell byte or an entry index.
 * Spec type 8 selects different ids for the primary, secondary and tertiary labels. Row, column,
 * cell and item labels share a byte chosen by the route config's type. Two nested formatters give
 * four labels each from a fixed base, built on the catalog.
 */
package lorviDex.encoder;

import lorviDex.builder.NodeBuilder;
import lorviDex.dispatch2.Describer;
import lorviDex.routing.BusRouteConfig;
import lorviDex.reader.TextFormatter;

public class LabelCatalog extends TextFormatter implements Describer {
    /**
     * Its index and spec type are read on each call rather than cached.
     */
    protected final NodeBuilder<?> context;

    public LabelCatalog(NodeBuilder<?> context) {
        this.context = context;
    }

    public final String getPrimaryLabel() {
        if (this.context.spec.type == 8) {
            return formatTriple(1819, getBaseOffset(), 0);
        }
        // Types other than 8 put 32 in the third field here, unlike the secondary and tertiary
        // labels, which put 0.
        return formatTriple(1803, getBaseOffset(), 32);
    }

    public final String getSecondaryLabel() {
        if (this.context.spec.type == 8) {
            return formatTriple(1817, getBaseOffset(), 0);
        }
        return formatTriple(1801, getBaseOffset(), 0);
    }

    public final String getTertiaryLabel() {
        if (this.context.spec.type == 8) {
            return formatTriple(5386, getBaseOffset(), 0);
        }
        return formatTriple(5385, getBaseOffset(), 0);
    }

    public final String getRowLabel(BusRouteConfig config, int index) {
        byte value = byteForCell(config, index);
        return formatTriple(1802, getBaseOffset(), value);
    }

    public final String getColumnLabel(BusRouteConfig config, int index) {
        byte value = byteForCell(config, index);
        return formatTriple(1803, getBaseOffset(), value);
    }

    public final String getCellLabel(BusRouteConfig config, int index) {
        byte value = byteForCell(config, index);
        return formatTriple(1804, getBaseOffset(), value);
    }

    public final String getItemLabel(BusRouteConfig config, int index) {
        byte value = byteForCell(config, index);
        return formatTriple(1805, getBaseOffset(), value);
    }

    @Override
    public final String getName() {
        return formatPair(5130, getBaseOffset());
    }

    @Override
    public final String getLabel() {
        return formatPair(5129, getBaseOffset());
    }

    public static int offsetFor(int index) {
        int offset;
        switch (index) {
            case 0:
                offset = 0;
                break;
            case 1:
                offset = 4;
                break;
            default:
                // Index 0 gives 4361 and 1 gives 4365; from 2 on each step adds 3, so 2 gives 4368
                // and 3 gives 4371. A negative index also takes this branch, e.g. -1 gives 4359.
                offset = 4 + ((index - 1) * 3);
                break;
        }
        return 4361 + offset;
    }

    @Override
    public final String getEntryName(int index) {
        return formatTriple(1818, getBaseOffset(), index);
    }

    @Override
    public final String getDescription() {
        return formatTriple(4105, getBaseOffset(), 0);
    }

    @Override
    public final String getEntryLabel(int index) {
        return formatTriple(1816, getBaseOffset(), index);
    }

    /**
     * Types 0 and 8 use the index as is and the other listed types add a fixed shift, e.g. type 3
     * with index 2 gives 66. An unlisted type yields -1, which is passed into the label unchanged.
     */
    public final int getBaseOffset() {
        int idx = this.context.index;
        switch (this.context.spec.type) {
            case 0:
            case 8:
                return idx;
            case 2:
                return idx + 107;
            case 3:
                return idx + 64;
            case 4:
                return idx + 88;
            case 5:
                return idx + 72;
            case 6:
                return idx + 104;
            case 7:
                return idx + 115;
            default:
                return -1;
        }
    }

    /**
     * Type 2 with index 5 gives 40, and any unlisted type gives 32 whatever the index. The cast
     * keeps only eight bits, so type 2 with index 100 gives 135, which wraps to -121.
     */
    private static byte byteForCell(BusRouteConfig config, int index) {
        switch (config.type) {
            case 2:
                return (byte) (index + 35);
            case 4:
                return (byte) (index + 16);
            case 5:
                return (byte) index;
            case 7:
                return (byte) (index + 43);
            default:
                return 32;
        }
    }

    /**
     * Four labels with ids 3856 to 3859, each formatted with the base fixed at construction; the
     * catalog is handed to the mapped formatter base.
     */
    public static final class LabelIndex extends TextFormatter.MappedFormatter implements LabelSet {
        private final int base;

        public LabelIndex(LabelCatalog catalog, int base) {
            super(catalog);
            this.base = base;
        }

        @Override
        public final String primary() {
            return formatPair(3859, this.base);
        }

        @Override
        public final String secondary() {
            return formatPair(3856, this.base);
        }

        @Override
        public final String tertiary() {
            return formatPair(3857, this.base);
        }

        @Override
        public final String quaternary() {
            return formatPair(3858, this.base);
        }
    }

    /**
     * Same shape as LabelIndex with ids 4900 to 4903, which fall in the 4900 to 4906 range that
     * ShiftedLabelCatalog.mapValue handles apart.
     */
    public static final class ShortLabels extends TextFormatter.MappedFormatter implements LabelSet {
        private final int base;

        public ShortLabels(LabelCatalog catalog, int base) {
            super(catalog);
            this.base = base;
        }

        @Override
        public final String primary() {
            return formatPair(4903, this.base);
        }

        @Override
        public final String secondary() {
            return formatPair(4900, this.base);
        }

        @Override
        public final String tertiary() {
            return formatPair(4901, this.base);
        }

        @Override
        public final String quaternary() {
            return formatPair(4902, this.base);
        }
    }
}
