/*
 * Last step of the settings chain GeneralSettings, ClockSettings, MuteControl: it adds the mixer's
 * name as a string preference registered with the dispatcher.
 */
package lorviDex.mixer20;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.blocks.BlockFactory;
import lorviDex.sections.DefaultSection;
import lorviDex.mixer19.UserRoutingMixerApp;
import lorviDex.observe.Property;
import lorviDex.settings4.BaseSetting;
import lorviDex.settings4.ItemList;

import java.util.List;

/**
 * The name of the mixer.
 */
public final class MixerName extends MuteControl {
   private final Property<String> name;

   public MixerName(Dispatcher console, UserRoutingMixerApp mixerConsole) {
      super(console, mixerConsole);
      name = mixerConsole.metering.createString("/-prefs/name", "", new DefaultSection(), new BlockFactory(20));
      console.register(name);
   }

   @Override
   public final List<ItemList<BaseSetting<?>>> getFilters() {
      List<ItemList<BaseSetting<?>>> list = super.getFilters();
      // Index 0 is the General group, which GeneralSettings.getFilters always adds first, so Name
      // appears after RTC, Initialize and, when present, Lock.
      list.get(0).add(new BaseSetting<>("Name", name).setGroup("Sets the name of the mixer"));
      return list;
   }
}
