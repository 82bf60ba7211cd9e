package lorviDex.bypass;

import lorviDex.channel6.GroupRouting;
import lorviDex.dl.profile.BaseProfile;
import lorviDex.layout5.ModuleBuilder;
import lorviDex.observe.Property;

/**
 * Builds the group assignments of a module channel: one switch per mute group of the console
 * (slot 11, the groups in order) and one per DCA (slot 13), each a parameter of its slot.
 */
public final class GroupRoutingBuilder {
    private final ModuleBuilder builder;
    private final GroupRouting routing;

    public GroupRoutingBuilder(ModuleBuilder builder) {
        this.builder = builder;
        this.routing = new GroupRouting(builder.context);
    }

    /** Adds the mute group assignments: one per mute group of the console. */
    @SuppressWarnings("unchecked")
    public void addMute() {
        // Only a BaseProfile model gives a count. Any other model gets an empty array, so no mute
        // assignments.
        int count = builder.context.model instanceof BaseProfile ? ((BaseProfile) builder.context.model).slotCount : 0;
        Property<Boolean>[] targets = new Property[count];
        for (int i = 0; i < count; i++) {
            targets[i] = builder.register(builder.context.adapters.createBoolean(builder.slotKey(11, i), false));
        }
        routing.setMuteTargets(targets);
    }

    /** Adds the DCA assignments: one per channel of the console's DCA bus. */
    @SuppressWarnings("unchecked")
    public void addDca() {
        // Switch i is parameter i of slot 13. A DCA count of 0 gives an empty array.
        Property<Boolean>[] targets = new Property[builder.context.model.dcaBus.count];
        for (int i = 0; i < targets.length; i++) {
            targets[i] = builder.register(builder.context.adapters.createBoolean(builder.slotKey(13, i), false));
        }
        routing.setDcaTargets(targets);
    }

    /**
     * Returns the same routing on every call, so add methods called after build still change it.
     */
    public GroupRouting build() {
        return routing;
    }
}
