/*
 * A block of count channels starting at zero-based offset within a labelled source family.
 * toString names the whole block and describe names one channel in it. For example, ("Card", 8, 8)
 * prints "Card 9-16", and describe(0) gives "Card 9".
 */
package lorviDex.routing12;

public class SourceItem {
    public final String label;
    public final int offset;
    public final int count;

    public SourceItem(String label, int offset, int count) {
        this.label = label;
        this.offset = offset;
        this.count = count;
    }

    public String describe(int ch) {
        return label + ' ' + (offset + ch + 1);
    }

    @Override
    public String toString() {
        return label + ' ' + (offset + 1) + '-' + (offset + count);
    }

    public final static class AuxOutSource extends SourceItem {
        public AuxOutSource(int bank, int size) {
            super("Aux out", bank * size, size);
        }

        /**
         * Channels 6 and 7, counted from the start of the family, are the monitor pair. With bank
         * 0 and size 8, describe(6) is "Mon L".
         */
        @Override
        public final String describe(int ch) {
            int idx = offset + ch;
            if (idx == 6) {
                return "Mon L";
            }
            if (idx == 7) {
                return "Mon R";
            }
            return super.describe(ch);
        }

        /**
         * When the block reaches past 6, the upper bound is capped at 6 and "/Mon" is appended.
         * For example, bank 1 with size 4 prints "Aux out 5-6/Mon".
         */
        @Override
        public final String toString() {
            String post = "";
            int to = offset + count;
            if (to > 6) {
                to = 6;
                post = "/Mon";
            }
            return "Aux out " + (offset + 1) + '-' + to + post;
        }
    }

    /**
     * Always 8 channels from offset 0. The first mon channels carry the label, channels 6 and 7
     * are USB L/R, and the rest are "Aux n". For example, ("Local", 4) prints "Local 1-4", and
     * describe(4) gives "Aux 5".
     */
    public final static class AuxSource extends SourceItem {
        private final int mon;

        public AuxSource(String s, int mon) {
            super(s, 0, 8);
            this.mon = mon;
        }

        @Override
        public final String toString() {
            return label + " 1-" + mon;
        }

        @Override
        public final String describe(int ch) {
            if (ch == 6) {
                return "USB L";
            }
            if (ch == 7) {
                return "USB R";
            }
            return ch < mon ? label + ' ' + (ch + 1) : "Aux " + (ch + 1);
        }
    }
}
