package lorviDex.choice;

import lorviDex.format.Formatter2;

/**
 * Value type of a parameter: maps between the value a parameter holds, its position on a 0..1
 * scale and the raw index a console sends, and formats a position as text.
 *
 * <p>A subclass overrides the conversions it needs; by default the value is the position itself
 * and the raw index is the value. Continuous scales step by {@link #step}; a choice list
 * ({@link AssistOption}) returns its items from {@link #getItems()}.
 */
public abstract class Choices {
    /** Smallest change of the position, as a fraction of the whole range. */
    public float step;
    /** Decimal places shown by {@link #formatValue(float)}. */
    public int decimals;
    /** Short name shown as the parameter's title. */
    public String name = "";
    /** Unit appended by {@link #formatWithUnit(float)}, with its leading space. */
    public String unit = "";
    /** Bit flags of the value type; bit 1 marks a tempo-synced time. */
    public int flags;
    /** Position a reset returns to. */
    public float defaultValue;
    /** Position a level bar starts from, e.g. 0.5 where 0 dB sits in the middle of the range. */
    public float offset;

    /**
     * A step of 0 or less means no steps: quantize then only clamps, and a scale without items
     * gives a step count of 0.
     */
    protected Choices(float step) {
        this.step = step;
    }

    /** Value to a 0..1 position. */
    public float toNormalized(float value) {
        return value;
    }

    /** 0..1 position to the value. */
    public float fromNormalized(float normalized) {
        return normalized;
    }

    /** Raw index sent by the console to a 0..1 position. */
    public float toIndex(float raw) {
        // The raw index goes through toNormalized by default, so a subclass that overrides only
        // toNormalized also changes how raw indexes are read.
        return toNormalized(raw);
    }

    /** 0..1 position to the raw index the console expects. */
    public float fromIndex(float normalized) {
        return fromNormalized(normalized);
    }

    /** Number the console stores back to the value; the number itself unless a subclass scales it. */
    public float fromInternal(float internal) {
        return internal;
    }

    /** Value to the number the console stores for it; the reverse of {@link #fromInternal(float)}. */
    public float toInternal(float value) {
        return value;
    }

    /** Position to the place on a fader's travel; the same unless the fader bends the scale. */
    public float toDisplayPosition(float normalized) {
        return normalized;
    }

    /** Place on a fader's travel back to the position. */
    public float fromDisplayPosition(float position) {
        return position;
    }

    /** The number shown for a position, without unit. */
    public String formatValue(float normalized) {
        // The text shows the value (fromNormalized), not the position, so a subclass with its own
        // fromNormalized changes the text too.
        return Formatter2.formatDecimal(fromNormalized(normalized), getPrecision(), false);
    }

    /** The text shown for a position, with unit. */
    public String formatWithUnit(float normalized) {
        return formatValue(normalized) + getUnit();
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public int getPrecision() {
        return decimals;
    }

    public int getFlags() {
        return flags;
    }

    public float getDefault() {
        return defaultValue;
    }

    /** 0 for a plain bar, 1 for a bar centred on the middle (pan). */
    public int getDisplayMode() {
        return 0;
    }

    /** Position a level bar starts from. */
    public float getOrigin() {
        return offset;
    }

    /** Share of a change that an animated move takes per frame; 0 moves at once. */
    public float getSmoothing() {
        return 0.0F;
    }

    /**
     * Marks a fader draws beside its travel, from the top down, each at its display position and
     * labelled with the value there. A plain range marks its two ends; a scale with a scale of
     * its own (e.g. a level fader's dB marks) overrides it.
     */
    public lorviDex.range.Choice[] markers() {
        // Named in full: this package's own Choice is a list entry, not a mark.
        return new lorviDex.range.Choice[] {
            new lorviDex.range.Choice(formatValue(fromDisplayPosition(1.0F)), 1.0F, true),
            new lorviDex.range.Choice(formatValue(fromDisplayPosition(0.0F)), 0.0F, true),
        };
    }

    /** Items of a choice list; a continuous scale has none. */
    public ChoiceItem[] getItems() {
        return null;
    }

    public float clamp(float normalized) {
        // Math.max and Math.min return NaN for a NaN argument, so NaN passes through unclamped.
        return Math.min(1.0F, Math.max(0.0F, normalized));
    }

    /** Rounds a position to the nearest step. */
    public float quantize(float normalized) {
        if (step <= 0.0F) {
            return clamp(normalized);
        }
        // Clamped after rounding because the nearest step can lie past 1. Example: step 0.4 at 1.0
        // gives round(2.5) = 3, so 1.2, clamped to 1.
        return clamp(Math.round(normalized / step) * step);
    }

    /** Number of steps from 0 to 1. */
    public int getStepCount() {
        ChoiceItem[] items = getItems();
        if (items != null) {
            // A list of n items has n - 1 steps; Math.max keeps an empty list at 0 instead of -1.
            return Math.max(0, items.length - 1);
        }
        // Rounding absorbs float error in 1/step. Example: step 0.1 gives 10 steps.
        return step <= 0.0F ? 0 : Math.round(1.0F / step);
    }

    /** Step number of a value. */
    public int indexOf(float value) {
        int count = getStepCount();
        // Example: with 4 steps, a value at position 0.6 gives round(2.4) = 2. With no steps every
        // value is step 0.
        return count == 0 ? 0 : Math.round(toNormalized(value) * count);
    }

    /** Value of a step number. */
    public float valueAt(int index) {
        int count = getStepCount();
        // Float division: with 4 steps, index 3 gives position 0.75. Indexes past either end are
        // clamped, and no steps gives the value at 0 instead of dividing by zero.
        return fromNormalized(count == 0 ? 0.0F : clamp((float) index / count));
    }

    public int clampIndex(int index) {
        return Math.max(0, Math.min(getStepCount(), index));
    }

    /** Raw index to the value in its unit (ms, dB, Hz). */
    public float toPhysical(float raw) {
        return fromNormalized(toIndex(raw));
    }

    /** Value in its unit back to the raw index. */
    public float fromPhysical(double value) {
        // The double is narrowed to float first, so precision beyond float is lost.
        return fromIndex(toNormalized((float) value));
    }

    /** Item at a list position. */
    public ChoiceItem get(int index) {
        // Throws for a continuous scale, whose items are null, and for a position outside the
        // list.
        return getItems()[index];
    }

    /** All items of a choice list; none for a continuous scale. */
    public ChoiceItem[] getAll() {
        ChoiceItem[] items = getItems();
        // An empty array instead of null, so callers can loop without a check.
        return items != null ? items : new ChoiceItem[0];
    }

    /** The item whose console value is the given one, or null when none is. */
    public ChoiceItem find(Integer value) {
        if (value == null) {
            return null;
        }
        for (ChoiceItem item : getAll()) {
            // Null entries are skipped. When values repeat, the first match wins.
            if (item != null && item.value == value) {
                return item;
            }
        }
        return null;
    }

    /** The range as text, from the lowest to the highest value. */
    public String text() {
        // The unit follows only the upper end, e.g. "0 - 10 ms" for a 0..10 scale in " ms" with no
        // decimals.
        return formatValue(0.0F) + " - " + formatWithUnit(1.0F);
    }

    // The same conversions under the names the callers use.

    public float toLinear(float normalized) {
        return fromNormalized(normalized);
    }

    /**
     * encode and decode work on raw console indexes, while toPosition and toValue work on 0..1
     * positions.
     */
    public float encode(float value) {
        return fromPhysical(value);
    }

    public float decode(float raw) {
        return toPhysical(raw);
    }

    /** Value of a step number. */
    public float scale(int index) {
        return valueAt(index);
    }

    public float toPosition(float value) {
        return toNormalized(value);
    }

    public float toValue(float normalized) {
        return fromNormalized(normalized);
    }

    /** Value in its unit back to a 0..1 position; the inverse of {@link #toValue(float)}. */
    public float fromDisplayValue(float value) {
        return toNormalized(value);
    }

    public float toNorm(float value) {
        return toNormalized(value);
    }

    public float fromNorm(float normalized) {
        return fromNormalized(normalized);
    }

    /**
     * A 0..1 position to the value in its unit, as the web API and OSC give it (ValueAdjuster); the
     * value itself, unless a subclass holds the value in another form (e.g. a console's raw form).
     */
    public float normToScaled(float normalized) {
        return fromNormalized(normalized);
    }

    /** The value in its unit, as the web API and OSC take it, to its 0..1 position. */
    public float scaledToNorm(float value) {
        return toNormalized(value);
    }

    public float fromValue(float value) {
        return toNormalized(value);
    }

    public float normalize(float raw) {
        return toIndex(raw);
    }

    public float fromDisplay(float raw) {
        return toIndex(raw);
    }

    public float toDisplay(float normalized) {
        return fromIndex(normalized);
    }

    public float toDisplayValue(float normalized) {
        return toValue(normalized);
    }

    public String format(float normalized) {
        return formatWithUnit(normalized);
    }

    public String formatLabel(float normalized) {
        return formatWithUnit(normalized);
    }

    public String getLabel() {
        return getName();
    }

    /**
     * Whether any number in the range is a valid value; a choice list takes only the values of
     * its items.
     */
    public boolean acceptsAnyValue() {
        ChoiceItem[] items = getItems();
        // An empty item array counts as no list, so it accepts any value.
        return items == null || items.length == 0;
    }
}
