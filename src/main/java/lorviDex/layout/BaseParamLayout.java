package lorviDex.layout;

import lorviDex.builder.NodeBuilder;
import lorviDex.config.ConsoleConfig;
import lorviDex.siconfig.SiPerfConfig;

/**
 * Descriptor of a channel's parameters as its builder places it: the channel's label and the bit
 * offset of its entry. Subclasses work both out from the channel's bus kind and the console's
 * channel table.
 */
public abstract class BaseParamLayout
{
  /** The builder of the channel described. */
  protected final NodeBuilder<?> node;

  /** The console's channel table; the Si Performer table, the one table the consoles give. */
  protected final ConsoleConfig config = new SiPerfConfig();

  public BaseParamLayout( NodeBuilder<?> builder )
  {
    // Both the label and the bit offset are worked out from this builder.
    node = builder;
  }


  /** The channel's label: the one its builder computes. */
  public String getLabel()
  {
    // Computed by the builder on every call; nothing is cached here.
    return node.computeLabel();
  }


  /** The bit offset of the channel's entry. */
  public abstract int getBitOffset();
}
