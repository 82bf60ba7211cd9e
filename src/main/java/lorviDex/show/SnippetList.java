/*
 * Holds a fixed list of 100 snippets under a path prefix and implements SceneSet over them. The
 * selection and count come from snippetControls. select and remove only send action packets
 * through the host's engine, and select also updates the local selection. When the engine is
 * stopped, the first ten snippets get sample names.
 */
package lorviDex.show;

import lorviDex.call.CallCodec;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.format.Formatter2;
import lorviDex.observable.ObservableList;
import lorviDex.mixer19.AbstractMixerApp;
import lorviDex.observe.Property;
import lorviDex.timeline.SceneItem;
import lorviDex.timeline.SceneSet;
import lorviDex.timeline.SceneUtils;

public final class SnippetList implements SceneSet {
   public final ObservableList<Snippet> snippetItems;
   public final SnippetControls snippetControls;
   private final ConsoleBase<?> host;

   public SnippetList(final String prefix, final AbstractMixerApp host, final Dispatcher dispatcher, final int mode) {
      snippetItems = new ObservableList<>(100);
      snippetControls = new SnippetControls();
      this.host = host;

      for (int i = 0; i < 100; i += 1) {
         // Each id is the prefix plus "snippet/" plus the index formatted by Formatter2.padThree,
         // so positions in snippetItems match the numbers in the paths.
         final String id = prefix + "snippet/" + Formatter2.padThree(i);
         snippetItems.add(new Snippet(id, i, host, dispatcher, mode));
      }

      if (host.isEngineStopped()) {
         for (int i = 0; i < 10; i += 1) {
            snippetItems.get(i).name.setValue("Sample-" + Formatter2.padTwo(i), this);
         }
      }
   }

   @Override
   public final String getPluralName() {
      return "Snippets";
   }

   @Override
   public final String getSingularName() {
      return "Snippet";
   }

   @Override
   public final Property<Integer> getCurrentIndex() {
      return snippetControls.selected;
   }

   @Override
   public final Property<Integer> getCount() {
      // getCount returns the value property of snippetControls, the same one that select writes
      // below.
      return snippetControls.value;
   }

   @Override
   public final ObservableList<? extends SceneItem> getScenes() {
      return snippetItems;
   }

   @Override
   public final int getSize() {
      return snippetItems.size();
   }

   @Override
   public final SceneItem getScene(final int index) {
      return snippetItems.get(index);
   }

   @Override
   public final void setName(final int index, final String name) {
   }

   @Override
   public final void remove(final int index) {
      // Only the delete request is sent; snippetItems keeps its 100 entries and is not changed
      // here.
      final byte[] mdata = CallCodec.encodeStringStringInt("/delete", "snippet", index);
      host.runOnEngine(connection -> connection.sendPacket(mdata));
   }

   @Override
   public final void select(final int index) {
      final byte[] mdata = CallCodec.encodeStringInt("/-action/gosnippet", index);
      host.runOnEngine(connection -> connection.sendPacket(mdata));
      // Both the selection and the value take the index, so getCurrentIndex and getCount agree
      // after a select.
      snippetControls.selected.setValue(index, this);
      snippetControls.value.setValue(index, this);
   }

   @Override
   public final int indexAfter(final int index) {
      return SceneUtils.nextSelectable(snippetItems, index);
   }

   @Override
   public final int indexBefore(final int index) {
      return SceneUtils.previousSelectable(snippetItems, index);
   }
}
