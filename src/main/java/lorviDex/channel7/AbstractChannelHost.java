/*
 * Builds the mixer host for a HardwareContext model and ties the subclass's data source and
 * presenter into the base mixer's setup steps. createPresenter(ScopeFilter) asks the subclass for
 * a data source and registers it in timer. restoreState and createMuteGroups later look that data
 * source up in timer, so they expect that call to have run first. restoreState binds automix to
 * every input and, unless the config is disabled, builds the subclass presenter and a preset
 * manager. applySettings points each solo toggle at the PAFL bus chosen through the "pafl"
 * setting, which getSettingDescriptors offers with one choice per bus.
 */
package lorviDex.channel7;

import lorviDex.amm.AmmChannel;
import lorviDex.amm.AmmMixer;
import lorviDex.avantis2.HardwareContext;
import lorviDex.binding7.Linker;
import lorviDex.routing.BusRouteConfig;
import lorviDex.cache.Cache;
import lorviDex.cache.FileCache;
import lorviDex.cache.MemoryCache;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.channels2.LocalizedStrings;
import lorviDex.client.BaseClient;
import lorviDex.error.SetupException;
import lorviDex.console2.MixerController;
import lorviDex.mixer11.BaseMixer;
import lorviDex.mixer14.ParamBinder;
import lorviDex.mixer7.SettingKeys;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.mutegroup.MuteGroupSlot;
import lorviDex.node.Node2;
import lorviDex.observe.Property;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.ports.PortMap;
import lorviDex.usersettings.MixerSettings;
import lorviDex.presets2.PresetManager;
import lorviDex.routing4.RoutingBase;
import lorviDex.routing4.TrackRouting;
import lorviDex.scope.Scope;
import lorviDex.scope.ScopeFilter;
import lorviDex.settings4.Setting;
import lorviDex.params.Param;
import lorviDex.sources.ChannelSource;
import lorviDex.storage.StorageManager;
import lorviDex.target.Target2;
import lorviDex.params7.ToggleBinding;
import lorviDex.transport4.Transport;

import java.io.IOException;
import java.util.List;

/**
 * T is the concrete model type, reached through the inherited model field.
 */
public abstract class AbstractChannelHost<T extends HardwareContext> extends BaseMixer<T> {

  /**
   * Create a mixer for the given target
   */
  public AbstractChannelHost(final Target2 target) {
    super(target);
    // Its mute groups are its own (createMuteGroups), not its channels' DCA switches, which
    // tap.ChannelMeterBuilder takes as mute group switches on a console that isn't mutable.
    config.mutable = true;
  }

  @Override
  public final void attachEngine(final BaseClient<?, ?> client) {
    super.attachEngine(client);
    // Loopback clients keep the model's current host; any other client must be a MixerController,
    // or the cast below throws.
    if (client.isLoopback()) {
      return;
    }
    final Transport transport = ((MixerController) client).getTransport();
    model.setHost(transport.host);
  }

  /**
   * Builds and registers a new data source on every call, then maps scope indices.
   */
  @Override
  public final void createPresenter(final ScopeFilter filter) throws SetupException {
    LocalizedStrings<?> dataSource = createDataSource();
    timer.add(dataSource);
    // Each scope's value is recomputed from its untouched original, so running this again gives
    // the same mapping; a filter that is not allowed leaves every scope unchanged.
    if (filter.allowed) {
      for (final Scope scope : filter.scopes) {
        scope.value = channelIndex(scope.original);
      }
    }
  }

  @Override
  public void restoreState(final StorageManager storageManager, final MixerSettings settings) {
    mapChannels();
    final LocalizedStrings<?> dataSource = timer.find(LocalizedStrings.class);
    // Each input carries the automix settings (amm.AmmChannel) that AmmMixer reads from it.
    final List<Channel> inputs = createPresenter(model.inputBus);
    for (int i = 0; i < inputs.size(); i++) {
      inputs.get(i).properties.bindTo(new AmmChannel(this, dataSource.getLocale(), i), Params.AmmParams.ammSettings);
    }
    final AmmMixer controller = new AmmMixer(this, dataSource.getLocale());
    // The automix parameter gets order 23 and is committed before the controller is bound to the
    // outbox under the automix key.
    final Param slot = controller.getProperty();
    slot.order = 23;
    slot.commit();
    outbox.bindTo(controller, SettingKeys.automixKey);
    // The mask has one byte per pair of main ports, with only the last byte set; for example, 16
    // main ports give 8 bytes with mask[7] = 1.
    if (isEngineStopped()) {
      byte[] mask = new byte[model.mainPorts.count / 2];
      mask[mask.length - 1] = 1;
      applyMask(mask);
    }
    // A disabled config keeps the automix bindings made above but gets no presenter and no preset
    // manager.
    if (config.disabled) {
      return;
    }
    // Calls the abstract overload with the data source found in timer, not with a new one.
    createPresenter(dataSource);
    attachOutput(dataSource, storageManager);
  }

  @Override
  public final void loadSettings(final MixerSettings settings) {
    // ParamBinder is attached only when the general settings are not disabled.
    if (settings.general.disabled) {
      return;
    }
    ParamBinder.attach(this);
  }

  protected void attachOutput(final LocalizedStrings<?> dataSource, final StorageManager storageManager) {
    // Memory cache is used without a storage manager and also when FileCache fails with an
    // IOException.
    Cache cache = new MemoryCache();
    if (storageManager != null) {
      try {
        cache = new FileCache(storageManager);
      } catch (IOException e) {
        cache = new MemoryCache();
      }
    }
    // A preset manager is added only when the data source has an output.
    if (dataSource.getOutput() != null) {
      timer.add(new PresetManager(dataSource, this, cache));
    }
  }

  @Override
  public final void applySettings(final MixerSettings settings) {
    super.applySettings(settings);
    // A missing "pafl" entry gives bus 0.
    final int paflIndex = settings.extraData.getInt("pafl", 0);
    // Point each solo toggle at the configured PAFL bus
    final Channel[] channels = this.channels;
    for (Channel channel : channels) {
      final Property solo = channel.enabled;
      // Only channels whose enabled property is a ToggleBinding are retargeted; all others are
      // left as they are.
      if (!(solo instanceof ToggleBinding)) {
        continue;
      }
      final ToggleBinding soloBinding = (ToggleBinding) solo;
      // Recorded before detaching so that only bindings that had listeners are reattached and
      // notified.
      final boolean connected = soloBinding.listenerCount() > 0;
      soloBinding.detach();
      int sourceIndex = paflIndex;
      // Out-of-range indices fall back to the first source; for example, pafl 5 with 4 sources, or
      // pafl -1, selects sources[0].
      if (sourceIndex < 0 || sourceIndex >= soloBinding.sources.length) {
        sourceIndex = 0;
      }
      soloBinding.source = soloBinding.sources[sourceIndex];
      if (connected) {
        soloBinding.attach();
        soloBinding.notifyListeners((Object) soloBinding);
      }
    }
  }

  @Override
  public final List<Setting> getSettingDescriptors() {
    final List<Setting> settings = super.getSettingDescriptors();
    final T mixer = model;
    // One choice per bus, labelled from 1 while the index counts from 0; 4 buses give labels "1"
    // to "4" with indices 0 to 3, which matches the index applySettings reads.
    final ChoiceItem[] options = new ChoiceItem[mixer.getBusCount()];
    for (int i = 0; i < options.length; i++) {
      options[i] = new ChoiceItem(String.valueOf(i + 1), i, i);
    }
    final AssistOption option = new AssistOption("PAFL", options);
    final Setting paflOption = new Setting("pafl", "PAFL Bus", "PAFL bus which should be used by the solo button");
    paflOption.converter = option;
    settings.add(paflOption);
    return settings;
  }

  /**
   * Called once per createPresenter(ScopeFilter); the result is what later lookups of
   * LocalizedStrings in timer find.
   */
  protected abstract LocalizedStrings<?> createDataSource();

  /**
   * Receives the data source registered in timer; it is called from restoreState only when the
   * config is not disabled.
   */
  protected abstract void createPresenter(LocalizedStrings<?> dataSource);

  /**
   * Creates a Linker plus one routing per port group of the model, each paired with a port list
   * from source, all sharing the same connection and router; none of the created objects are kept
   * here.
   */
  protected final void createParameters(final PortMap source, final RoutingBase router) {
    new Linker(router, this);
    final HardwareContext mixer = model;
    // Main ports are routed twice, index 0 with ports A and index 1 with ports B; every other
    // group uses index 0.
    new TrackRouting(mixer.mainPorts,
        0,
        source,
        source.getPortsA(),
        getConnection(),
        this,
        router);
    new TrackRouting(mixer.mainPorts,
        1,
        source,
        source.getPortsB(),
        getConnection(),
        this,
        router);
    new TrackRouting(mixer.auxPorts,
        0,
        source,
        source.getPortsC(),
        getConnection(),
        this,
        router);
    new TrackRouting(mixer.fxPorts,
        0,
        source,
        source.getPortsD(),
        getConnection(),
        this,
        router);
    new TrackRouting(mixer.matrixPorts,
        0,
        source,
        source.getPortsE(),
        getConnection(),
        this,
        router);
    new TrackRouting(mixer.dcaPorts,
        0,
        source,
        source.getPortsF(),
        getConnection(),
        this,
        router);
    // This routing is built from the main bus, the selected bus and the bus selectors rather than
    // from a single port group.
    new TrackRouting.ExtendedTrackRouting(BusRouteConfig.create(mixer.mainBus,
                                                                mixer.selectedBus,
                                                                mixer.busSelectors),
                                                                source,
                                                                source.getPortsG(),
                                                                getConnection(),
                                                                this,
                                                                router);

    new TrackRouting(mixer.meterPorts,
        0,
        source,
        source.getPortsH(),
        getConnection(),
        this,
        router);
    new TrackRouting(mixer.extraPorts,
        0,
        source,
        source.getPortsI(),
        getConnection(),
        this,
        router);
  }

  @Override
  public final Node2 getSelectedChannel() {
    final HardwareContext mixer = model;
    // Without a selected bus, fall back to the main bus, then to "Main"
    if (mixer.selectedBus.count == 0) {
      if (mixer.mainBus.count == 0) {
        return new Node2.Named("Main");
      }
      // The bus offset indexes straight into channels, so it has to lie within that array.
      return channels[mixer.mainBus.offset];
    }
    return channels[mixer.selectedBus.offset];
  }

  @Override
  public final MuteGroup[] createMuteGroups(final MixerSettings settings) {
    final LocalizedStrings<?> dataSource = timer.find(LocalizedStrings.class);
    // The count is fixed at eight, whatever the settings hold.
    final MuteGroup[] muteGroups = new MuteGroup[8];
    final HardwareContext model = this.model;
    for (int i = 0; i < muteGroups.length; i++) {
      // Group i uses the data source channel just past the slot range; a slot range count of 64
      // gives channels 64 to 71.
      final ChannelSource channel = dataSource.getChannel(
          model.slotRange,
          model.slotRange.count + i,
          model.slotRange.count + i);
      // The meter key is "label/subtitle"; it is registered with the connection before being
      // wrapped in the slot.
      final Property meter = metering.getOrCreate(channel.getLabel() + "/" + channel.getSubtitle(),
          false);
      getConnection().register(meter);
      muteGroups[i] = new MuteGroupSlot(meter, i, settings);
    }
    return muteGroups;
  }
}
