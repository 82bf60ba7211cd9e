package lorviDex.builder;

import lorviDex.bindings.NullGuardBinding;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.control.Controllable;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.descriptor.Descriptor;
import lorviDex.observe.Property;
import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;
import lorviDex.processing.ProcessingContext;
import lorviDex.scope.ScopeFilter;
import lorviDex.channel6.BypassRoute;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.InsertSlot;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;

/**
 * Builds the channels of one bus.
 *
 * <p>Subclasses supply the channel sections through the {@code create*()}
 * methods. Each call of {@link #build()} assembles one channel and
 * advances the index.</p>
 */
public abstract class NodeBuilder<T extends ConsoleBase<?>> {

    /**
     * The channel built last.
     */
    public Channel node;

    /**
     * The channel built before {@link #node}.
     */
    public Channel previousNode;

    public MixerBase layout;

    public final T context;
    public final ProcessingContext style;
    public final Dispatcher factory;

    /**
     * Current index within the bus.
     */
    public int index;

    /**
     * Absolute position across all buses.
     */
    public int sequence;

    /**
     * Display name computed from current index.
     */
    protected String label;

    public final BusRouteConfig spec;
    /** The same bus, under the name the path builders use. */
    public final BusRouteConfig bus;

    public final boolean inline;

    /**
     * True if the full set of sections is built for the current channel.
     */
    protected boolean enabled;

    /**
     * True if the current channel is in the filter's range.
     */
    private boolean active;

    public final Descriptor nodeCache;

    protected final NodeBatch<T> builder;

    protected final OpTable resolver;

    public final ScopeFilter options;

    public NodeBuilder(NodeBatch<T> builder,
                       BusRouteConfig bus,
                       OpTable resolver) {
        this.builder = builder;
        this.spec = bus;
        this.bus = bus;
        this.resolver = resolver;

        context = builder.context;
        layout = builder.context.model;
        inline = builder.strict;
        options = builder.options;
        style = context.controls;
        factory = context.getConnection();
        label = computeLabel();
        nodeCache = context.getChannelRoot();
    }

    /**
     * Build one channel of the bus and advance the index by 1.
     *
     * @return the created channel
     */
    public Channel build() {
        // Saved before the new channel replaces it, so subclass create methods can still reach the
        // channel built before this one.
        previousNode = node;
        // Must run before any create method, since enabled and active decide which sections are
        // built for this index.
        resolveScope();

        node = createRootNode();
        node.routeInfo = createLocation();

        // The on (solo/cue) switch and the config are made for every channel.
        node.setEnabled(createCondition());
        node.setConfig(createLayout());

        AbstractChannelFactory<?> channelFactory = createCollector();
        if (channelFactory != null) {
            node.setMixer(channelFactory.withActive(active).build());
        }

        // Only enabled channels get processing sections; otherwise preamp, gate, dynamics, EQ,
        // groups, delay, routing and inserts stay unset.
        if (enabled) {
            node.setPreamp(createDescriptor());

            node.setGate(createOutput());
            node.gateMeter = createGateTrigger();

            node.setDynamics(createMode());
            node.dynamicsMeter = createDynGate();

            node.setEq1(createFilter());
            node.eq1Meter = createEqGate();

            node.setEq2(createCounter());
            node.eq2Meter = createGeqGate();

            GroupRouting groups = createGroups();
            node.link = groups;
            if (groups != null) {
                Descriptor descriptor = groups.getProperty();
                descriptor.key = "grp";
                descriptor.label = "Groups";
                descriptor.kind = 9;
                node.properties.add(groups, false);
            }

            DelayControls delay = createDelayPolicy();
            node.insertDynamics = delay;
            if (delay != null) {
                Descriptor descriptor = delay.getProperty();
                descriptor.label = "Delay";
                descriptor.kind = 16;
                node.properties.add(delay, false);
            }

            node.setRoute(createOptions());

            // Inserts are skipped when the scope filter is strict.
            if (!options.allowed) {
                node.setInserts(createExtras());
            }
        }

        // Allow subclasses to wire cross-model dependencies
        onNodeReady(node);

        // Advances before the group wrapping, so anything after this line sees the next channel's
        // index and label.
        advance();

        // Only inline builders wrap group targets, and only for channels whose groups were created
        // above.
        if (inline && enabled && node.link != null) {
            GroupRouting groups = node.link;
            // Wrap the targets in null-guarded bindings.
            if (groups.dcaTargets.length > 0) {
                // New arrays replace the targets through the setters; empty arrays are left as
                // they are.
                Property[] newTargets = new Property[groups.dcaTargets.length];
                for (int i = 0; i < groups.dcaTargets.length; i++) {
                    newTargets[i] = NullGuardBinding.wrapNullable(groups.dcaTargets[i]);
                }
                groups.setDcaTargets(newTargets);
            }
            if (groups.muteTargets.length > 0) {
                Property[] newMutes = new Property[groups.muteTargets.length];
                for (int i = 0; i < groups.muteTargets.length; i++) {
                    newMutes[i] = NullGuardBinding.wrapNullable(groups.muteTargets[i]);
                }
                groups.setMuteTargets(newMutes);
            }
        }

        return node;
    }

    /**
     * Decide for the current channel whether it is enabled and active.
     * Non-inline builders build every channel in full.
     */
    protected final void resolveScope() {
        // Non-inline builders build every channel in full and active; inline builders ask the
        // scope filter per index.
        enabled = !inline;
        active = !inline;
        if (inline) {
            boolean inRange = isEnabledFor();
            // An in-range channel is active even when the policy disables its sections, so the
            // source factory still sees it as active.
            enabled = inRange;
            active = inRange;
        }
    }

    /**
     * Called for every channel once all channels of the console are built, so a subclass can link
     * a channel to channels of other buses; nothing to do by default.
     */
    public void configureNode(int element, Channel built, Channel[] allNodes) {
    }

    /**
     * Check if the current channel is in the filter's range.
     */
    protected final boolean isActive() {
        return active;
    }

    /**
     * Wire cross-model dependencies.
     */
    public void onNodeReady(Channel built) {
    }

    /** The channel's on (solo or cue) switch, or null if it has none. */
    protected Property<Boolean> createCondition() {
        return null;
    }

    public RouteInfo createLocation() {
        return new RouteInfo(sequence, spec);
    }

    protected abstract InputRouting createLayout();

    /** The preamp (input) settings, or null if the channel has none. */
    protected FilterSettings createDescriptor() {
        return null;
    }

    protected abstract AbstractChannelFactory<?> createCollector();

    protected Controllable createGateTrigger() {
        return null;
    }

    /** The gate section, or null if the channel has none. */
    protected Document2 createOutput() {
        return null;
    }

    protected Controllable createDynGate() {
        return null;
    }

    /** The dynamics section, or null if the channel has none. */
    protected Document2 createMode() {
        return null;
    }

    protected Controllable createEqGate() {
        return null;
    }

    /** The first (parametric) EQ, or null if the channel has none. */
    protected EqProperties createFilter() {
        return null;
    }

    protected Controllable createGeqGate() {
        return null;
    }

    /** The second (graphic or peak) EQ, or null if the channel has none. */
    protected EqProperties createCounter() {
        return null;
    }

    protected abstract DelayControls createDelayPolicy();

    /**
     * A plain channel on the console's main queue; subclasses give their own channel type.
     */
    public Channel createRootNode() {
        return new Channel.DefaultChannel(context.context.getQueue());
    }

    /** The mute group and DCA memberships, or null if the channel has none. */
    protected GroupRouting createGroups() {
        return null;
    }

    /** The channel's link or routing section, or null if it has none. */
    protected BypassRoute createOptions() {
        return null;
    }

    protected InsertSlot[] createExtras() {
        return new InsertSlot[0];
    }

    public String describe() {
        return spec.name + " " + label;
    }

    /**
     * Resolve the display label for this iteration.
     */
    public String computeLabel() {
        // Labels are 1-based: index 0 shows as "1".
        int displayNum = index + 1;
        return String.valueOf(displayNum);
    }

    /**
     * Index, sequence and label move together; build relies on this to place the next channel.
     */
    public void advance() {
        index += 1;
        sequence += 1;
        label = computeLabel();
    }

    /**
     * Used before the configure pass to return index to 0 and sequence to the bus's first array
     * slot.
     */
    public void restart(int sequenceValue) {
        index = 0;
        sequence = sequenceValue;
        label = computeLabel();
    }

    /**
     * Returns true if the bus has a descriptor with the given slot.
     *
     * @param slotId the slot value
     */
    public final boolean hasSlot(int slotId) {
        // Resolves the full descriptor list on each call; the first matching slot ends the search.
        for (OpDescriptor desc : resolver.resolveOps(spec)) {
            if (desc.slot == slotId) return true;
        }
        return false;
    }

    /**
     * Whether the bus supports the op, i.e. has a descriptor with the given slot; the same as
     * {@link #hasSlot(int)}, under the name the section builders use.
     */
    public final boolean supports(int slotId) {
        return hasSlot(slotId);
    }

    /** The same as {@link #hasSlot(int)}, under the name the processor sections use. */
    public final boolean hasFeature(int slotId) {
        return hasSlot(slotId);
    }

    /** The same as {@link #hasSlot(int)}, under the name the extra channel builders use. */
    public final boolean hasFlag(int slotId) {
        return hasSlot(slotId);
    }

    /**
     * Returns the descriptor for the given slot of the bus.
     *
     * @param slotId the slot value
     */
    public final OpDescriptor getSlot(int slotId) {
        return resolver.resolveOp(spec, slotId);
    }

    private boolean isEnabledFor() {
        return builder.options.matches(spec, index, context.model);
    }

}
