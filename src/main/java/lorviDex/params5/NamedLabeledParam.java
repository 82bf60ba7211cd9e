/*
 * Takes the name as the first argument and passes everything on, reordered, to LabeledParam's
 * seven-argument constructor.
 */
package lorviDex.params5;

public class NamedLabeledParam extends LabeledParam {
    public NamedLabeledParam(String name, float min, float max, float curve, String unit, int decimals, float defaultPosition) {
        super(min, max, curve, unit, decimals, name, defaultPosition);
    }
}
