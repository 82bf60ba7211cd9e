/*
 * Models a fixed bank of numbered slots exposed as a scene set, with labels and selection driven
 * over the host's connection. The constructor creates one entry per index and registers an int
 * property; each new value of that property clears the label of the slot it names. The
 * current-index and count properties are left null here, and whoever builds the panel must assign
 * them, as the factories do. Remove, select and rename send messages built from paths resolved by
 * the host's PathResolver and do not edit the slot list themselves.
 */
package lorviDex.effects5;

import lorviDex.data.EmptyAdapter;
import lorviDex.encoder.PathResolver;
import lorviDex.processor.ProcessorState;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observable.ObservableList;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.service2.ServiceKey;
import lorviDex.timeline.SceneEntry;
import lorviDex.timeline.SceneItem;
import lorviDex.timeline.SceneSet;
import lorviDex.timeline.SceneUtils;

@ServiceKey(
   value = "show"
)
public class ChannelPanel extends SceneUtils implements SceneSet {
   /**
    * Holds one entry per slot index, from 0 to slotCount-1, created at construction.
    */
   public final ObservableList<SceneEntry> slots = new ObservableList();
   protected final ConsoleBase<?> host;
   public Property<Integer> primaryParam;
   public Property<Integer> secondaryParam;
   /**
    * Looked up from the host's timer rather than passed in, so it can differ from the resolver a
    * factory uses for its own properties.
    */
   protected final PathResolver paramIds;

   ChannelPanel(ConsoleBase<?> host, int slotCount) {
      this.host = host;
      this.paramIds = host.timer.find(PathResolver.class);

      for(int i = 0; i < slotCount; ++i) {
         this.slots.add(new SceneEntry(i));
      }

      Property clearIndex = host.metering.createInt(this.paramIds.getDefaultPath(), 0);
      host.getConnection().register(clearIndex);
      // Clears the label of the slot named by the new value
      clearIndex.addListener((DataListener<Integer>) (index, source) -> {
         // Out-of-range values, such as -1 or 100 with 100 slots, are ignored rather than
         // throwing.
         if (index < 0 || index >= this.slots.size()) {
            return;
         }

         this.slots.get(index).label.setValue((String)null, (Object)null);
      });
   }

   @Override
   public final boolean canUndo() {
      return true;
   }

   @Override
   public final boolean canRedo() {
      return false;
   }

   @Override
   public final <T extends SceneSet> T getItemAt(int index) {
      return (T) this;
   }

   @Override
   public final Property<Integer> getCurrentIndex() {
      return this.primaryParam;
   }

   @Override
   public final Property<Integer> getCount() {
      return this.secondaryParam;
   }

   @Override
   public final ObservableList<? extends SceneItem> getScenes() {
      return this.slots;
   }

   @Override
   public final int getSize() {
      return this.slots.size();
   }

   @Override
   public final SceneItem getScene(int index) {
      return this.slots.get(index);
   }

   @Override
   public void remove(int index) {
      // Only sends a message at the slot's indexed path; the entry stays in the slot list.
      this.host.getConnection().send(EmptyAdapter.named(this.paramIds.getIndexedPath(index)));
   }

   @Override
   public final void select(int index) {
      this.host.getConnection().send(EmptyAdapter.named(this.paramIds.getIndexedAltPath(index)));
   }

   @Override
   public final void setName(int index, String name) {
      if (this.host.isEngineStopped()) {
         return;
      }

      ProcessorState state = (ProcessorState)this.host.getEngine().getState();
      SceneEntry entry;
      // A selectable slot gets its path written first, and a named write follows only when the
      // name differs from its label; any other slot gets both in one combined write.
      if ((entry = this.slots.get(index)).isSelectable()) {
         this.paramIds.writePath(index, this.host.getConnection());
         if (!entry.label.getValue().equals(name)) {
            this.paramIds.writeNamedPath(index, name, state);
         }

      } else {
         this.paramIds.writeNamedPathBoth(index, name, this.host.getConnection(), state);
      }
   }

   @Override
   public final int indexAfter(int index) {
      return nextSelectable(this.slots, index);
   }

   @Override
   public final int indexBefore(int index) {
      return previousSelectable(this.slots, index);
   }
}
