package lorviDex.show;

import lorviDex.call.CallCodec;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.format.Formatter2;
import lorviDex.items.ListItem;
import lorviDex.mixer19.AbstractMixerApp;
import lorviDex.observable.ObservableList;
import lorviDex.observe.Property;
import lorviDex.timeline.SceneEntry;
import lorviDex.timeline.SceneItem;
import lorviDex.timeline.SceneSet;
import lorviDex.timeline.SceneUtils;

/**
 * A fixed list of 100 named entries of the show file, numbered 000 to 099 under the prefix and the
 * kind ("/-show/showfile/scene/000"), kept as the snippet list keeps its snippets: recalled with
 * "/-action/go" plus the kind, deleted with "/delete" and the kind.
 */
abstract class ShowList implements SceneSet {
   public final ObservableList<SceneEntry> items;
   public final SnippetControls controls;
   private final AbstractMixerApp host;
   private final String kind;
   private final String singular;
   private final String plural;

   ShowList(final String prefix, final String kind, final String singular, final String plural,
            final AbstractMixerApp host, final Dispatcher dispatcher, final int mode) {
      this.host = host;
      this.kind = kind;
      this.singular = singular;
      this.plural = plural;
      items = new ObservableList<>(100);
      controls = new SnippetControls();
      for (int i = 0; i < 100; i += 1) {
         final Property<String> name = host.metering.createString(prefix + kind + "/" + Formatter2.padThree(i) + "/name", "", new ListItem[0]);
         dispatcher.register(name, mode);
         items.add(new SceneEntry(i, name));
      }
   }

   @Override
   public final String getPluralName() {
      return plural;
   }

   @Override
   public final String getSingularName() {
      return singular;
   }

   @Override
   public final Property<Integer> getCurrentIndex() {
      return controls.selected;
   }

   @Override
   public final Property<Integer> getCount() {
      return controls.value;
   }

   @Override
   public final ObservableList<? extends SceneItem> getScenes() {
      return items;
   }

   @Override
   public final int getSize() {
      return items.size();
   }

   @Override
   public final SceneItem getScene(final int index) {
      return items.get(index);
   }

   /** Names an entry on the console by saving it under the name. */
   @Override
   public final void setName(final int index, final String name) {
      final byte[] data = CallCodec.encodeStringStringIntStringString("/save", kind, index, name, "");
      host.runOnEngine(connection -> connection.sendPacket(data));
   }

   // SceneSet's select deletes and its remove loads, as SceneSafesPage and CueBase call them.
   @Override
   public final void select(final int index) {
      final byte[] data = CallCodec.encodeStringStringInt("/delete", kind, index);
      host.runOnEngine(connection -> connection.sendPacket(data));
   }

   @Override
   public final void remove(final int index) {
      final byte[] data = CallCodec.encodeStringInt("/-action/go" + kind, index);
      host.runOnEngine(connection -> connection.sendPacket(data));
      controls.selected.setValue(index, this);
      controls.value.setValue(index, this);
   }

   @Override
   public final int indexAfter(final int index) {
      return SceneUtils.nextSelectable(items, index);
   }

   @Override
   public final int indexBefore(final int index) {
      return SceneUtils.previousSelectable(items, index);
   }
}
