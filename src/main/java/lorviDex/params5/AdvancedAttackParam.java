package lorviDex.params5;

/**
 * Attack of the advanced compressor, from 1 to 50 ms on the curve of {@link Attack50MsParam}. Nothing in the tree
 * gives its range; this is the plain form, the attack range of the neighbouring
 * dynamics parameters.
 */
public final class AdvancedAttackParam extends LabeledParam {
    public AdvancedAttackParam() {
        super(1f, 50f, 65f, " ms", 1, "Attack", 0.5f);
    }
}
