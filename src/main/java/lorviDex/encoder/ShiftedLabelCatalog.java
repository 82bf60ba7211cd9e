/*
 * Maps ids 4900 to 4906 up by six and every other value up by three: 4903 becomes 4909, 5130
 * becomes 5133.
 */
package lorviDex.encoder;

import lorviDex.builder.NodeBuilder;

public final class ShiftedLabelCatalog extends LabelCatalog {
    public ShiftedLabelCatalog(NodeBuilder<?> context) {
        super(context);
    }

    @Override
    public final int mapValue(int value) {
        if (value >= 4900 && value <= 4906) {
            return value + 6;
        }
        return value + 3;
    }
}
