/*
 * Builds one channel track on the effects module, choosing each section by slot numbers checked
 * with hasSlot, the same ids PhoneTaskList pairs with buses. The constructor gets the port from
 * the given factory, then registers a boolean metering property at the port's master link and
 * wraps it as the track's links. Each create override returns its section from the matching
 * factory when its slot is present and null otherwise. After the base setup, onNodeReady adds the
 * optional quick channel, AMM, bus config and limiter sections and adjusts slot and visibility for
 * some modes. Mode 100 replaces the source with a fixed name.
 */
package lorviDex.phones;

import lorviDex.amm2.AmmSectionBuilder;
import lorviDex.bindings.NullGuardBinding;
import lorviDex.builder.NodeBuilder;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.BypassRoute;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.Params;
import lorviDex.channel8.BusChannelFactory;
import lorviDex.channel8.BusConfig;
import lorviDex.channel8.BusConfigFactory;
import lorviDex.channel8.BypassFactory;
import lorviDex.channel8.CompressorFactory;
import lorviDex.channel8.GainArrayFactory;
import lorviDex.channel8.LimiterFactory;
import lorviDex.channel8.ModelSelectorFactory;
import lorviDex.channel8.QuickChannelFactory;
import lorviDex.channel8.QuickChannelState;
import lorviDex.channel8.SourceFactory;
import lorviDex.channel8.TapGroupBuilder;
import lorviDex.channel8.ToneControlFactory;
import lorviDex.channel8.TypeFilterFactory;
import lorviDex.channel9.TrackBase;
import lorviDex.data.DelegatingAdapter;
import lorviDex.data.DataAdapter;
import lorviDex.control.Controllable;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.console6.EffectsModule;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.observe.Property;
import lorviDex.reader.ChannelText;
import lorviDex.routing.BusRouteConfig;
import lorviDex.util.Functions;
import lorviDex.band.InputView;

public final class PhoneSettings extends TrackBase<EffectsModule, ChannelText> {

   public PhoneSettings(
      PhoneFactory phoneFactory,
      BusRouteConfig busRouteConfig, PhoneTaskList phoneTaskList,
      Functions.Function2<ChannelText, NodeBuilder<?>> portFactory) {
      // The field initializers (model, module, settings) run right after this call and before port
      // and links are set, so they must not rely on either.
      super(phoneFactory, busRouteConfig, phoneTaskList);

      // The port must exist before the link property is made, since the master link id comes from
      // it.
      this.port = portFactory.get(this);
      Property<Boolean> link = context.metering.createBoolean(port.masterLink(), false);
      factory.register(link);
      this.links = new TrackModel.Links(new TrackModel.Link(link));
   }

   /** The bus the track builds (see {@link TrackModel}), under the name the section factories read. */
   public final TrackModel model = new TrackModel(this);
   /** The same bus, under the name this builder reads. */
   public final TrackModel module = model;
   /** The track's links: master is its bus's stereo link, which the odd channels follow. */
   public final TrackModel.Links links;
   /** The track's delay setting: its time takes the console's delay range ({@code id}). */
   private final DelaySetting settings = new DelaySetting(style.delayRange);

   /** A delay setting, by the value type of its time. */
   private static final class DelaySetting {
      final lorviDex.choice.Choices id;

      DelaySetting(lorviDex.choice.Choices id) {
         this.id = id;
      }
   }

   /** The name of the channel being built (bus name and label), which its source shows while no name is stored. */
   private String getKind() {
      return describe();
   }

   @Override
   public final RouteInfo createLocation() {
      RouteInfo routeInfo = super.createLocation();
      routeInfo.currentIndex = slot;
      routeInfo.selected = module.selection;

      return routeInfo;
   }

   @Override
   public final void onNodeReady(Channel channel) {
      QuickChannelState quickChannelState;
      BusConfig busConfig;
      ChannelControl channelControl;
      DynamicsControls dynamicsControls;

      super.onNodeReady(channel);
      // Mode 100 tracks lose the channel's slot; createLayout gives the same mode a fixed name.
      if (module.mode == 100) {
         channel.slot = null;
      }
      if (enabled) {
         if (hasSlot(9)) {
            quickChannelState = new QuickChannelFactory(this).create();
            channel.properties.addChild(quickChannelState, false);
         }
         // Unlike the plain children, the AMM control is bound under Params.AmmParams.ammSettings,
         // the key AmmOptions' section reads from each input-bus channel; PhoneTaskList lists id
         // 12 for the input bus only.
         if (hasSlot(12)) {
            channelControl = new AmmSectionBuilder(this).build();
            channel.properties.bindTo(channelControl, Params.AmmParams.ammSettings);
         }
         if (hasSlot(13)) {
            busConfig = new BusConfigFactory(this).create();
            channel.properties.addChild(busConfig, false);
         }
         if (hasSlot(5)) {
            dynamicsControls = new LimiterFactory(this).create();
            channel.properties.addChild(dynamicsControls, false);
         }
      }

      // When the context's model name equals the string checked here, the method returns before
      // the mode 1 rule, so the track at index 1 stays visible.
      if (context.getContext().getModelName().equals("CQ-20")) {
         return;
      }
      if (module.mode == 1 && index == 1) {
         channel.visible = false;
      }
   }

   @Override
   public final Property<Boolean> createCondition() {
      // Without slot 8 the track has no condition property; otherwise a metered boolean defaulting
      // to false is used.
      if (!hasSlot(8)) {
         return null;
      }

      Property<Boolean> property
         = context.meters.getProperty(this.port.paramId(0x170C, this.port.baseIndex(), 0), false);
      this.factory.register(property);

      return property;
   }

   @Override
   public final BypassRoute createOptions() {
      if (hasSlot(16)) {
         return new BypassFactory(this).create();
      }
      return null;
   }

   @Override
   public final InputRouting createLayout() {
      if (module.mode == 100) {
         InputRouting inputRouting = new InputRouting();
         // The name is built from index, so index 0 gives "Phones 1"; the null guard and the
         // empty-string default wrap that name adapter.
         inputRouting.setPropertyValue(
            new DelegatingAdapter<String>(
               new NullGuardBinding(
                  DataAdapter.named("Phones " + (index + 1))),
               ""));
         return inputRouting;
      }

      // Other modes take their source from SourceFactory, labelled with the bus name and label
      // from describe().
      return new SourceFactory(this, getKind()).create();
   }

   @Override
   public final FilterSettings createDescriptor() {
      if (hasSlot(0)) {
         return new BusChannelFactory(this).create();
      }
      return null;
   }

   @Override
   public final AbstractChannelFactory<?> createCollector() {
      // The collector is made for every track, unlike the slot-gated sections.
      return new TapGroupBuilder(this);
   }

   @Override
   public final Document2 createOutput() {
      if (hasSlot(2)) {
         return new ToneControlFactory(this).create();
      }
      return null;
   }

   @Override
   public final DynamicsControls createMode() {
      if (hasSlot(4)) {
         return new CompressorFactory(this).create();
      }
      return null;
   }

   @Override
   public final InputView createFilter() {
      // PhoneTaskList lists id 3 for input and aux buses and id 17 for the FX return bus alone, so
      // either one brings in the type filter.
      if (hasSlot(3) || hasSlot(17)) {
         return new TypeFilterFactory(this).create();
      }
      return null;
   }

   @Override
   public final Controllable createEqGate() {
      if (hasSlot(11)) {
         return new ModelSelectorFactory(this).create();
      }
      return null;
   }

   @Override
   public final EqProperties createCounter() {
      // No counter section is built for any bus.
      return null;
   }

   @Override
   public final DelayControls createDelayPolicy() {
      if (hasSlot(6)) {
         DelayControls delayControls = new DelayControls();
         // The delay time is read at the port's channel id and typed by the console delay range
         // held in settings.
         Property<Float> property =
            context.meters.getProperty(port.getChannelId(), settings.id);
         factory.register(property);
         delayControls.setTime(property);

         return delayControls;
      }
      return null;
   }

   @Override
   public final GroupRouting createGroups() {
      if (!hasSlot(14)) {
         return null;
      }

      return new GainArrayFactory(this).create();
   }

   @Override
   public final int isEnabledFor() {
      // This is the same base index createCondition builds its parameter id from.
      return port.baseIndex();
   }

}
