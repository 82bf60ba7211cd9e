/*
 * Holds the settings of a parallel signal path on top of BlockConfig: polarity, delay, gate,
 * dynamics, EQ, insert, mute, sends, keyed insert slots and string tags. Each of these is held by
 * reference and read back through plain getters. duplicate makes a new config over the same
 * context that points at the same objects, and applyParallel attaches a container node as a child
 * under the key 'parallel'.
 */
package lorviDex.channelgen;

import lorviDex.model2.FloatValue;
import lorviDex.layout.BlockConfig;
import lorviDex.layout.LayoutKeys;
import lorviDex.datamodel.ContainerNode;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.InsertSlot;
import lorviDex.channel6.SidechainSource;
import lorviDex.datamodel.TypedKey;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.observe.Property;
import lorviDex.send2.SendParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParallelConfig extends BlockConfig {
    /** The stages of the parallel path beside the dynamics controls; null until they are set. */
    private Property<Boolean> polarity;
    private DelayControls delay;
    private Document2 gate;
    private Document2 dynamics;
    private EqProperties eq;
    private InsertSlot insert;
    private Property<Boolean> mute;
    private SendParam[] sends;
    /**
     * Absent keys read as null; putting a null slot stores it, and it then reads the same as an
     * absent key.
     */
    private final Map<TypedKey<InsertSlot>, InsertSlot> slots = new HashMap<>();
    /**
     * A list, so the same tag can be added more than once; findTag only tests whether a tag is
     * present.
     */
    private final List<String> tags = new ArrayList<>();
    /**
     * The levels of the low and the high curve of the parallel path, as the curve panels show
     * them; nothing feeds them yet, so they keep FloatValue's resting value.
     */
    public final FloatValue lowProperty = new FloatValue();
    public final FloatValue highProperty = new FloatValue();

    public ParallelConfig(FloatValue source) {
        super(source);
    }

    public final Property<Boolean> getPolarity() {
        return polarity;
    }

    public final void setPolarity(Property<Boolean> polarity) {
        this.polarity = polarity;
    }

    public final DelayControls getDelay() {
        return delay;
    }

    public final void setDelay(DelayControls delay) {
        this.delay = delay;
    }

    /** The sidechain source of the path. */
    public final void setFilter(SidechainSource filter) {
        // Stored through BlockConfig's sidechain; duplicate reads it back with getFilter.
        this.setSidechain(filter);
    }

    public final Document2 getGate() {
        return gate;
    }

    public final void setGate(Document2 gate) {
        this.gate = gate;
    }

    public final Document2 getDynamics() {
        return dynamics;
    }

    public final void setDynamics(Document2 dynamics) {
        this.dynamics = dynamics;
    }

    public final EqProperties getEq() {
        return eq;
    }

    public final void setEq(EqProperties eq) {
        this.eq = eq;
    }

    public final InsertSlot getInsert() {
        return insert;
    }

    public final void setInsert(InsertSlot insert) {
        this.insert = insert;
    }

    public final Property<Boolean> getMute() {
        return mute;
    }

    public final void setMute(Property<Boolean> mute) {
        this.mute = mute;
    }

    public final SendParam[] getSends() {
        return sends;
    }

    public final void setSends(SendParam[] sends) {
        this.sends = sends;
    }

    /** The insert slot under the key, or null. */
    public final InsertSlot getSlot(TypedKey<InsertSlot> key) {
        return slots.get(key);
    }

    public final void setSlot(TypedKey<InsertSlot> key, InsertSlot slot) {
        slots.put(key, slot);
    }

    /** The tag if the config carries it, else null. */
    public final String findTag(String tag) {
        return tags.contains(tag) ? tag : null;
    }

    /** Adds a tag; null adds none. */
    public final void addTag(String tag) {
        if (tag != null) {
            tags.add(tag);
        }
    }

    public final void applyParallel(ContainerNode ctx) {
        if (ctx != null) {
            // The key is set on the node before the node is added; a null node is ignored.
            ctx.getProperty().key = "parallel";

            this.addChild(ctx, false);
        }
    }

    /**
     * For the fields of this class the copy holds the same objects, not copies of them. Only the
     * PRE and POST slots are carried over, so slots under any other key are not present in the
     * copy.
     */
    public final ParallelConfig duplicate() {
        ParallelConfig copy = new ParallelConfig(this.context);

        copy.mode = this.mode;
        copy.setInput(this.getInput());
        copy.setGain(this.getGain());
        copy.setPolarity(this.getPolarity());
        copy.setDelay(this.getDelay());
        copy.setFilter(this.getFilter());
        copy.setGate(this.getGate());
        copy.setDynamics(this.getDynamics());
        copy.setEq(this.getEq());
        copy.setInsert(this.getInsert());
        copy.setMute(this.getMute());
        copy.setSends(this.getSends());
        copy.setSlot(LayoutKeys.Insert.PRE, this.getSlot(LayoutKeys.Insert.PRE));
        copy.setSlot(LayoutKeys.Insert.POST, this.getSlot(LayoutKeys.Insert.POST));
        // findTag gives null when the tag is absent and addTag ignores null, so the copy gets the
        // 'parallel' tag only if this config has it.
        copy.addTag(this.findTag("parallel"));

        return copy;
    }
}
