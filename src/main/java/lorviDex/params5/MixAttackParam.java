package lorviDex.params5;

/**
 * Attack of a dynamics module. Nothing gives its range, so it is a plain 0 to 1 value, linear.
 */
public final class MixAttackParam extends LabeledParam {

  public MixAttackParam() {
    // Shares its name with other attack values; only the type differs.
    super("Attack");
  }
}
