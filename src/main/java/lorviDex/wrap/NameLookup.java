/*
 * A Forwarder that keeps the delegate for every lookup except five. Those five go to Strings.get,
 * with the delegate's lookupCount as the first argument and a computed number as the second.
 * lookupSingle uses 133 plus its index, so index 2 gives 135. Q through T add 0 to 3 to a base
 * chosen by source.spec.mode. With mode 0, lookupBigS asks for 0xA5 + 2 = 167; any other mode
 * gives 0x83 + 2 = 133.
 */
package lorviDex.wrap;

import lorviDex.builder.NodeBuilder;

public final class NameLookup extends Forwarder {

    private final NodeBuilder<?> source;

    public NameLookup(StringTable __delegate, NodeBuilder<?> __source) {
        super(__delegate);
        source = __source;
    }

    @Override
    public final String lookupSingle(int index) {
        return lorviDex.resources.Strings.get(lookupCount(), 133 + index);
    }

    @Override
    public final String lookupBigQ() {
        return lorviDex.resources.Strings.get(lookupCount(), selectBase());
    }

    private int selectBase() {
        if (source.spec.mode == 0)
            return 0xA5;
        else
            return 0x83;
    }

    @Override
    public final String lookupBigR() {
        return lorviDex.resources.Strings.get(lookupCount(), selectBase() + 1);
    }

    @Override
    public final String lookupBigS() {
        return lorviDex.resources.Strings.get(lookupCount(), selectBase() + 2);
    }

    @Override
    public final String lookupBigT() {
        return lorviDex.resources.Strings.get(lookupCount(), selectBase() + 3);
    }
}
