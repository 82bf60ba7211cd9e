package lorviDex.choice;

import lorviDex.convert.ValueConverter;

/**
 * Value type of a parameter that takes one of a list of entries: the position 0..1 is spread
 * evenly over the entries in list order, and each entry gives the value the console uses and the
 * text shown.
 */
public class ChoiceConverter extends ValueConverter {
    private final ChoiceOption<?>[] entries;

    public ChoiceConverter(String name, ChoiceOption<?>[] entries) {
        super(entries.length > 1 ? 1.0F / (entries.length - 1) : 1.0F);
        this.name = name;
        this.entries = entries;
    }

    /** The console value of an entry: its own value where it has one, else its number. */
    private static int valueOf(ChoiceOption<?> entry) {
        if (entry instanceof Choice) {
            return ((Choice<?>) entry).value;
        }
        if (entry instanceof ChoiceItem) {
            return ((ChoiceItem) entry).value;
        }
        return entry.index;
    }

    /** The console value of the entry at this list position; an entry without its own value takes the position. */
    private int entryValue(int i) {
        int v = valueOf(entries[i]);
        return v == -1 ? i : v;
    }

    /** The entries as list items, in list order (a list item stays itself, and a list of them keeps its own type). */
    @Override
    public ChoiceItem[] getItems() {
        if (entries instanceof ChoiceItem[]) return (ChoiceItem[]) entries;
        ChoiceItem[] items = new ChoiceItem[entries.length];
        for (int i = 0; i < entries.length; i++) {
            items[i] = entries[i] instanceof ChoiceItem ? (ChoiceItem) entries[i]
                    : new ChoiceItem(entries[i].getLabel(), entryValue(i), i);
        }
        return items;
    }

    private int lastPosition() {
        return Math.max(1, entries.length - 1);
    }

    /** List position of the entry with this value, or -1. */
    public int positionOf(int value) {
        for (int i = 0; i < entries.length; i++) {
            if (entryValue(i) == value) {
                return i;
            }
        }
        return -1;
    }

    private ChoiceOption<?> entryAt(float normalized) {
        int i = Math.round(clamp(normalized) * lastPosition());
        return entries[Math.min(i, entries.length - 1)];
    }

    @Override
    public float toNormalized(float value) {
        int i = positionOf(Math.round(value));
        return i < 0 ? 0.0F : (float) i / lastPosition();
    }

    @Override
    public float fromNormalized(float normalized) {
        return entryValue(Math.min(Math.round(clamp(normalized) * lastPosition()), entries.length - 1));
    }

    @Override
    public int indexOf(float value) {
        return Math.max(0, positionOf(Math.round(value)));
    }

    @Override
    public String formatValue(float normalized) {
        return entryAt(normalized).getLabel();
    }

    @Override
    public String formatWithUnit(float normalized) {
        return formatValue(normalized);
    }
}
