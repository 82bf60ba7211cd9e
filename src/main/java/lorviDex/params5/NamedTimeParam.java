package lorviDex.params5;

/**
 * A time of a dynamics module under the name its caller gives. Nothing gives its range, so it is
 * a plain 0 to 1 value, linear.
 */
public final class NamedTimeParam extends LabeledParam {

  public NamedTimeParam(String name) {
    // The caller's name is the only argument and is passed on as given.
    super(name);
  }
}
