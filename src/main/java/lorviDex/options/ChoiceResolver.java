package lorviDex.options;

import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;

/**
 * Works out the value type an element shows its parameter with: the parameter's range, with the
 * text made by the element's own formatter and followed by the element's own unit where the element
 * sets them.
 */
public final class ChoiceResolver {

    private ChoiceResolver() {
    }

    /**
     * The range as the element shows it. Without a formatter and a unit this is the range itself;
     * a null range stays null.
     */
    public static Choices resolve(Choices range, Choices formatter, String unit) {
        // Without formatter and unit there is nothing to change, so the range itself is returned
        // and no wrapper made; a null range stays null even when a formatter is given.
        if (range == null || (formatter == null && unit == null)) {
            return range;
        }
        return new Resolved(range, formatter, unit);
    }

    /**
     * The range, whose positions and values it keeps, with the element's formatter making the text
     * and the element's unit following it.
     */
    private static final class Resolved extends Choices {
        private final Choices range;
        private final Choices formatter;
        private final String elementUnit;

        Resolved(Choices range, Choices formatter, String unit) {
            // Step and the fields below are copied once from the range; later changes to the
            // range's fields are not seen in them, while the getters below still ask the range.
            super(range.step);
            this.range = range;
            this.formatter = formatter;
            this.elementUnit = unit;
            this.name = range.name;
            this.decimals = range.decimals;
            this.flags = range.flags;
            this.defaultValue = range.defaultValue;
            this.offset = range.offset;
        }

        @Override
        public float toNormalized(float value) {
            // Positions, values, steps and items all come from the range unchanged; only the text,
            // the unit and the precision can differ from it.
            return range.toNormalized(value);
        }

        @Override
        public float fromNormalized(float normalized) {
            return range.fromNormalized(normalized);
        }

        @Override
        public float toIndex(float raw) {
            return range.toIndex(raw);
        }

        @Override
        public float fromIndex(float normalized) {
            return range.fromIndex(normalized);
        }

        @Override
        public float fromInternal(float internal) {
            return range.fromInternal(internal);
        }

        @Override
        public float toInternal(float value) {
            return range.toInternal(value);
        }

        @Override
        public float toDisplayPosition(float normalized) {
            return range.toDisplayPosition(normalized);
        }

        @Override
        public float fromDisplayPosition(float position) {
            return range.fromDisplayPosition(position);
        }

        @Override
        public String formatValue(float normalized) {
            // The formatter makes the text when there is one; otherwise the range does.
            return (formatter != null ? formatter : range).formatValue(normalized);
        }

        @Override
        public String formatWithUnit(float normalized) {
            // With an element unit the text is formatValue with the unit appended directly, e.g.
            // "3.5" and "dB" give "3.5dB". Without one, the formatter's (else the range's) own
            // formatWithUnit is used, its unit included.
            return elementUnit != null ? formatValue(normalized) + elementUnit : (formatter != null ? formatter : range).formatWithUnit(normalized);
        }

        @Override
        public String getName() {
            return range.getName();
        }

        @Override
        public String getUnit() {
            // The element's unit takes precedence over the range's.
            return elementUnit != null ? elementUnit : range.getUnit();
        }

        @Override
        public int getPrecision() {
            // Taken from the same source as the text, so the formatter sets it when there is one.
            return (formatter != null ? formatter : range).getPrecision();
        }

        @Override
        public int getFlags() {
            // Flags, default, display mode and origin stay the range's even when a formatter is
            // set.
            return range.getFlags();
        }

        @Override
        public float getDefault() {
            return range.getDefault();
        }

        @Override
        public int getDisplayMode() {
            return range.getDisplayMode();
        }

        @Override
        public float getOrigin() {
            return range.getOrigin();
        }

        @Override
        public float getSmoothing() {
            return range.getSmoothing();
        }

        @Override
        public lorviDex.range.Choice[] markers() {
            return range.markers();
        }

        @Override
        public ChoiceItem[] getItems() {
            return range.getItems();
        }

        @Override
        public float clamp(float normalized) {
            return range.clamp(normalized);
        }

        @Override
        public float quantize(float normalized) {
            return range.quantize(normalized);
        }

        @Override
        public int getStepCount() {
            return range.getStepCount();
        }

        @Override
        public int indexOf(float value) {
            return range.indexOf(value);
        }

        @Override
        public float valueAt(int index) {
            return range.valueAt(index);
        }

        @Override
        public int clampIndex(int index) {
            return range.clampIndex(index);
        }

        @Override
        public float toPhysical(float raw) {
            return range.toPhysical(raw);
        }

        @Override
        public float fromPhysical(double value) {
            return range.fromPhysical(value);
        }

        @Override
        public ChoiceItem get(int index) {
            return range.get(index);
        }

        @Override
        public ChoiceItem[] getAll() {
            return range.getAll();
        }

        @Override
        public ChoiceItem find(Integer value) {
            return range.find(value);
        }

        @Override
        public String text() {
            return range.text();
        }

        @Override
        public float toLinear(float normalized) {
            return range.toLinear(normalized);
        }

        @Override
        public float encode(float value) {
            return range.encode(value);
        }

        @Override
        public float decode(float raw) {
            return range.decode(raw);
        }

        @Override
        public float scale(int index) {
            return range.scale(index);
        }

        @Override
        public float toPosition(float value) {
            return range.toPosition(value);
        }

        @Override
        public float toValue(float normalized) {
            return range.toValue(normalized);
        }

        @Override
        public float fromDisplayValue(float value) {
            return range.fromDisplayValue(value);
        }

        @Override
        public float toNorm(float value) {
            return range.toNorm(value);
        }

        @Override
        public float fromNorm(float normalized) {
            return range.fromNorm(normalized);
        }

        @Override
        public float fromValue(float value) {
            return range.fromValue(value);
        }

        @Override
        public float normalize(float raw) {
            return range.normalize(raw);
        }

        @Override
        public float fromDisplay(float raw) {
            return range.fromDisplay(raw);
        }

        @Override
        public float toDisplay(float normalized) {
            return range.toDisplay(normalized);
        }

        @Override
        public float toDisplayValue(float normalized) {
            return range.toDisplayValue(normalized);
        }

        @Override
        public String format(float normalized) {
            // format and formatLabel both give the text with the unit, so callers of either see
            // the element's unit.
            return formatWithUnit(normalized);
        }

        @Override
        public String formatLabel(float normalized) {
            return formatWithUnit(normalized);
        }

        @Override
        public String getLabel() {
            // The label stays the range's; no unit is added to it.
            return range.getLabel();
        }

        @Override
        public boolean acceptsAnyValue() {
            return range.acceptsAnyValue();
        }
    }
}
