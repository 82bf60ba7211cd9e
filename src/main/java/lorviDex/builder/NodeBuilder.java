package lorviDex.builder;

import lorviDex.bindings.NullGuardBinding;
import lorviDex.buffers.RawBuffer;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.BypassRoute;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.InsertSlot;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.control.Controllable;
import lorviDex.dsp.DspBlock;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.descriptor.Descriptor;
import lorviDex.nodes.Node;
import lorviDex.observe.Property;
import lorviDex.ops.Metering;
import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;
import lorviDex.processing.ProcessingContext;
import lorviDex.scope.ScopeFilter;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.sections.InsertResolver;
import lorviDex.sections.OutputSection;
import lorviDex.sections.SectionFlags;
import lorviDex.band.InputView;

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

    public final boolean inline;

    /**
     * True if the full set of sections is built for the current channel.
     */
    protected boolean enabled;

    /**
     * True if the current channel is in the filter's range.
     */
    private boolean active;

    /**
     * True if the current channel is out of the filter's range (not active): its builders leave
     * out what only a shown channel needs.
     */
    public boolean hidden;

    public final Descriptor nodeCache;

    protected final NodeBatch<T> builder;

    protected final OpTable resolver;

    public final ScopeFilter options;

    public NodeBuilder(NodeBatch<T> builder,
                       BusRouteConfig bus,
                       OpTable resolver) {
        this.builder = builder;
        this.spec = bus;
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

        Node propertyNode = new Node();
        // The property node is keyed by the absolute sequence, not the index within the bus, so
        // ids stay unique across buses.
        propertyNode.id = String.valueOf(sequence);
        propertyNode.type = nodeCache.getType();
        node.properties.add(propertyNode);

        node.routeInfo = createLocation();
        // Raw buffers exist only for selected routes; gate and dynamics controls of other channels
        // have no raw buffer behind them.
        if (node.routeInfo.selected) {
            node.rawGate = new RawBuffer();
            node.rawDyn = new RawBuffer();
        }

        node.setRoute(createOptions());
        node.setConfig(createLayout());
        node.setPreamp(createDescriptor());

        AbstractChannelFactory<?> channelFactory = createCollector();
        if (channelFactory != null) {
            node.setMixer(channelFactory.withActive(active).build());
        }

        // Only enabled channels get processing sections; otherwise gate, dynamics, EQ, groups,
        // delay and bypass stay unset and only meters, output and registration are added.
        if (enabled) {
            node.setGate(createOutput());
            Controllable gateControl = createGateTrigger();
            node.gateMeter = gateControl;
            if (gateControl != null) {
                Descriptor descriptor = gateControl.getDescriptor();
                // The descriptor keys name the raw buffers, matching the rawGate and rawDyn fields
                // set above.
                descriptor.key = "rawGate";
                Descriptor child = descriptor.copy().asChild();
                child.kind = 3;
                child.category = "gate";
                // The child copies are configured but not added; only the control itself is
                // registered.
                node.properties.add(gateControl, false);
            }

            node.setDynamics(createMode());
            Controllable dynamicsControl = createDynGate();
            node.dynamicsMeter = dynamicsControl;
            if (dynamicsControl != null) {
                Descriptor descriptor = dynamicsControl.getDescriptor();
                descriptor.key = "rawDyn";
                Descriptor child = descriptor.copy().asChild();
                child.kind = 5;
                child.category = "dyn";
                node.properties.add(dynamicsControl, false);
            }

            node.setEq1(createFilter());
            Controllable eqControl = createEqGate();
            node.eq1Meter = eqControl;
            if (eqControl != null) {
                Descriptor descriptor = eqControl.getDescriptor();
                descriptor.key = "rawEq";
                Descriptor child = descriptor.copy().asChild();
                child.kind = 4;
                child.category = "peq";
                node.properties.add(eqControl, false);
            }

            node.setEq2(createCounter());
            Controllable geqControl = createGeqGate();
            node.eq2Meter = geqControl;
            if (geqControl != null) {
                Descriptor descriptor = geqControl.getDescriptor();
                descriptor.key = "rawGeq";
                Descriptor child = descriptor.copy().asChild();
                child.kind = 4;
                child.category = "geq";
                node.properties.add(geqControl, false);
            }

            GroupRouting groups = createGroups();
            node.link = groups;
            if (groups != null) {
                Descriptor descriptor = groups.getProperty();
                descriptor.key = "grp";
                descriptor.label = "Groups";
                descriptor.kind = 9;
                node.properties.addChild(groups, false);
            }

            DelayControls delay = createDelayPolicy();
            node.insertDynamics = delay;
            if (delay != null) {
                Descriptor descriptor = node.insertDynamics.getProperty();
                descriptor.label = "Delay";
                descriptor.kind = 16;
                node.properties.add(delay, SectionFlags.DELAY);
            }

            node.setEnabled(createCondition());

            // Extras are skipped when the scope filter is strict.
            if (!options.allowed) {
                node.setInserts(createExtras());
            }

            // Connect gate and graphic EQ to the channel input if not yet set.
            DspBlock gate = node.gate;
            if (gate != null && gate.input == null) {
                gate.input = node.preamp;
            }
            DspBlock geq = node.getEq2();
            if (geq != null && geq.input == null) {
                geq.input = node.preamp;
            }
        }

        // Meters and output are created for every channel, enabled or not, after the sections they
        // may read.
        node.meters = createMeters();
        node.setOutput(createOutputSection());

        // Allow subclasses to wire cross-model dependencies
        onNodeReady(node);

        node.properties.addChild(new InsertResolver(node, context), false);
        node.properties.update(context, context.context.getSelection());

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

    protected Metering createMeters() {
        return new Metering(node);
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
            enabled = inRange && builder.options.policy.enabled;
            active = inRange;
        }
        hidden = !active;
    }

    public void configureNode(int element, Channel built, Channel[] allNodes) {
        built.meters.apply();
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

    protected abstract Property<Boolean> createCondition();

    public RouteInfo createLocation() {
        return new RouteInfo(sequence, spec);
    }

    protected abstract InputRouting createLayout();

    /**
     * The link of the channel with its stereo partner, or null when the bus has none.
     */
    protected BypassRoute createOptions() {
        return null;
    }

    protected abstract FilterSettings createDescriptor();

    protected abstract AbstractChannelFactory<?> createCollector();

    protected Controllable createGateTrigger() {
        return null;
    }

    protected abstract Document2 createOutput();

    protected Controllable createDynGate() {
        return null;
    }

    protected abstract DynamicsControls createMode();

    protected Controllable createEqGate() {
        return null;
    }

    protected abstract InputView createFilter();

    protected Controllable createGeqGate() {
        return null;
    }

    protected abstract EqProperties createCounter();

    protected abstract DelayControls createDelayPolicy();

    public Channel createRootNode() {
        // Bus type 8 gets the extended channel; all other types get the basic one.
        if (spec.type == 8) {
            return new Channel.CompactChannel(context.context.getQueue(), false);
        }
        return new Channel.DefaultChannel(context.context.getQueue());
    }

    protected abstract GroupRouting createGroups();

    protected OutputSection createOutputSection() {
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
    public boolean supports(int slotId) {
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
