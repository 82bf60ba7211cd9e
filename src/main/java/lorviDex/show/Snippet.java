package lorviDex.show;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.items.ListItem;
import lorviDex.mixer19.AbstractMixerApp;
import lorviDex.observe.Property;
import lorviDex.timeline.SceneItem;

/**
 * One snippet of the show file under its path ("/-show/showfile/snippet/000" for the first): its
 * name and the four masks a save writes (channel mutes, fx channels, bus masters, DCA masters),
 * each under the snippet's path by that name. A snippet is selectable while it has a name.
 */
public final class Snippet implements SceneItem {
   public final int index;
   public final Property<String> name;
   public final Property<Integer> first;
   public final Property<Integer> second;
   public final Property<Integer> third;
   public final Property<Integer> fourth;

   public Snippet(final String id, final int index, final AbstractMixerApp host, final Dispatcher dispatcher, final int mode) {
      this.index = index;
      // The name and each mask are registered with the dispatcher in the given mode.
      name = host.metering.createString(id + "/name", "", new ListItem[0]);
      dispatcher.register(name, mode);
      // Each mask starts at 0.
      first = host.metering.createInt(id + "/channelMute", 0);
      dispatcher.register(first, mode);
      second = host.metering.createInt(id + "/fxChannels", 0);
      dispatcher.register(second, mode);
      third = host.metering.createInt(id + "/busMasters", 0);
      dispatcher.register(third, mode);
      fourth = host.metering.createInt(id + "/dcaMasters", 0);
      dispatcher.register(fourth, mode);
   }

   @Override
   public final int getIndex() {
      return index;
   }

   @Override
   public final Property<String> getLabel() {
      return name;
   }

   @Override
   public final String getText() {
      // Numbered from 1 for display, e.g. index 0 named "Intro" gives "1 Intro".
      return (index + 1) + " " + name.getValue();
   }

   @Override
   public final boolean isSelectable() {
      final String value = name.getValue();
      // Both a null name and an empty name leave the snippet unselectable.
      return value != null && !value.isEmpty();
   }
}
