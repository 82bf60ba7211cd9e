/*
 * Models the console's USB player. It creates config properties for autoplay and the two gains,
 * status properties for elapsed time, remaining time, play state and title, and 200 track-name
 * entries, then exposes them through TapeState. A filtered view lists only named tracks, and
 * selectTrack maps a position in that view back to a 1-based track number sent as
 * /-action/recselect. The nested TapeTransport listens to playState, mirrors each state into
 * playMode, and turns button actions into new playState values. The five transport statuses,
 * currentIndex and playMode are local DataAdapter values, not created through host.metering.
 */
package lorviDex.tape;

import lorviDex.bindings.IntOperation;
import lorviDex.channel5.Channel;
import lorviDex.call.CallCodec;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.data.DataAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.format.Formatter2;
import lorviDex.items.ListItem;
import lorviDex.observable.FilteredList;
import lorviDex.observable.ObservableList;
import lorviDex.mixer19.MixerAppBase;
import lorviDex.model2.PeakValue;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.dynamics7.TrimGainParam;
import lorviDex.binding7.Binding;
import lorviDex.parsing.ItemParseListener;
import lorviDex.paths.PathKey;
import lorviDex.playback.Playlist;
import lorviDex.player.PlyBinder;
import lorviDex.playback.TransportStatus;
import lorviDex.util.ByteStrings;

public final class TapeController implements ItemParseListener, TapeState {
   public final Property<Integer> currentIndex;

   public final Property<Integer> remainingTime;

   public final Property<Integer> elapsedTime;

   public final Property<String> title;

   public final Property<Integer> timeDisplay;

   public final Property<Integer> autoplay;

   public final Property<Integer> playState;

   public final Property<Float> gainLeft;

   public final Property<Float> gainRight;

   /**
    * Four meter slots, filled with new PeakValue objects in the constructor and returned as the
    * same array by getMeters.
    */
   public final PeakValue[] slots;

   private final Property<Integer> playMode;

   private final Property<TransportStatus> playlistA;
   private final Property<TransportStatus> playlistB;
   private final Property<TransportStatus> playlistC;
   private final Property<TransportStatus> playlistD;
   private final Property<TransportStatus> playlistE;

   private final ConsoleBase<?> host;
   private final TapeTransport transport;
   /**
    * All 200 entries in path order, named or not; filteredTracks is a view over it.
    */
   final ObservableList<Playlist.Entry<TapeTrack>> tracks;
   private final FilteredList<? extends Playlist> filteredTracks;

   public TapeController(final MixerAppBase host, final int mode) {
      slots = new PeakValue[4];
      currentIndex = DataAdapter.ofValue(-1);
      tracks = new ObservableList<>();
      playMode = DataAdapter.ofValue(0);

      playlistA = DataAdapter.ofValue(new TransportStatus());
      playlistB = DataAdapter.ofValue(new TransportStatus());
      playlistC = DataAdapter.ofValue(new TransportStatus());
      playlistD = DataAdapter.ofValue(new TransportStatus());
      playlistE = DataAdapter.ofValue(new TransportStatus());

      this.host = host;
      final Dispatcher dispatcher = host.getConnection();

      autoplay = host.metering.createInt("/config/tape/autoplay", 0);
      dispatcher.register(autoplay, mode);

      // One TrimGainParam is shared by the left and right gains, and both start at 0.2.
      final TrimGainParam trimValue = new TrimGainParam();

      gainLeft = host.metering.createFloatWith("/config/tape/gainL", 0.2F, trimValue);
      dispatcher.register(gainLeft, mode);

      gainRight = host.metering.createFloatWith("/config/tape/gainR", 0.2F, trimValue);
      dispatcher.register(gainRight, mode);

      if (mode == 1) {
         // In mode 1 the whole "/config/tape" path is also given to the dispatcher along with this
         // controller, whose itemParsed reads items 1 to 3 as the gains and autoplay.
         dispatcher.onRemoved(new PathKey("/config/tape", this));
      }

      elapsedTime = host.metering.createInt("/-stat/tape/etime", 0);
      dispatcher.onRemoved(elapsedTime);

      remainingTime = host.metering.createInt("/-stat/tape/rtime", 0);
      dispatcher.onRemoved(remainingTime);

      // The sum of elapsed and remaining time, which getLength wraps.
      timeDisplay = new IntOperation.AddOperation(elapsedTime, remainingTime);

      playState = host.metering.createInt("/-stat/tape/state", 0);
      dispatcher.onRemoved(playState);

      title = host.metering.createString("/-usb/title", "", new ListItem[0]);
      dispatcher.onRemoved(title);

      for (int i = 0; i < 200; i += 1) {
         // Paths count from 1: i = 0 gives padThree(1), which is why selectTrack adds 1 to the
         // position it finds.
         final TapeTrack track = new TapeTrack(dispatcher, "/-usb/dir/" + Formatter2.padThree(i + 1) + "/name", "");
         dispatcher.onRemoved(track);
         tracks.add(new Playlist.Entry<TapeTrack>(track));
      }

      // With the engine stopped, the first three entries get sample names so that the filtered
      // list is not empty.
      if (host.isEngineStopped()) {
         tracks.get(0).item.setValue("Song 1", null);
         tracks.get(1).item.setValue("Song 2", null);
         tracks.get(2).item.setValue("Song 3", null);
      }

      // only tracks with a name are listed
      filteredTracks = new FilteredList<Playlist.Entry<TapeTrack>>(tracks,
                                                                   entry -> !ByteStrings.isBlank(entry.getName()));
      // Built with the full list and a function that picks each entry's item; the object is not
      // kept in a field.
      new FilteredList.DependencyListener(filteredTracks, tracks, o -> ((Playlist.Entry<?>) o).item);

      for (int i = 0; i < slots.length; i += 1) {
         slots[i] = new PeakValue();
      }

      // The transport reads getPlayState and getPlayMode from this, so it must be built after
      // playState and playMode exist.
      transport = new TapeTransport(this);
      new PlyBinder(this, playMode);
      // Copies the current playState into playMode once at construction, before any change has
      // reached the listener.
      transport.refresh();
   }

   @Override
   public final void buttonPressed(final int action) {
      transport.handleAction(action);
   }

   @Override
   public final Property<Integer> getPlayMode() {
      return playMode;
   }

   public static final class TapeTransport implements DataListener {
      private final TapeState state;
      private final Property<Integer> playState;
      private final Property<Integer> playMode;

      public TapeTransport(final TapeState state) {
         this.state = state;
         playState = state.getPlayState();
         playState.addListener(this);
         playMode = state.getPlayMode();
      }

      /**
       * Action 0 always sets state 0, and action 1 goes through startPlaying. Action 2 switches
       * state 0 or 3 to 4 and state 4 back to 3. Actions 3 and 4 move state 1 or 2 to 5 or 6, and
       * any other action is ignored.
       */
      public final void handleAction(final int action) {
         final int state = playState.getValue();
         switch (action) {
            case 0:
               playState.setValue(0, this);
               break;
            case 1:
               startPlaying();
               break;
            case 2:
               if (state == 0 || state == 3) {
                  playState.setValue(4, this);
               } else if (state == 4) {
                  playState.setValue(3, this);
               }
               break;
            case 3:
               if (state == 2 || state == 1) {
                  playState.setValue(5, this);
               }
               break;
            case 4:
               if (state == 2 || state == 1) {
                  playState.setValue(6, this);
               }
         }

      }

      /**
       * Does nothing in states 3 and 4, turns state 2 into 1, and sets every other state to 2.
       * Only from state 0 with a track index of 0 or more is that track selected first; for
       * example, state 0 with index 4 calls selectTrack(4) and then sets state 2.
       */
      private void startPlaying() {
         int playState;
         if ((playState = this.playState.getValue()) != 3 && playState != 4) {
            if (playState == 2) {
               this.playState.setValue(1, this);
            } else {
               int index;
               if (playState == 0 && (index = state.getTrackIndex().getValue()) >= 0) {
                  state.selectTrack(index);
               }
               this.playState.setValue(2, this);
            }
         }
      }

      // translates the tape state into the play-mode value
      private void applyState(final Integer data, final Object source) {
         // States 1 and 2 swap to modes 2 and 1, states 3 and 4 swap to modes 4 and 3, and 0, 5
         // and 6 carry over unchanged. Any other state leaves playMode as it was, and the source
         // is passed on as the origin.
         switch (data) {
            case 0:
               playMode.setValue(0, source);
               break;
            case 1:
               playMode.setValue(2, source);
               break;
            case 2:
               playMode.setValue(1, source);
               break;
            case 3:
               playMode.setValue(4, source);
               break;
            case 4:
               playMode.setValue(3, source);
               break;
            case 5:
               playMode.setValue(5, source);
               break;
            case 6:
               playMode.setValue(6, source);
         }

      }

      public final void refresh() {
         applyState(this.playState.getValue(), null);
      }

      @Override
      public final void dataChanged(final Object data, final Object source) {
         applyState((Integer) data, source);
      }
   }

   @Override
   public final Property<TransportStatus> getPlayStatus() {
      return playlistA;
   }

   @Override
   public final Property<TransportStatus> getRecordStatus() {
      return playlistC;
   }

   @Override
   public final Property<TransportStatus> getForwardStatus() {
      return playlistD;
   }

   @Override
   public final Property<TransportStatus> getForwardFallback() {
      return null;
   }

   @Override
   public final Property<TransportStatus> getRecordFallback() {
      return null;
   }

   @Override
   public final Property<TransportStatus> getNextStatus() {
      return playlistE;
   }

   @Override
   public final Property<TransportStatus> getRewindStatus() {
      return playlistB;
   }

   @Override
   public final String getName() {
      return "USB Player";
   }

   @Override
   public final Property<String> getTitle() {
      return title;
   }

   @Override
   public final Property<Integer> getTrackIndex() {
      return currentIndex;
   }

   @Override
   public final ObservableList<? extends Playlist> getTracks() {
      // Refilters on every call, so names set since the last call are reflected before the list is
      // returned.
      filteredTracks.refilter();
      return filteredTracks;
   }

   @Override
   public final Property<Float>[] getGains() {
      // A new two-element array, left then right, is built on each call.
      final Property<Float>[] gainProps = new Property[]{gainLeft, gainRight};
      return gainProps;
   }

   @Override
   public final Property<Integer> getLength() {
      // Each of these three getters builds a new Scale1000 wrapper on every call rather than
      // keeping one.
      return new IntOperation.Scale1000(timeDisplay);
   }

   @Override
   public final Property<Integer> getPosition() {
      return new IntOperation.Scale1000(elapsedTime);
   }

   @Override
   public final Property<Integer> getRemaining() {
      return new IntOperation.Scale1000(remainingTime);
   }

   /**
    * Reports no seeking, and seek below ignores its argument.
    */
   @Override
   public final boolean isSeekable() {
      return false;
   }

   @Override
   public final void seek(final int index) {
   }

   @Override
   public final void selectTrack(final int index) {
      // index is a position in filteredTracks; values outside it do nothing.
      if (index >= 0 && index < filteredTracks.size()) {
         final Playlist entry = filteredTracks.get(index);
         // position in the full track list; 0 when the name is not found
         int found = 0;
         int i = 0;

         // Searches linearly for the first full-list entry whose name equals the chosen one, so
         // with duplicate names the earliest wins. Example: if only full positions 0 and 5 are
         // named, index 1 picks position 5 and sends 6.
         while (true) {
            if (i < tracks.size()) {
               if (!entry.getName().equals(tracks.get(i).getName())) {
                  ++i;
                  continue;
               }

               found = i;
            }

            // With the engine stopped, only the title is updated locally; otherwise found + 1 goes
            // out through the engine.
            if (host.isEngineStopped()) {
               title.setValue(entry.getName(), null);
            } else {
               final int finalIndex = found;
               host.runOnEngine(connection -> {
                  final byte[] data = CallCodec.encodeStringInt("/-action/recselect", finalIndex + 1);
                  connection.sendPacket(data);
               });
            }
            break;
         }
      }
   }

   @Override
   public final PeakValue[] getMeters() {
      return slots;
   }

   // the channel whose first patch point has the value 39
   @Override
   public final Channel getChannel(final ConsoleBase<?> console) {
      final Channel[] channels;
      int count = (channels = console.channels).length;

      // Channels are checked in array order and the first match is returned. Channels with no
      // bindings are skipped, and null means that none matched.
      for (int i = 0; i < count; i += 1) {
         final Channel candidate;
         final Binding[] bindings;
         if ((bindings = (candidate = channels[i]).config.getBindings()).length != 0 &&
             ((Integer) bindings[0].getStart().getValue()).intValue() == 39) {
            return candidate;
         }
      }

      return null;
   }

   @Override
   public final void itemParsed(final int index, final String item) {
      switch (index) {
         case 1:
            // Text that Float.parseFloat cannot read throws NumberFormatException out of this
            // method.
            gainLeft.setValue(gainLeft.getValueType().fromPhysical(Float.parseFloat(item)), null);
            return;
         case 2:
            gainRight.setValue(gainRight.getValueType().fromPhysical(Float.parseFloat(item)), null);
            return;
         case 3:
            // autoplay is stored as 1 or 0 from PathKey.parseFlag.
            autoplay.setValue(PathKey.parseFlag(item) ? 1 : 0, null);
            return;
         default:
      }
   }

   public static String[] getModeNames() {
      return new String[]{"Single", "Folder"};
   }

   @Override
   public final Property<Integer> getPlayState() {
      return playState;
   }
}
