package lorviDex.layout;

import lorviDex.channel6.DynamicsControls;
import lorviDex.model2.FloatValue;

/**
 * A dynamics block of a channel as a document: the controls of {@link DynamicsControls}, set
 * through its setters, on the value the block is made on. The builder passes a gated value that
 * reads 0 while the block is switched off, which is also the block's gain reduction meter
 * ({@link #meter}).
 */
public abstract class BlockConfig extends DynamicsControls {
    /** The value the block was made on; a copy of the block is made on the same one. */
    protected final FloatValue context;

    protected BlockConfig(FloatValue context) {
        super(context);
        // Kept so that a copy of the block is built on the same gated value, which reads 0 while
        // the block is off.
        this.context = context;
    }
}
