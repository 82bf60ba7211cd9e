package lorviDex.mutegroup;

import lorviDex.channel6.Params;
import lorviDex.data.DataAdapter;
import lorviDex.data.DelegatingAdapter;
import lorviDex.datamodel.ContainerNode;
import lorviDex.observe.Property;
import lorviDex.persist.Persistent;

/** A mute group with a mute switch and a label */
public class MuteGroup extends ContainerNode {
    /** binding to the mute switch on the mixer */
    @Persistent
    public Property<Boolean> muteSource;
    /** label of the group */
    @Persistent
    public DelegatingAdapter<String> muteLabel;

    public boolean muted = false;

    /**
     * Whether the group is in effect: set by the listeners that watch the channels' group
     * assignments (true while the group has members and none of them is muted), read by the views
     * that mark the group.
     */
    public final Property<Boolean> active = DataAdapter.ofValue(Boolean.FALSE);

    protected MuteGroup() {}

    /**
     * The default label uses a 1-based number, so slot 0 becomes "MuteGrp 1".
     */
    public MuteGroup(Property<Boolean> muteSource, Property<String> nameSource, int slot) {
        setMuteSource(muteSource);
        DelegatingAdapter<String> nameConfig = new DelegatingAdapter<>(nameSource, "MuteGrp " + (slot + 1));
        muteLabel = nameConfig;
        addTypedProperty(Params.NameParams.nameKey, nameConfig);
    }

    /**
     * Registers the switch under Params.mute; calling this again registers the new source in the
     * same way.
     */
    public final void setMuteSource(Property<Boolean> muteSource) {
        this.muteSource = muteSource;
        addTypedProperty(Params.mute, muteSource);
    }

}
