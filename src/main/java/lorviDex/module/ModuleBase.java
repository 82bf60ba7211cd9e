/*
 * Base console module: builds its parts through factory methods and wires channel links when
 * settings load. loadSettings walks five bus configs taken from the profile and links their
 * channels in pairs with a ChannelLinker and BypassLink.connect. It then applies bus config and
 * creates the connection-state listener, which detach later unregisters, so detach assumes
 * loadSettings has run. Unless extras are skipped it also creates the effect group, oscillator
 * settings and routing view. createControls adds TemperatureSettings to the timer before the
 * DynamicsParams that needs it.
 */
package lorviDex.module;

import lorviDex.bypass.BypassLink;
import lorviDex.channel6.Params;
import lorviDex.util.Pair;
import lorviDex.datamodel.PathUtil;
import lorviDex.effect.ModuleGroup;
import lorviDex.mixer7.PreampSettings;
import lorviDex.dl.profile.BaseProfile;

import java.util.ArrayList;
import java.util.List;

public class ModuleBase extends lorviDex.mixer7.ConsoleBase<lorviDex.mixer7.MixerBase> {
   public lorviDex.routing9.SourceCatalog view;
   private lorviDex.controls3.ConnectionStateListener scheduler;
   private lorviDex.oscillator.OscillatorSettings uiHandle;

   public ModuleBase(lorviDex.target.Target2 target, BaseProfile profile) {
      super(target);
      this.model = profile;
   }

   @Override
   public final void detach(lorviDex.usersettings.MixerSettings settings) {
      this.scheduler.eventBus.removeListener(this.scheduler);
      super.detach(settings);
   }

   @Override
   public final void loadSettings(lorviDex.usersettings.MixerSettings settings) {
      ModuleBase module = this;
      lorviDex.routing.BusRouteConfig[] configs = new lorviDex.routing.BusRouteConfig[]{((BaseProfile)module.model).inputs, ((BaseProfile)module.model).auxes, ((BaseProfile)module.model).fxBuses, ((BaseProfile)module.model).groups, ((BaseProfile)module.model).outputs};
      int configCount = configs.length;
      int groupIndex = 0;

      while(true) {
         // The loop ends after the five configs built above; only then are bus config, the
         // listener and the optional extras set up.
         if (groupIndex >= 5) {
            lorviDex.channel6.BusConfigurer.applyBusConfig(this);
            this.scheduler = new lorviDex.controls3.ConnectionStateListener(this, this.context.getStateMachine());
            lorviDex.mixer14.ParamBinder.attach(this);
            if (!settings.options.skipExtras) {
               this.effects.mixParameter = new ModuleGroup(this.effects);
               this.uiHandle = new lorviDex.oscillator.OscillatorSettings(this, this.createRouting());
               this.view = this.createView();
               if (this.view != null) {
                  // The view's page gets key routing and order 25 before being added to the
                  // outbox.
                  lorviDex.params.Param page = this.view.getProperty();
                  page.key = "routing";
                  page.getLayout().order = 25;
                  this.outbox.addChild(this.view, false);
               }
            }

            return;
         }

         // link is reset for each group, so a right-hand channel always uses the linker made for
         // its left partner.
         List members = sliceChannels(configs[groupIndex], this.channels);
         lorviDex.link.ChannelLinker link = null;

         // Channels are linked in consecutive pairs: even index is the left side, the next one its partner
         for(int index = 0; index < members.size(); ++index) {
            lorviDex.channel5.Channel channel;
            // Every channel here must carry a BypassLink as its route.
            BypassLink bypass = (BypassLink)(channel = (lorviDex.channel5.Channel)members.get(index)).route;
            boolean isFirst;
            if (index % 2 == 0) {
               isFirst = true;
            } else {
               isFirst = false;
            }

            if (isFirst) {
               // Needs an even number of members: with an odd count, the last even index reads
               // past the end of the list.
               lorviDex.channel5.Channel partner = (lorviDex.channel5.Channel)members.get(index + 1);
               // Matches type-14 parameters, preamp trim and invert, and everything below the headamp path
               link = new lorviDex.link.ChannelLinker(module, channel, partner, new lorviDex.link.LinkOptions(), (name, param) -> {
                  if (param.getType() == 14
                          || name.equals(PathUtil.join("preamp", ((Params.PhaseParams)null).trim))
                          || name.equals(PathUtil.join("preamp", ((Params.PhaseParams)null).inverted))
                          || name.startsWith(((Params.HeadampParams)null).headamp.key + ".")) {
                     return true;
                  } else {
                     return false;
                  }
               });
               // The linker is started, enabled and configured before connect, so the watcher
               // created in connect works on a running gate.
               link.start();
               link.options.enabled = true;
               link.configure(true, false);
               bypass.connect(channel, partner, true, link);
            } else {
               // Pairs the odd channel with the one before it, using the linker built on the
               // previous iteration.
               bypass.connect((lorviDex.channel5.Channel)members.get(index - 1), channel, false, link);
            }
         }

         ++groupIndex;
      }
   }

   protected lorviDex.routing9.SourceCatalog createView() {
      return new lorviDex.routing9.SourceCatalog(this);
   }

   @Override
   public final lorviDex.effect.EffectChain<?> createEffects() {
      return new lorviDex.patch.ModuleEffectChain(this);
   }

   @Override
   public final lorviDex.data.AdapterFactory createMetering() {
      return new lorviDex.slider.FloatBitsHolder(getConnection());
   }

   @Override
   public final lorviDex.builder.NodeSource createLayout(lorviDex.scope.ScopeFilter filter) {
      return new lorviDex.layout5.ProgramBuilderFactory(this, filter);
   }

   @Override
   public final lorviDex.group.Settings[] getExtraPanels() {
      // Holds null if loadSettings has not run or extras were skipped.
      return new lorviDex.group.Settings[]{this.uiHandle};
   }

   @Override
   public final lorviDex.holder.SourceBinding createSendTarget(lorviDex.channel5.Channel channel, int idx) {
      return new lorviDex.routing9.SourceSelector(this, channel, idx);
   }

   @Override
   public final lorviDex.binding7.TableModel createRouteConfig() {
      // May be null, as in MonoModule, or when extras were skipped.
      return this.view;
   }

   @Override
   public final lorviDex.refresh.Refresher createRefresher() {
      return new lorviDex.refresh.ModelRefresher(this.model);
   }

   @Override
   public final lorviDex.timeline.SceneUtils createSessionState() {
      return new lorviDex.controls3.SnapshotManager(this);
   }

   @Override
   public lorviDex.processing.ProcessingContext createControls() {
      this.timer.add(new lorviDex.controls3.TemperatureSettings(this));
      return new lorviDex.dynamics5.DynamicsParams(this);
   }

   @Override
   public final lorviDex.mutegroup.MuteGroup[] createMuteGroups(lorviDex.usersettings.MixerSettings settings) {
      lorviDex.device3.ConfigLayout layout = this.createRouting();
      // Makes one mute group per profile slot, each with a registered enabled flag and a
      // registered name built with BlockFactory(15).
      lorviDex.mutegroup.MuteGroup[] groups = new lorviDex.mutegroup.MuteGroup[((BaseProfile)this.model).slotCount];

      for(int i = 0; i < groups.length; ++i) {
         lorviDex.observe.Property enabled = this.adapters.createBoolean(layout.cfgPathForIndex(i), false);
         getConnection().register(enabled);
         lorviDex.observe.Property name = this.adapters.createString(layout.namePathForIndex(i), "", new lorviDex.blocks.BlockFactory(15));
         getConnection().register(name);
         groups[i] = new lorviDex.mutegroup.MuteGroup(enabled, name, i);
      }

      return groups;
   }

   @Override
   public Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
      lorviDex.device3.ConfigLayout layout;
      (layout = this.createRouting()).setType(((BaseProfile)this.model).inputBus);
      ArrayList<PreampSettings> strips = new ArrayList<>();

      for(int i = 0; i < ((BaseProfile)this.model).inputBus.count; ++i) {
         layout.setLevel(i);
         strips.add(new lorviDex.routing9.ChannelStrip(this, layout));
      }

      return new Pair<>(strips, null);
   }

   @Override
   public final lorviDex.rta.RtaState createRta() {
      return new lorviDex.panels.ModuleAnalyzer(this);
   }

   @Override
   public final lorviDex.ui.SearchSource createExtras() {
      return null;
   }

   @Override
   public final int getChannelCount() {
      return 31;
   }

   public lorviDex.device3.ConfigLayout createRouting() {
      // A new layout is built on every call from the profile, a CompactOpTable and a ParamTable
      // for route 0; subclasses replace it.
      return new lorviDex.device3.ConfigLayout(this.model, new lorviDex.layout5.CompactOpTable((BaseProfile)this.model), new ParamTable((BaseProfile)this.model, 0));
   }

   @Override
   public final lorviDex.mixer7.MixerBase createModel() {
      return (BaseProfile)this.model;
   }

   @Override
   public final lorviDex.dl.ui.DeviceSignature createRuntime() {
      return new lorviDex.dl.ui.DeviceSignature(this);
   }
}
