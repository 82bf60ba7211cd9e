package lorviDex.params5;

/**
 * Colour of a channel. Nothing gives this console's colour list, so it is a plain 0 to 1 value,
 * linear.
 */
public final class ChannelColorParam extends LabeledParam {

  public ChannelColorParam() {
    super("Color");
  }
}
