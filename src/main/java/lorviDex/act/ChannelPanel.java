/*
 * Shows one effect slot's send channel as an editor docked beside the effect selector, so the user
 * can pick a routing mode and a target and send that choice to the connected mixer. applyType
 * wires the editor to the slot's SendStrip. The mode binding (minControl) drives onModeChanged,
 * which rebuilds the target list, while the target binding (maxControl) only refreshes the Apply
 * button through ChangeWatcher. onClick commits both bindings only after it has sent the matching
 * message, and the Apply button is visible while either binding reports dirty. applyType must run
 * before onClick or dispose can use the bindings.
 */
package lorviDex.act;

import lorviDex.app.Context;
import lorviDex.binding7.Binding;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;
import lorviDex.bindings.FreezableBinding;
import lorviDex.client.BaseClient;
import lorviDex.data.EmptyAdapter;
import lorviDex.encoder.ValueWriter;
import lorviDex.patch.FxSlotData;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.net2.NetworkException;
import lorviDex.notify.NoticeDispatch;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.param.ParamMessage;
import lorviDex.packet.ParamUpdate;
import lorviDex.base.BaseWidget;
import lorviDex.processor.ProcessorState;
import lorviDex.protocol.CodecFactory;
import lorviDex.routing8.RoutingMatrix;
import lorviDex.routing8.SignalSourceMultiplexer;
import lorviDex.selector.DefaultSelector;
import lorviDex.selector.ModuleSelector;
import lorviDex.sends.SendBank;
import lorviDex.sends.SendStrip;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.Button;

public final class ChannelPanel
        extends ChannelPanelBase {

    /**
     * This field initializer can read context because Java runs instance initializers after the
     * superclass constructor has set that inherited field.
     */
    private final ChannelEditor editor = new ChannelEditor(context);


    public ChannelPanel(Context context) {
        super(context);
        addWidget(editor);
    }

    @Override
    public final void applyType(FxSlotData slotData, ClickListener clickListener) {
        // The superclass sets channelIndex from the slot data, so it must run before channelIndex
        // indexes the module array below.
        super.applyType(slotData, clickListener);
        SendStrip channelSendStrip = (SendStrip) slot.effects.modules[channelIndex];
        RoutingMatrix  routingController = slot.timer.find(RoutingMatrix.class);
        editor.channelNumber = channelIndex;
        editor.channel = channelSendStrip;
        editor.source = slot;
        editor.connection = routingController;
        // The strip's source select becomes the mode binding and its target select the target
        // binding. The editor reacts to mode changes by rebuilding the list, while the watcher
        // reacts to target changes by updating the Apply button only.
        editor.minControl = new FreezableBinding<>(channelSendStrip.sourceSelect);
        editor.minControl.addListener(editor);
        editor.maxControl = new FreezableBinding<>(channelSendStrip.targetSelect);
        editor.maxControl.addListener(editor.refreshHook);
        editor.modeSelector.bindSelection(editor.minControl, SendStrip.getSourceOptions());
        // Runs the mode handler once with no origin, so the list and Apply state match the stored
        // mode without overwriting the stored target.
        editor.onModeChanged(editor.minControl.getValue(), null);
    }

    @Override
    public final LayoutItem buildShape() {
        DockLayout dockLayout = new DockLayout(Metrics.gap);
        dockLayout.setLeftChild(editor);
        dockLayout.centerChild = fxSelector;
        return dockLayout.getLayout();
    }

    /**
     * Edits a send channel's mode and target; the fields without an access modifier are filled in
     * by ChannelPanel.applyType, not by the constructor.
     */
    static final class ChannelEditor
            extends BaseWidget
            implements DataListener, Binding, ClickListener {

        final DefaultSelector modeSelector = new DefaultSelector(context, "Mode");
        private final ModuleSelector statusView    = new ModuleSelector(context);
        private final Button         applyButton   = new Button(context, "Apply", 0);

        ConsoleBase<?>               source;
        RoutingMatrix                connection;
        SendStrip               channel;
        int                                  channelNumber;
        FreezableBinding<Integer> minControl;
        FreezableBinding<Integer> maxControl;
        final ChangeWatcher refreshHook = new ChangeWatcher();
        /** The layout last built when the Apply button was shown or hidden. */
        LayoutItem layout;

        public ChannelEditor(Context context) {
            super(context);
            // The Apply button starts hidden and appears only once ChangeWatcher finds a dirty
            // binding.
            applyButton.clickListener = this;
            applyButton.setVisible(false);
            addWidget(modeSelector);
            addWidget(statusView);
            addWidget(applyButton);
        }

        @Override
        public final void dispose() {
            super.dispose();
            // channel is null when applyType never ran, in which case no listeners were added and
            // the bindings are unset.
            if (channel == null) {
                return;
            }
            minControl.removeListener(this);
            maxControl.removeListener(refreshHook);
        }

        @Override
        public final LayoutItem buildLayout() {
            // The Apply button is laid out only while visible, so ChangeWatcher rebuilds this
            // layout whenever its visibility flips.
            LinearLayout flexLayout = new FlexLayout(0, Metrics.gap);
            flexLayout.addChild(modeSelector);
            flexLayout.addChild(statusView);
            if (applyButton.isVisible()) {
                flexLayout.addChild(applyButton);
            }
            return flexLayout.getLayout();
        }

        public final void onModeChanged(Integer mode, Object origin) {
            statusView.dispose();
            // Mode 0 has no target, so the list is hidden and only the Apply state needs
            // refreshing.
            if (mode.intValue() == 0) {
                statusView.setVisible(false);
                refreshHook.updateApplyState();
                return;
            }
            statusView.setVisible(true);
            RowSet dataListModel;
            // Mode 5 lists inputs, mode 21 lists effect sends for this channel, and every other
            // nonzero mode lists direct outputs.
            if (mode.intValue() == 5) {
                dataListModel = RoutingMatrix.buildInputList(source);
            }
            else if (mode.intValue() == 21) {
                dataListModel = RoutingMatrix.buildFxSendList(source, channelNumber);
            }
            else {
                dataListModel = RoutingMatrix.buildDirectOutList(source);
            }
            // A new mode picked by the user preselects the first available target.
            if (origin == modeSelector) {
                // Takes the first track of the first row as the target. Setting maxControl
                // notifies refreshHook, which updates the Apply state, so only the other branch
                // calls it directly. For example, picking mode 5 in the selector sets the target
                // to the first input's index.
                maxControl.setValue(Integer.valueOf(((Track) dataListModel.getRow(0).cells.get(0)).index), this);
            }
            else {
                refreshHook.updateApplyState();
            }
            statusView.setModules(this, dataListModel, source);
        }

        @Override
        public final Property<Integer> getStart() {
            return maxControl;
        }

        @Override
        public final Property<Integer> getEnd() {
            return minControl;
        }

        @Override
        public final String getName() {
            return "";
        }

        @Override
        public final void onClick(int i) {
            SendBank                                          mixerSession = (SendBank) source.effects;
            SignalSourceMultiplexer mixerController;
            try {
                int target = maxControl.getValue().intValue();
                int mode = minControl.getValue().intValue();
                int channelId = channelNumber;
                mixerController = mixerSession.hostContext.timer.find(SignalSourceMultiplexer.class);
                // A missing multiplexer is raised as NetworkException, so the same catch reports
                // it as not being connected.
                if (mixerController == null) {
                    throw new NetworkException("");
                }
                // The parameter i is overwritten with the channel number combined with a fixed
                // constant by bitwise OR, and the result goes into the path; for channel 3 this
                // gives 11011.
                i = channelId | 11008;
                // Mode 0 sends a path with zero target and mode, then route message 0.
                if (mode == 0) {
                    mixerController.sender.send(EmptyAdapter.named(mixerController.session.params.mapValue(2825) + "/0/0/" + i));
                    mixerController.sendRouteMessage(channelId, 0);
                }
                else if (mode == 5) {
                    // Mode 5 sends a ParamUpdate record carrying the target for this channel, but
                    // sends nothing when the engine client is loopback; the bindings are still
                    // committed afterwards.
                    BaseClient client = mixerController.session.getEngine();
                    if (!client.isLoopback()) {
                        CodecFactory paramCodec  = ((ProcessorState) client.getSettings()).codecs;
                        ParamUpdate  paramUpdate = (ParamUpdate) paramCodec.registry.create(14);
                        paramUpdate.value = target;
                        paramUpdate.opcode = 43;
                        paramUpdate.channel = channelId;
                        paramUpdate.length = 24;
                        paramUpdate.targetChannel = channelId;
                        ParamMessage command = (ParamMessage) paramCodec.createCommand(3);
                        command.payload = paramUpdate;
                        ((ValueWriter)mixerController.sender).sendRecord(command);
                        mixerController.sendRouteMessage(channelId, 0);
                    }
                }
                else {
                    // Other modes put the target, the mode and the combined channel value in the
                    // path, then send route message 22.
                    mixerController.sender.send(EmptyAdapter.named(mixerController.session.params.mapValue(2826) + "/" + target + "/" + mode + "/" + i));
                    mixerController.sendRouteMessage(channelId, 22);
                }
            }
            catch (NetworkException networkException) {
                // Returns before committing, so both bindings keep their pending values and the
                // Apply button stays shown.
                NoticeDispatch.report(context, "You must be connected to a mixer", 0);
                return;
            }
            // Committing happens only after a send, so a failed attempt leaves the edit pending
            // for another try.
            minControl.commit((BaseWidget) this);
            maxControl.commit((BaseWidget) this);
        }


        @Override
        public final void dataChanged(Object value, Object origin) {
            // Mode binding changes arrive here with their origin, which onModeChanged uses to tell
            // a selector pick from other updates.
            onModeChanged((Integer) value, origin);
        }

        final class ChangeWatcher
                implements DataListener {

            private ChangeWatcher() {
            }

            public final void updateApplyState() {
                // Apply is shown while either binding is dirty. The layout is rebuilt and children
                // laid out only when visibility actually flips, not on every edit.
                boolean isDirty = minControl.isDirty() || maxControl.isDirty();
                if (applyButton.isVisible() != isDirty) {
                    applyButton.setVisible(isDirty);
                    layout = buildLayout();
                    layoutChildren();
                }
            }

            @Override
            public final void dataChanged(Object value, Object origin) {
                // Target changes need no list rebuild; only the Apply state depends on them.
                Integer target = (Integer) value;
                updateApplyState();
            }
        }
    }
}
