package lorviDex.fxbind;

import lorviDex.choice.Choices;
import lorviDex.datamodel.Node2;
import lorviDex.effect.EffectNode;
import lorviDex.observe.Property;

/**
 * The parameters of an effect, numbered in the order the effect node lists them: every child of
 * the node that holds a value with a value type (a range or a choice list). An item that picks an
 * effect parameter by number counts in this order.
 */
public final class EffectParameters {

    private EffectParameters() {
    }

    /** Told of each parameter: its value type and its number. */
    public interface Visitor {
        void visit(Choices type, int index);
    }

    /** Hands every parameter of the effect to the visitor, numbered from 0. */
    public static void forEachParameter(EffectNode<?> effect, Visitor visitor) {
        int index = 0;
        for (Node2 child : effect.getChildren()) {
            // Children without an adapter, or whose adapter has no value type, are skipped and
            // take no number.
            final Property<?> parameter = child.getDefaultAdapter();
            if (parameter == null || parameter.getValueType() == null) {
                continue;
            }
            // The number only advances for counted children. For children A (range), B (no
            // adapter), C (choice), A is 0 and C is 1.
            visitor.visit(parameter.getValueType(), index++);
        }
    }

    /** The parameter of the given number, or null when the effect has fewer parameters. */
    public static Property<?> getParameter(EffectNode<?> effect, int number) {
        // Negative numbers never match, so they return null at once.
        if (number < 0) {
            return null;
        }
        int index = 0;
        for (Node2 child : effect.getChildren()) {
            final Property<?> parameter = child.getDefaultAdapter();
            if (parameter == null || parameter.getValueType() == null) {
                continue;
            }
            // Counts exactly as forEachParameter does, so the numbers agree.
            if (index++ == number) {
                return parameter;
            }
        }
        return null;
    }
}
