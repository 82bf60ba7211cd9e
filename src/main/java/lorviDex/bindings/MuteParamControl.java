package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

/**
 * A switch seen the other way round: on where the source is off. Turns a mute into an on switch
 * (and back), a bypass into an enable.
 */
public final class MuteParamControl extends AbstractBinding<Boolean, Boolean> {
    /** Set when the console's mute groups are turned off, so mixers leave them out. */
    public static boolean groupsDisabled;

    public MuteParamControl(Property<Boolean> source) {
        super(source);
    }

    @Override
    protected Boolean toSource(Boolean value) {
        // Null stays null rather than reading as on or off.
        return value == null ? null : !value;
    }

    @Override
    protected Boolean fromSource(Boolean value) {
        // Same inversion as toSource, so a round trip gives back the original value.
        return value == null ? null : !value;
    }
}
