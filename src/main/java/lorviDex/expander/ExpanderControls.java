package lorviDex.expander;

import lorviDex.datamodel.ContainerNode;
import lorviDex.observe.Property;

/**
 * Parameters of a channel's expander whose mode decides which processor the channel runs (see
 * {@link lorviDex.compressor.ui.ExpanderEffect}); a channel keeps it as its expander.
 */
public abstract class ExpanderControls extends ContainerNode {
   /** The mode (which processor runs); its owner sets it. */
   public Property<Integer> mode;
}
