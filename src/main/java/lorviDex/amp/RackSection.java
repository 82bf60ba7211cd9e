/*
 * Handles an insert slot's routing for a channel. Four integer properties hold a left and a right
 * pair of source group and source, and a return route holds a further pair. A shared listener
 * switches the insert on when a source becomes assigned, and changes to stepMode send all current
 * values to the engine through dataChanged. visit clears every pair and onSlotChanged rewires
 * bindings through RouterFactory rules. getRacks and buildRackMenu drop the right-hand side unless
 * the route is stereo.
 */
package lorviDex.amp;

import lorviDex.data.DataAdapter;
import lorviDex.bindings.MuteParamControl;
import lorviDex.channel6.InsertSlot;
import lorviDex.channel6.Params;
import lorviDex.client.BaseClient;
import lorviDex.protocol.CodecFactory;
import lorviDex.message.Message;
import lorviDex.effect.EffectNode;
import lorviDex.automix2.InsertDevice;
import lorviDex.layout.LayoutSpec;
import lorviDex.param.ParamMessage;
import lorviDex.message.ParamUpdate;
import lorviDex.processor.ProcessorState;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.router.RouterFactory;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.RangeBinding;
import lorviDex.binding7.RouteSlot;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;
import lorviDex.channel5.Channel;
import lorviDex.tracks2.ChannelTrack;
import lorviDex.util.Pair;

import java.util.List;

public final class RackSection extends InsertSlot implements DataListener {
    /**
     * panParam and levelParam form the left pair (sourceGroup, source), and volumeParam and
     * gainParam form the right pair (sourceGroupRight, sourceRight); all four start at 0.
     */
    private final Property<Integer> levelParam;
    private final Property<Integer> panParam;
    private final Property<Integer> gainParam;
    private final Property<Integer> volumeParam;
    private final Channel settings;

    /**
     * True when, at the last listener call, both the left pair and the return pair counted as
     * unassigned; it starts true because every value starts at 0.
     */
    private boolean lastValid = true;

    public RackSection(ChannelTrack channel) {
        super(channel.context);
        settings = channel.node;

        Property<Boolean> mute = channel.context.metering
                .bool(channel.addresses.insertMuteKey(), false);
        channel.factory.register(mute);
        setInsertEnabled(new MuteParamControl(mute));

        panParam = DataAdapter.ofValue(0);
        LayoutSpec panSpec = addTypedProperty(Params.RoutingParams.sourceGroup, panParam);
        panSpec.weight = 17;
        panSpec.width = 30;
        panSpec.expand().centered().bordered().labeled();
        levelParam = DataAdapter.ofValue(0);
        LayoutSpec levelSpec = addTypedProperty(Params.RoutingParams.source, levelParam);
        levelSpec.weight = 17;
        levelSpec.width = 30;
        levelSpec.expand().centered().bordered().labeled();

        volumeParam = DataAdapter.ofValue(0);
        LayoutSpec volumeSpec = addTypedProperty(Params.RoutingParams.sourceGroupRight, volumeParam);
        volumeSpec.weight = 17;
        volumeSpec.width = 30;
        volumeSpec.expand().centered().bordered().labeled();
        gainParam = DataAdapter.ofValue(0);
        LayoutSpec gainSpec = addTypedProperty(Params.RoutingParams.sourceRight, gainParam);
        gainSpec.weight = 17;
        gainSpec.width = 30;
        gainSpec.expand().centered().bordered().labeled();

        Property<Integer> searchDir = DataAdapter.ofValue(0);
        Property<Integer> stepMode = DataAdapter.ofValue(0);
        setReturnRoute(new Bounds(stepMode, searchDir, ""));

        // Only stepMode has this object as a listener here, so only its changes reach dataChanged
        // directly.
        stepMode.addListener(this);

        DataListener<Integer> paramPairListener = (newValue, origin) -> {
            // isUnassigned looks only at the first value, so this is true exactly when panParam
            // and searchDir are both 0; levelParam and stepMode do not affect it. For example,
            // panParam going from 0 to 3 while lastValid is true switches the insert on. Later
            // changes while it stays nonzero do not.
            boolean isValid = isUnassigned(new Pair<>(panParam.getValue(), levelParam.getValue()))
                    && isUnassigned(new Pair<>(searchDir.getValue(), stepMode.getValue()));

            // switch the insert on once a source gets assigned after none was
            if (lastValid && !isValid) {
                insertEnabled.setValue(Boolean.TRUE, null);
            }
            lastValid = isValid;
        };

        levelParam.addListener(paramPairListener);
        panParam.addListener(paramPairListener);
        stepMode.addListener(paramPairListener);
        searchDir.addListener(paramPairListener);
    }

    @Override
    public final void visit(InsertDevice.InsertRouting router) {
        // Each reset writes 0 with this as the origin, so the pair listener runs again and
        // recomputes lastValid.
        resetPair(panParam, levelParam);
        resetPair(volumeParam, gainParam);
        resetPair(returnRoute.typeProperty(), returnRoute.valueProperty());
    }

    @Override
    public final boolean isUnassigned(Pair<Integer, Integer> p) {
        // Only the first value counts: (0, 5) is unassigned and (3, 0) is assigned.
        return p.first == 0;
    }

    @Override
    public final RowSet<Track> buildRackMenu() {
        TableModel header = channel.rackTable();
        RowSet<Track> skeleton = new RowSet<>();
        skeleton.addRow(header.getColumns(0));

        Row<Track> row = new Row<>("FX", 24);
        List<?> rackList = channel.effects.moduleList;

        for (int i = 0; i < rackList.size(); i++) {
            Track track = new Track(i, "Rack " + (i + 1));
            track.span = new Track.Span((EffectNode) rackList.get(i), 0);
            track.frozen = true;
            row.cells.add(track);
        }

        skeleton.addRow(row);
        return settings.routeInfo.stereo
                ? skeleton.compact()
                : skeleton;
    }

    @Override
    public final Binding[] getRacks() {
        // Stereo routes expose two slots, the left pair and then the right pair, and other routes
        // expose only the left pair. Each slot takes level before pan, or gain before volume.
        return this.settings.routeInfo.stereo
                ? new RouteSlot[]{
                new RouteSlot(levelParam, panParam, ""),
                new RouteSlot(gainParam, volumeParam, "")}
                : new RouteSlot[]{
                new RouteSlot(levelParam, panParam, "")};
    }

    @Override
    public final void onSlotChanged(RangeBinding[] managed, RangeBinding changed, Binding owner) {
        // Rules are keyed 0, 24 and 43. The rule under 43 writes type 24 to the changed binding
        // and 43 to every other entry, and copies the origin's value into each. After the router
        // completes, entries whose route type is 43 or 24 have both properties reset to 0.
        RouterFactory<RouterFactory.Entry> routerFactory = new RouterFactory<>();
        routerFactory.addRule(new RouterFactory.DefaultRule(), 0);
        routerFactory.addRule(new RouterFactory.SendRule(), 24);

        routerFactory.addRule((ctx, dst) -> {
            for (RouterFactory.Entry source : ctx.entries) {
                int routeType = source.binding == changed ? 24 : 43;
                source.binding.typeProperty().setValue(routeType, dst);
                source.binding.valueProperty().setValue(ctx.origin.value, dst);
            }
        }, 43);

        routerFactory.onComplete((ctx, dst) -> {
            for (RouterFactory.Entry source : ctx.entries) {
                if (source.route.type == 43 || source.route.type == 24)
                    resetPair(source.binding.typeProperty(), source.binding.valueProperty());
            }
        });

        routerFactory.apply(managed, changed, owner, this);
    }

    private void resetPair(Property<Integer> first, Property<Integer> second) {
        // The first value is cleared before the second, so listeners fire twice and briefly see
        // the new first value next to the old second one.
        first.setValue(0, this);
        second.setValue(0, this);
    }

    @Override
    public final void dataChanged(Object newValue, Object origin) {
        BaseClient client;
        // Does nothing when the origin is null or the client is offline; otherwise it fills a
        // pooled update and sends it.
        if (origin != null && !(client = this.channel.getEngine()).isLoopback()) {
            ProcessorState state = (ProcessorState) client.getSettings();
            CodecFactory codecs = state.codecs;

            ParamUpdate update = (ParamUpdate) codecs.registry.create(14);
            // The channel's config number and the left pair are always written.
            update.channelNumber = this.settings.config.number;
            update.sourceGroup = this.panParam.getValue();
            update.source = this.levelParam.getValue();
            // The right-hand pair is written only for stereo routes.
            if (this.settings.routeInfo.stereo) {
                update.sourceGroupRight = this.volumeParam.getValue();
                update.sourceRight = this.gainParam.getValue();
            }

            update.returnType = (Integer) returnRoute.typeProperty().getValue();
            update.returnValue = (Integer) returnRoute.valueProperty().getValue();

            ParamMessage msg = (ParamMessage) codecs.createCommand(3);
            msg.payload = update;
            state.send((Message) msg);
        }
    }
}
