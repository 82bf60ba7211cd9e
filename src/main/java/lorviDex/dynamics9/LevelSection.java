package lorviDex.dynamics9;

import lorviDex.channel6.DelayControls;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.dispatch2.Describer;
import lorviDex.builder.NodeBuilder;

/**
 * Class which builds the on switch and time control
 * from the paths of a describer.
 */
public final class LevelSection extends TypedFactoryChannel<DelayControls, NodeBuilder<?>> {

    // describer supplying the paths
    private final Describer describer;

    /**
     * Create the builder.
     */
    public LevelSection(NodeBuilder<?> owner, Describer channel) {
        super(owner);
        // The describer supplies the control paths rather than the owner's paths.
        describer = channel;
    }

    /**
     * Create the controls for the current plugin configuration.
     */
    public final DelayControls createLevelControls() {
        // Delay controls are built only when the strip has slot 3.
        DelayControls result = new DelayControls();

        // on/off
        result.setEnabled(createBoolControl(describer.getLabel(), false));

        // time
        result.setTime(createFloatControl(describer.getName(), channelInput.delayRange));

        // return the final result
        return result;
    }
}
