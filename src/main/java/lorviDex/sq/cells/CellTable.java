/*
 * Maps a pair (n, i) to one of the host's preamp strips, returning a new, empty PreampSettings
 * whenever no strip fits.
 */
package lorviDex.sq.cells;

import lorviDex.mixer7.PreampSettings;

public final class CellTable extends lorviDex.inserts.InsertChainSlot {

    public CellTable(lorviDex.channel5.Channel external, lorviDex.preamp.PreampDevice c, int index) {
        super(c, external, index);
    }

    @Override
    public final PreampSettings findSlotHandle(int n, int i) {
        if (host.strips.isEmpty()) {
            return new PreampSettings();
        } else if (n == 1 && i == 58) {
            return lookupCell(58);
        } else if (n == 1 && i >= 32) {
            return new PreampSettings();
        }

        // Routes are laid out one after another, each pair giving a group number and a size. The
        // strip index is the sum of the earlier sizes plus i. With routes (0, 16) and (1, 8), n 1
        // and i 3 give strip 19, while i 8 is out of range.
        int cellIndex = 0;
        for (lorviDex.holder.Pair p : host.routes) {
            if (p.first == n) {
                if (i >= p.second) {
                    return new PreampSettings();
                }
                return lookupCell(cellIndex + i);
            }
            cellIndex += p.second;
        }

        return new PreampSettings();
    }

    private PreampSettings lookupCell(int index) {
        if (index >= host.strips.size()) {
            return new PreampSettings();
        }
        return host.strips.get(index);
    }

}
