package lorviDex.params5;

/**
 * Attack of the limiter, from 1 to 50 ms on the curve of {@link Attack50MsParam}. Nothing in the tree
 * gives its range; this is the plain form, the attack range of the neighbouring
 * dynamics parameters.
 */
public final class LimiterAttackParam extends LabeledParam {
    public LimiterAttackParam() {
        super(1f, 50f, 65f, " ms", 1, "Attack", 0.5f);
    }
}
