package lorviDex.controls;

import lorviDex.datamodel.ContainerNode;
import lorviDex.observe.Property;

/**
 * A group of a channel's controls that a processing block brings with it: the level, pan and
 * mute of the bus it addresses, listed under the channel's properties.
 */
public final class ControlGroup extends ContainerNode {
    public Property<Float> level;
    public Property<Float> pan;
    public Property<Boolean> mute;

    /**
     * key is the group's key among the channel's properties.
     */
    public ControlGroup(String key) {
        super(key);
    }

    public final void setLevel(Property<Float> level) {
        this.level = level;
        // The field and the named entry point to the same property, as in setPan and setMute.
        addNamedProperty("level", level);
    }

    public final void setPan(Property<Float> pan) {
        this.pan = pan;
        addNamedProperty("pan", pan);
    }

    public final void setMute(Property<Boolean> mute) {
        this.mute = mute;
        addNamedProperty("mute", mute);
    }
}
