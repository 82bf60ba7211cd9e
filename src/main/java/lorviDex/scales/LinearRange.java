package lorviDex.scales;

import lorviDex.format.Formatter2;

/**
 * Range spread evenly from a minimum to a maximum in fixed steps, shown with as many decimals as
 * the step needs; subclasses give its label and may convert the value for display (e.g. seconds
 * shown as milliseconds).
 */
public class LinearRange extends LinearInfo {

    public LinearRange(float minValue, float maxValue, float step) {
        // The decimals come from the step, e.g. a step of 0.25 shows two places.
        super(minValue, maxValue, step, "", decimalsOf(step));
    }

    /** Decimal places needed to show a step, e.g. 1 for 0.1; at most 4. */
    private static int decimalsOf(float step) {
        int places = 0;
        float s = Math.abs(step);
        // The 1e-4 tolerance absorbs float error: 0.1F times 10 lands just off 1, which still
        // counts as whole, so 0.1 needs 1 place. The loop stops at 4 places.
        while (places < 4 && Math.abs(s - Math.round(s)) > 1.0e-4F) {
            s *= 10.0F;
            places++;
        }
        return places;
    }

    /** Decimal places of the shown value. */
    public int getDecimals() {
        return decimals;
    }

    @Override
    public int getPrecision() {
        // The precision always follows the decimals taken from the step.
        return getDecimals();
    }

    /** Title of the range; the name unless a subclass gives one. */
    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public String getName() {
        // getName goes through getLabel, so a subclass that overrides getLabel renames both.
        return getLabel();
    }

    /** The value as a plain number with the range's decimals. */
    public String formatDetail(float normalized) {
        // Formats fromNormalized directly, with no conversion for display.
        return Formatter2.formatDecimal(fromNormalized(normalized), getDecimals(), false);
    }

    @Override
    public String formatValue(float normalized) {
        return formatDetail(normalized);
    }
}
