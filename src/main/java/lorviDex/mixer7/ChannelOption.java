package lorviDex.mixer7;

import lorviDex.choice.ChoiceItem;

public final class ChannelOption extends ChoiceItem {

    public final int order;
    public final boolean hidden;
    public final String description;
    /** Packed ARGB colour of the option, as a colour matcher compares it; 0 unless set. */
    public int color;

    public ChannelOption(int value, int offset, String label, String desc, int order) {
        super(label, value, offset);
        description = desc;
        hidden = false;
        this.order = order;
    }

    /**
     * Hidden option whose offset is Integer.MIN_VALUE, with value 0 and order 0.
     */
    public ChannelOption(String label, String desc) {
        super(label, 0, Integer.MIN_VALUE);
        description = desc;
        hidden = true;
        order = 0;
    }
}
