/*
 * Builds an options node that offers one AMM mixer section as a mixer source, plus a global
 * follow-fader setting. The constructor registers an integer parameter on the effects module's
 * connection and wraps it in a DataFactory to get the boolean followFader property. getParams
 * exposes that property as the only entry of a "Global" group. The constructor then creates the
 * single AmmSection, which getMixers returns, and adds it as a child. The section reads its own
 * boolean state from the module's meters, wraps it as its enabled and active property, and
 * collects each input-bus channel's AMM control as its send list. getChannels, getLevel and
 * getSendChannels return null.
 */
package lorviDex.amm2;

import lorviDex.bindings.DataFactory;
import lorviDex.bindings.MuteParamControl;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.choice.ChoiceOption;
import lorviDex.datamodel.ContainerNode;
import lorviDex.console6.EffectsModule;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.mixerlist.MixerItem;
import lorviDex.mixerlist.MixerSource;
import lorviDex.observe.Property;
import lorviDex.param.IntParam;
import lorviDex.reader.DeviceText;
import lorviDex.settings4.BaseSetting;
import lorviDex.settings4.ItemList;

import java.util.ArrayList;
import java.util.List;

public final class AmmOptions extends ContainerNode implements MixerSource {
   public final Property<Boolean> followFader;

   public final MixerItem[] sections;

   public AmmOptions(EffectsModule effectsModule, DeviceText deviceText) {
      IntParam followFaderParam
         = new IntParam(effectsModule.getConnection(), DeviceText.rootId(), 0, 0);
      effectsModule.getConnection().register(followFaderParam);

      this.followFader = new DataFactory(followFaderParam, 1, 0);
      this.sections = new MixerItem[]{new AmmSection(effectsModule, deviceText)};

      addChildren(this.sections);
   }

   @Override
   public final List<ChannelControl> getChannels() {
      return null;
   }

   @Override
   public final Property<Integer> getLevel() {
      return null;
   }

   @Override
   public final MixerItem[] getMixers() {
      return sections;
   }

   @Override
   public final List<ItemList<BaseSetting<?>>> getParams() {
      // Each call builds a new list and group, so callers never share setting objects, though
      // every setting wraps the same followFader property.
      List list = new ArrayList<>();
      ItemList p = new ItemList<BaseSetting<?>>("Global");

      list.add(p);
      p.add(new BaseSetting<>("Follow Fader", followFader));

      return list;
   }

   static final class AmmSection extends ContainerNode implements MixerItem {

      private final Property<Boolean> followFader;

      private final List<ChannelControl> items = new ArrayList<>();

      public AmmSection(EffectsModule effectsModule, DeviceText deviceText) {
         Property<Boolean> followFaderState = (effectsModule.meters.getProperty(deviceText.formatTriple(0x2A0C, 0, 0), false));
         effectsModule.getConnection().register(followFaderState);

         followFader = new MuteParamControl(followFaderState);
         addTypedProperty(Params.enabled, followFader);

         List<Channel> result = effectsModule.createPresenter(effectsModule.model.inputBus);
         for (Channel channel : result) {
            // This is the control that PhoneSettings binds under the same key when a channel's bus
            // has slot 12.
            ChannelControl control = channel.properties.getChildOf(
               Params.AmmParams.ammSettings
            );
            items.add(control);
         }
      }

      @Override
      public final List<ChannelControl> getSendList() {
         return items;
      }

      @Override
      public final String getDisplayName() {
         return "AMM";
      }

      @Override
      public final Property<Boolean> getActive() {
         return followFader;
      }

      @Override
      public final List<ChoiceOption<Channel>> getSendChannels() {
         return null;
      }

   }

}
