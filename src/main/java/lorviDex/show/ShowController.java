/*
 * Ties the console's show file to local properties. It creates the show name, current position and
 * show-control values, builds the outputs, inputs and snippet sets under "/-show/showfile/", and
 * hands them to the dispatcher, some only in mode 1. saveScene and saveSnippet send /save packets
 * through the host's engine and then mark the saved index as selected. When the current position
 * changes, dataChanged uses showControl to choose which one of the three sets takes the new index,
 * and clears the selection on the other two. getItemAt exposes the sets by index: 0 is outputs, 2
 * is snippets and anything else is inputs.
 */
package lorviDex.show;

import lorviDex.call.CallCodec;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.items.ListItem;
import lorviDex.binding.Binding;
import lorviDex.message3.Message;
import lorviDex.mixer19.AbstractMixerApp;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.parsing.ItemParseListener;
import lorviDex.paths.PathKey;
import lorviDex.timeline.SceneSet;
import lorviDex.timeline.SceneUtils;
import lorviDex.choice.Choices;

public final class ShowController extends SceneUtils implements DataListener, ItemParseListener {
   public final ShowInputs inputs;

   public final ShowOutputs outputs;

   public final SnippetList snippets;
   public final ShowOptions options;

   public final Property<String> showName;
   public final Property<Integer> showControl;

   private final Property<Integer> currentPosition;
   private long lastChangeTime;
   private final ConsoleBase<?> context;

   public ShowController(final AbstractMixerApp app, final int mode) {
      context = app;
      final Dispatcher dispatcher = app.getConnection();
      // Created here but registered only when mode is 1; it is given this controller, whose
      // itemParsed copies item 1 into showName and ignores other ids.
      final PathKey showKey = new PathKey("/-show/showfile/show", this);

      showName = app.metering.createString("/-show/showfile/show/name", "", new ListItem[0]);
      dispatcher.register(showName, mode);

      options = new ShowOptions(app, dispatcher);

      // Starts at -1; its changes drive dataChanged through the listener added at the end of the
      // constructor.
      currentPosition = app.metering.createInt("/-show/prepos/current", -1);
      dispatcher.onRemoved(currentPosition);

      // Defaults to 1, so unless it is changed, position changes go to the inputs set (case 1 in
      // dataChanged).
      showControl = app.metering.createInt("/-prefs/show_control", 1);

      outputs = new ShowOutputs("/-show/showfile/", app, dispatcher, mode);
      inputs = new ShowInputs("/-show/showfile/", app, dispatcher, mode);
      snippets = new SnippetList("/-show/showfile/", app, dispatcher, mode);

      // Mode 1 adds the show key, the show-control preference and a show-dump request to the
      // dispatcher; other modes skip all three.
      if (mode == 1) {
         dispatcher.register(showKey, 1);
         dispatcher.onRemoved(showControl);
         dispatcher.onRemoved(new ShowDumpSource());
      }
      // Added last because dataChanged reads outputs, inputs and snippets, which exist only once
      // the lines above have run.
      currentPosition.addListener(this);
   }

   public final void saveScene(final int index, final String name, final String title) {
      final byte[] packet = CallCodec.encodeStringStringIntStringString("/save", "scene", index, name, title);
      context.runOnEngine(connection -> connection.sendPacket(packet));
      // The saved scene index becomes the selection of the inputs set, not the outputs set.
      inputs.controls.selected.setValue(index, this);
   }

   public final void saveSnippet(final int index, final String name, final int channelMute, final int fxChannels,
                                 final int busMasters, final int dcaMasters) {
      // index picks from the 100 snippets that SnippetList creates, so it is expected to be in 0
      // to 99.
      final Snippet snippet = snippets.snippetItems.get(index);
      // the four values are sent twice, with short pauses between them
      for (int i = 0; i < 2; i += 1) {
         // If a sleep is interrupted, the rest of that pass is skipped and the next pass starts;
         // Thread.sleep clears the thread's interrupt flag when it throws.
         try {
            snippet.first.setValue(channelMute, this);
            Thread.sleep(5L);
            snippet.second.setValue(fxChannels, this);
            Thread.sleep(5L);
            snippet.third.setValue(busMasters, this);
            Thread.sleep(5L);
            snippet.fourth.setValue(dcaMasters, this);
            Thread.sleep(5L);
         } catch (final InterruptedException ignored) {
            // ignored; the loop goes on
         }
      }
      // Unlike saveScene, the snippet save sends an empty title; the four values are set on the
      // snippet's own properties before this packet goes out.
      final byte[] packet = CallCodec.encodeStringStringIntStringString("/save", "snippet", index, name, "");
      context.runOnEngine(connection -> connection.sendPacket(packet));
      snippets.snippetControls.selected.setValue(index, this);
   }

   @Override
   public final boolean canUndo() {
      return inputs != null;
   }

   @Override
   public final boolean canRedo() {
      return outputs != null;
   }

   @Override
   public final <T extends SceneSet> T getItemAt(final int index) {

      // The unchecked cast lets each caller choose T; for example, getItemAt(1) and getItemAt(5)
      // both return inputs.
      return (T) (switch (index) {
         case 0 -> outputs;
         case 2 -> snippets;
         default -> inputs;
      });
   }

   @Override
   public final void itemParsed(final int id, final String value) {
      if (id == 1) {
         showName.setValue(value, null);
      }
   }

   @Override
   public final void dataChanged(final Object data, final Object source) {
      final Integer index = (Integer) data;
      // changes arriving within two seconds of lastChangeTime are skipped once
      if (System.nanoTime() - lastChangeTime < 2000000000L) {
         lastChangeTime = 0L;
      } else {
         // Worked case: showControl 2 and index 7 give snippets selected 7 and value 7, while
         // outputs and inputs get selected -1 and keep their current value. A showControl outside
         // 0 to 2 sets all three selections to -1 and leaves all values unchanged.
         final int which = showControl.getValue();
         int mixerSelected = -1;
         int fxSelected = -1;
         int snippetSelected = -1;
         int mixerSel = outputs.controls.value.getValue();
         int fxSel = inputs.controls.value.getValue();
         int snippetSel = snippets.snippetControls.value.getValue();
         switch (which) {
            case 0:
               mixerSelected = index;
               mixerSel = index;
               break;
            case 1:
               fxSelected = index;
               fxSel = index;
               break;
            case 2:
               snippetSelected = index;
               snippetSel = index;
               break;
         }
         // Selections are written before values, all with this controller as origin.
         outputs.controls.selected.setValue(mixerSelected, this);
         inputs.controls.selected.setValue(fxSelected, this);
         snippets.snippetControls.selected.setValue(snippetSelected, this);
         outputs.controls.value.setValue(mixerSel, this);
         inputs.controls.value.setValue(fxSel, this);
         snippets.snippetControls.value.setValue(snippetSel, this);
      }
   }

   // request for the show dump; equal to any key under /-show/showfile/show
   static final class ShowDumpSource implements Property<Object> {
      @Override
      public final String getName() {
         return "/showdump";
      }

      @Override
      public final Binding getSource() {
         return null;
      }

      @Override
      public final void setSource(final Binding binding) {
      }

      @Override
      public final void setValue(final Object value, final Object origin) {
      }

      @Override
      public final void writeValue(final Object value, final Object origin) {
      }

      @Override
      public final void setValueFrom(final Object value, final Object source, final Property<Object> origin) {
      }

      @Override
      public final Object getValue() {
         return null;
      }

      @Override
      public final Choices getValueType() {
         return null;
      }

      @Override
      public final ListItem[] getChannels() {
         return null;
      }

      @Override
      public final void addListener(final DataListener<Object> listener) {
      }

      @Override
      public final void removeListener(final DataListener<Object> listener) {
      }

      @Override
      public final void clearListeners() {
      }

      @Override
      public final void notifyListeners(final Object origin) {
      }

      /**
       * The request is the encoded name alone, with no arguments.
       */
      @Override
      public final byte[] getBytes() {
         return CallCodec.encodeString(getName());
      }

      @Override
      public final void setMessage(final Message message) {
      }

      @Override
      public final boolean equals(final Object obj) {
         return obj instanceof final PathKey key && key.getName().contains("/-show/showfile/show");
      }
   }
}
