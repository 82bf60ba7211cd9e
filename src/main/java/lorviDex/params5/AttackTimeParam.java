package lorviDex.params5;

/**
 * Attack of a channel's dynamics module. Nothing gives its range, so it is a plain 0 to 1 value, linear.
 */
public final class AttackTimeParam extends LabeledParam {

  public AttackTimeParam() {
    // Only a name is given, so the range stays the plain 0 to 1.
    super("Attack");
  }
}
