/*
 * Builds a console on top of ConsoleBase. configure makes the routing panel and its timer-driven
 * updater, then starts the send subsystem through the overridable initSubsystems. Unless the
 * settings are headless, it also adds the oscillator bank, the USB status, the network settings
 * and the extension cards. Most other methods are factories that hand the base class the console's
 * parts. The routing panel is shared state: createSendTarget, createRouteConfig and the
 * OutputRouting updater all use the mixerPanel made in configure, so until configure has run they
 * see null.
 */
package lorviDex.consoles;

import lorviDex.data.AdapterFactory;
import lorviDex.cards.Cards;
import lorviDex.channel5.Channel;
import lorviDex.channelsupport.Validators;
import lorviDex.usersettings.MixerSettings;
import lorviDex.wingdevice.WingDevice;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.effect.EffectChain;
import lorviDex.fxrack.EffectContext;
import lorviDex.fxrack.FxBankGroup;
import lorviDex.wingdiscovery.IndexFormatter;
import lorviDex.wingdiscovery.PlainIndexFormatter;
import lorviDex.handlers.ChannelHandler;
import lorviDex.layers.LayerRegistry;
import lorviDex.meters3.MessageRouter;
import lorviDex.mix2.MixContext;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mixer7.SettingKeys;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.builder.NodeSource;
import lorviDex.monitor.OscillatorBank;
import lorviDex.processing.ProcessingContext;
import lorviDex.player.PlyEntry;
import lorviDex.meters3.PacketListener;
import lorviDex.observe.Property;
import lorviDex.params5.ConsoleProcessingContext;
import lorviDex.channel14.OutputRouting;
import lorviDex.channel14.RouteSource;
import lorviDex.channel14.Routing;
import lorviDex.rta2.RtaEnableControl;
import lorviDex.rta2.RtaSourceControl;
import lorviDex.runtime.RuntimeConfig;
import lorviDex.timeline.SceneUtils;
import lorviDex.scope.ScopeFilter;
import lorviDex.ui.SearchSource;
import lorviDex.sendeffects.SendEffectFactory;
import lorviDex.routesync.SendSync;
import lorviDex.group.Settings;
import lorviDex.setup.SetupTask;
import lorviDex.endpoint.Endpoint;
import lorviDex.analyzer.RtaHandle;
import lorviDex.holder.SourceBinding;
import lorviDex.storage.StorageManager;
import lorviDex.binding7.TableModel;
import lorviDex.tap2.TapControl;
import lorviDex.target.Target2;
import lorviDex.usb3.UsbPlayer;
import lorviDex.usb3.UsbRecorder;
import lorviDex.usb3.UsbStatus;
import lorviDex.util.ArrayUtil;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class RoutingBase extends ConsoleBase<MixerBase> {
    /**
     * Assigned in configure and null before it; send targets and the route config are built from
     * this panel.
     */
    public Routing mixerPanel;
    /**
     * Created in configure only for settings that are not headless; while it stays null,
     * getExtraPanels returns an empty array.
     */
    private OscillatorBank talkbackHolder;

    public RoutingBase(Target2 target) {
        super(target);
    }

    @Override
    public final void refreshState() {
        new SetupTask(this).run();
    }

    /** Runs {@link #configure}, which subclasses extend after calling super.configure. */
    @Override
    public final void loadSettings(MixerSettings settings) {
        configure(settings);
    }

    /**
     * Subclasses override this, call super first and then add their own parts; RoutingTalkback
     * likewise returns early for headless settings.
     */
    public void configure(MixerSettings settings) {
        mixerPanel = new Routing(this);
        var property = mixerPanel.getProperty();
        property.key = "routing";
        property.getLayout().getSpec().width = 24;
        this.outbox.addChild(mixerPanel, false);
        // Registered before the headless check, so the routing updater runs in headless mode too.
        this.timer.add(new OutputRouting(this, mixerPanel));
        // Also runs when headless; RoutingMixer overrides it to start SendLinker instead of
        // SendSync.
        initSubsystems();

        // Headless settings stop here, so talkbackHolder stays null and no cards or USB status are
        // added.
        if (settings.options.headless) return;

        talkbackHolder = new OscillatorBank(this);
        this.timer.add(new UsbStatus(this));
        // The network settings the setup's Network page (setup4.NetworkPage) looks up by type.
        this.timer.add(new lorviDex.settings.NetworkSettings());
        Cards extenders = new Cards(this);
        this.timer.add(extenders);
        // The cards' channels are appended after whatever stripFilters already holds.
        stripFilters = ArrayUtil.concat(stripFilters, extenders.channels);

        // The RTA enable control is created only while the engine is stopped; the new object is
        // not kept in a field.
        if (isEngineStopped())
            new RtaEnableControl(this);
    }

    @Override
    public final void restoreState(StorageManager storage, MixerSettings settings) {
        // The base class restores its state before the preferences group is looked up.
        super.restoreState(storage, settings);
        // RoutingTalkback binds a group under this key when not headless; if none is found, every
        // handler keeps its current listener.
        var group = this.outbox.getChildOf(SettingKeys.preferencesKey);
        if (group != null) {
            var output = group.getAdapterByName("mgOver");
            // Every channel whose mixer handler is a ChannelHandler gets the same mgOver adapter
            // as its listener; other handlers are skipped.
            for (var channel : this.channels)
                if (channel.mixer.handler instanceof ChannelHandler handler) handler.listener = output;
        }
    }

    protected void initSubsystems() {
        new SendSync(this);
    }

    @Override
    public final NodeSource createLayout(ScopeFilter scopeFilter) {
        return new SendEffectFactory(this, scopeFilter);
    }

    @Override
    public final Settings[] getExtraPanels() {
        return talkbackHolder == null ? new Settings[0] : talkbackHolder.oscillators;
    }

    @Override
    public final LayerRegistry createPresenter(MixContext mixContext) {
        return new TapControl(mixContext);
    }

    /**
     * Send channels and stereo channels get a default source; every other channel routes through
     * the panel with send index si.
     */
    @Override
    public final SourceBinding createSendTarget(Channel channel, int si) {
        if (channel.isSendChannel() || channel.isStereo())
            return new SourceBinding.DefaultSource();
        return new RouteSource(mixerPanel, channel, si);
    }

    @Override
    public final TableModel createRouteConfig() {
        return mixerPanel;
    }

    /**
     * A source slot found by findSourceSlot wins. Otherwise, with 16 mix and 8 matrix buses, si 26
     * gives ti 2 and the third node from createOutputs. si 10 gives ti -14, which returns an empty
     * endpoint, as does any ti at or past the node count.
     */
    @Override
    public final Endpoint resolveSlot(Channel channel, int si) {
        var node = findSourceSlot(channel, si);
        if (node != null)
            return new Endpoint(node, node.level, node.onParam, node.pan, node);
        // slots after the mix and matrix buses index the channel's own nodes
        int ti = si - (((WingDevice) model).mixBus.count + ((WingDevice) model).matrixBus.count);
        if (ti >= 0) {
            // Send channels have no slots of their own outputs.
            if (channel.isSendChannel()) return Endpoint.empty();
            var nodes = channel.mixer.createOutputs();
            if (ti < nodes.length) {
                var targetNode = nodes[ti];
                return new Endpoint(targetNode, targetNode.level, targetNode.onParam, targetNode.pan, targetNode);
            }
        }
        return Endpoint.empty();
    }

    @Override
    public final PlyEntry[] createStripFilters() {
        // Two entries in this order: the USB recorder, then the USB player.
        return new PlyEntry[]{new UsbRecorder(this), new UsbPlayer(this)};
    }

    /**
     * No session state at this level; RoutingMixerFollow overrides this with a scene controller.
     */
    @Override
    public SceneUtils createSessionState() {
        return null;
    }

    @Override
    public final ProcessingContext createControls() {
        return new ConsoleProcessingContext(this);
    }

    /**
     * Not final: RoutingMonitor and RoutingFollow substitute other effect context factories.
     */
    @Override
    public EffectChain<?> createEffects() {
        return new FxBankGroup(this, EffectContext::new);
    }

    /**
     * Builds eight groups with ids 0 to 7 under the prefixes mgrp.1 to mgrp.8. For id 2, for
     * example, the properties are mgrp.3.mute, a boolean starting false, and mgrp.3.name, a string
     * checked by the default validators. Each property is passed to the connection's onRemoved.
     */
    @Override
    public final MuteGroup[] createMuteGroups(MixerSettings mixerSettings) {
        var targets = new MuteGroup[8];
        for (int i = 0; i < targets.length; i++) {
            int id = i;
            Dispatcher dispatcher = getConnection();
            AdapterFactory adapters = metering;
            String prefix = "mgrp." + (id + 1);
            Property mutes = adapters.createBoolean(prefix + ".mute", false);
            dispatcher.onRemoved(mutes);
            Property name = adapters.createString(prefix + ".name", "", Validators.DEFAULT_VALIDATORS);
            dispatcher.onRemoved(name);
            targets[i] = new MuteGroup(mutes, name, id);
        }
        return targets;
    }

    @Override
    public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
        // Two new empty lists: no preamp settings and no routes.
        return new Pair<>(new ArrayList<>(), new ArrayList<>());
    }

    @Override
    public final RtaHandle createRta() {
        return new RtaSourceControl(this);
    }

    @Override
    public final SearchSource createExtras() {
        return null;
    }

    @Override
    public final int getChannelCount() {
        return 0;
    }

    /**
     * Not final; RoutingMixer returns a StringIndexFormatter instead.
     */
    public IndexFormatter createFaderFactory() {
        return new PlainIndexFormatter();
    }

    @Override
    public final MixerBase createModel() {
        return new WingDevice(getContext());
    }

    @Override
    public final PacketListener createRuntime() {
        // The target's settings must be a RuntimeConfig, or this cast throws ClassCastException.
        var target = (RuntimeConfig) this.target.getSettings();
        return new MessageRouter(this, target.sampleRate, target.options);
    }
}
