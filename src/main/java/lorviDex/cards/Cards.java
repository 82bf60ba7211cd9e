/*
 * Exposes two recorder-card channels and a card sync setting as properties created on the routing
 * base's metering, under paths such as "cards.wlive.1.$stat.state". Each property is passed to the
 * connection's onRemoved as soon as it is made. Each WLiveChannel listens to its reported state
 * string and turns it into a number in recState, which StateButtons is given. Button presses and
 * seeks never change that state directly; they write command strings or values into the "$ctl"
 * properties. Session and marker lists are bound into observable lists, and marker entries are
 * converted into the trackValues array.
 */
package lorviDex.cards;

import lorviDex.bindings.DataFactory;
import lorviDex.bindings.DelegatingBinding;
import lorviDex.bindings.IntOperation;
import lorviDex.channel5.Channel;
import lorviDex.convert.ConverterRegistry;
import lorviDex.consoles.RoutingBase;
import lorviDex.data.DataAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.adapter.ChoiceProperty;
import lorviDex.links.ListBinding;
import lorviDex.lists.ListEntry;
import lorviDex.mapping.MappedArray;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.observable.ObservableList;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;
import lorviDex.player.Entry;
import lorviDex.player.PlyEntry;
import lorviDex.playback.TransportStatus;
import lorviDex.player.StateButtons;
import lorviDex.service2.ServiceKey;
import lorviDex.util.ByteStrings;

import java.util.Arrays;

@ServiceKey(value = "cards")
public class Cards {

	/**
	 * Has a fixed length of 2; the constructor fills every slot, so index 0 uses the path
	 * "cards.wlive.1" and index 1 uses "cards.wlive.2".
	 */
	public final WLiveChannel[] channels = new WLiveChannel[2];
	
	// card type:
	public static final String LIVE_MODE = "WLIVE";
	public static final String DANTE_MODE = "WDANTE";
	
	public final Property<String> type;
	
	public final SyncLink sync;
	
	public Cards(RoutingBase b) {
		
		Dispatcher c = b.getConnection();
		
		// Starts as LIVE_MODE until the connection reports another card type under "cards.$type".
		type = b.metering.createString("cards.$type", LIVE_MODE);
		c.onRemoved(type);
		
		// The sync link is built before the channels, but neither depends on the other.
		sync = new SyncLink(b);
		
		for (int i = 0; i < channels.length; ++i) {
			channels[i] = new WLiveChannel(b, i);
		}
	}
	
	/**
	 * A single card channel that reports playback through the PlyEntry interface. Its status
	 * properties are read from "$stat" paths. Its commands go out through "$ctl" paths such as
	 * control, setmarker and stime.
	 */
	public static final class WLiveChannel implements PlyEntry, DataListener {

		public final Property<TransportStatus> statePort;
		public final Property<TransportStatus> playPort;
		public final Property<TransportStatus> recPort;
		public final Property<TransportStatus> stopPort;
		public final Property<TransportStatus> pausePort;
		
		public final Property<String> state;
		public final Property<String> sdState;
		public final Property<Integer> elapsedTime;
		public final Property<Integer> sdFree;
		public final Property<Integer> sdSize;
		public final Property<Integer> sessions;
		public final Property<Integer> markers;
		public final Property<Integer> sessionLength;
		public final Property<Integer> sessionPos;
		public final Property<Integer> markerPos;
		/**
		 * Built from sessionLength and elapsedTime, and handed out by getRemaining.
		 */
		private final Property<Integer> sessionProgress;
		/**
		 * Holds 100 slots that mirror the marker list through MappedArray; any slot without a
		 * marker holds 0.
		 */
		public final Integer[] trackValues;
		public final ObservableList<String> sessionListSink;
		public final ObservableList<String> markerListSink;
		public final Property<String> tracks;
		public final Property<String> rate;
		public final Property<Integer> start;
		public final Property<Integer> stop;
		public final Property<String> errorMessage;
		public final Property<Integer> errorCode;
		
		public final Property<String> control;
		public final Property<Integer> setMarker;
		
		private final Property<Integer> seekTime;
		private final Property<Integer> recState;
		
		private final Property<ListEntry> sessionList;
		
		private final int index;
		
		public WLiveChannel(RoutingBase b, int which) {
			
			// These arrays, lists, ports and recState are local values that are not tied to any
			// metering path.
			trackValues = new Integer[100];
			sessionListSink = new ObservableList<>();
			markerListSink = new ObservableList<>();
			statePort = DataAdapter.ofValue(new TransportStatus());
			playPort = DataAdapter.ofValue(new TransportStatus());
			recPort = DataAdapter.ofValue(new TransportStatus());
			stopPort = DataAdapter.ofValue(new TransportStatus());
			pausePort = DataAdapter.ofValue(new TransportStatus());
			recState = DataAdapter.ofValue(0);
			
			index = which;
			
			Dispatcher c = b.getConnection();
			
			// The path uses which + 1, so which = 0 gives status "cards.wlive.1.$stat" and control
			// "cards.wlive.1.$ctl".
			String path = "cards.wlive." + (which + 1);
			
			String status = path + ".$stat";
			String control = path + ".$ctl";
			
			this.sdState = b.metering.createString(status + ".sdstate", "NONE");
			c.onRemoved(this.sdState);
			
			this.state = b.metering.createString(status + ".state", "STOP");
			c.onRemoved(this.state);
			
			this.elapsedTime = b.metering.createInt(status + ".etime", 0);
			c.onRemoved(this.elapsedTime);
			
			this.sdFree = b.metering.createInt(status + ".sdfree", 0);
			c.onRemoved(this.sdFree);
			
			this.sdSize = b.metering.createInt(status + ".sdsize", 0);
			c.onRemoved(this.sdSize);
			
			this.sessions = b.metering.createInt(status + ".sessions", 0);
			c.onRemoved(this.sessions);
			
			this.markers = b.metering.createInt(status + ".markers", 0);
			c.onRemoved(this.markers);
			
			this.sessionLength = b.metering.createInt(status + ".sessionlen", 0);
			c.onRemoved(this.sessionLength);
			
			Property<Integer> rawSessionPos = b.metering.createInt(status + ".sessionpos", 0);
			c.onRemoved(rawSessionPos);
			
			// Unlike the metering values, the session list is created through DataAdapter with a
			// "#def" prefix and the list converter. handleState later sets it to null.
			this.sessionList = DataAdapter.createValue(c, "#def" + status + ".sessionlist", new ListEntry(), ConverterRegistry.listConverter());
			c.onRemoved(this.sessionList);
			
			Property<Integer> rawMarkerPos = b.metering.createInt(status + ".markerpos", 0);
			c.onRemoved(rawMarkerPos);
			
			DataAdapter markerList = DataAdapter.createValue(c, "#def" + status + ".markerlist", new ListEntry(), ConverterRegistry.listConverter());
			c.onRemoved(markerList);
			
			this.tracks = b.metering.createString(status + ".tracks", "32");
			c.onRemoved(this.tracks);
			
			this.rate = b.metering.createString(status + ".rate", "48");
			c.onRemoved(this.rate);
			
			this.start = b.metering.createInt(status + ".start", 0);
			c.onRemoved(this.start);
			
			this.stop = b.metering.createInt(status + ".stop", 0);
			c.onRemoved(this.stop);
			
			this.errorMessage = b.metering.createString(status + ".errormessage", "");
			c.onRemoved(this.errorMessage);
			
			this.errorCode = b.metering.createInt(status + ".errorcode", 0);
			c.onRemoved(this.errorCode);
			
			this.control = b.metering.createString(control + ".control", "");
			c.onRemoved(this.control);
			
			Property<Integer> openSession = b.metering.createInt(control + ".opensession", 0);
			c.onRemoved(openSession);
			
			this.setMarker = b.metering.createInt(control + ".setmarker", 0);
			c.onRemoved(this.setMarker);
			
			Property<Integer> gotoMarker = b.metering.createInt(control + ".gotomarker", 0);
			c.onRemoved(gotoMarker);
			
			this.seekTime = b.metering.createInt(control + ".stime", 0);
			c.onRemoved(this.seekTime);
			
			this.sessionProgress = new IntOperation.SubtractOperation(this.sessionLength, this.elapsedTime);
			
			// The exposed session position puts OffsetByOne over a DelegatingBinding that pairs
			// the reported position with the openSession control. markerPos below is built the
			// same way from the marker position and gotoMarker.
			this.sessionPos = new IntOperation.OffsetByOne(new DelegatingBinding<>(rawSessionPos, openSession));
			
			this.markerPos = new IntOperation.OffsetByOne(new DelegatingBinding<>(rawMarkerPos, gotoMarker));
			
			// The listener is registered before the initial handleState call. The call runs with a
			// null source, so recState matches the current state string before any change arrives.
			this.state.addListener(this);
			new StateButtons(this, this.recState);
			handleState(this.state.getValue(), null); // set initial state
			
			new ListBinding(this.sessionList, this.sessionListSink);
			new ListBinding(markerList, this.markerListSink);
			
			// Every change in the marker count sets the marker list to null with no source.
			this.markers.addListener((newValue, origin) -> {
				markerList.setValue(null, null);
			});
			
			// The array is zero-filled before MappedArray is attached, so slots it never writes
			// read 0 rather than null.
			Arrays.fill(this.trackValues, 0);
			
			// A null marker entry maps to 0; any other entry goes through ByteStrings.toInt.
			new MappedArray<>(this.markerListSink, this.trackValues, e -> (e == null) ? 0 : ByteStrings.toInt(e));
		}
		
		@Override
		public String getName() {
			// Uses the same one-based number as the property path, so index 1 gives "WLive-2".
			return "WLive-" + (index + 1);
		}

		@Override
		public boolean isSeekable() {
			return true;
		}

		@Override
		public ObservableList<? extends Entry> getTracks() {
			return null;
		}

		@Override
		public Property<Integer> getLength() {
			return this.sessionLength;
		}

		@Override
		public Property<Integer> getPosition() {
			return this.elapsedTime;
		}

		@Override
		public void seek(int ms) {
			// The seek time is written first, and then markerPos is written with 100; both carry
			// this channel as source.
			this.seekTime.setValue(ms, this);
			this.markerPos.setValue(100, this);
		}
		
		@Override
		public Channel getChannel(ConsoleBase<?> c) {
			return null;
		}

		@Override
		public PeakValue[] getMeters() {
			return new PeakValue[] {};
		}

		@Override
		public Property<Integer> getRemaining() {
			return this.sessionProgress;
		}

		@Override
		public void selectTrack(int elapsedTime) {
			
		}
		
		@Override
		public final Property<TransportStatus> getPlayStatus() {
			return this.statePort;
		}

		/**
		 * Forward and record status return null here. Play, rewind and next map onto statePort,
		 * pausePort and stopPort, and the two fallbacks map onto playPort and recPort.
		 */
		@Override
		public final Property<TransportStatus> getForwardStatus() {
			return null;
		}

		@Override
		public final Property<TransportStatus> getRecordStatus() {
			return null;
		}

		@Override
		public final Property<TransportStatus> getRewindStatus() {
			return this.pausePort;
		}

		@Override
		public final Property<TransportStatus> getNextStatus() {
			return this.stopPort;
		}
		
		@Override
		public final Property<TransportStatus> getForwardFallback() {
			return this.playPort;
		}

		@Override
		public final Property<TransportStatus> getRecordFallback() {
			return this.recPort;
		}
		
		/**
		 * Maps "PLAY" to 1, "PPAUSE" to 2 and "REC" to 3. "STOP" and any other string give 0 and
		 * also clear the session list. The state must not be null, because a switch on a null
		 * String throws NullPointerException.
		 */
		private void handleState(String state, Object source) {
			switch (state) {
			case "PLAY":
				this.recState.setValue(1, source); break;
			case "PPAUSE":
				this.recState.setValue(2, source); break;
			case "REC":
				this.recState.setValue(3, source); break;
			case "STOP":
			default:
				this.recState.setValue(0, source);
				this.sessionList.setValue(null, null);
			}
		}
		
		/**
		 * The new value is cast to String, since this listener is only added to the state
		 * property.
		 */
		@Override
		public void dataChanged(Object newValue, Object source) {
			// The listener receives the new state string as the new value.
			this.handleState((String)newValue, source);
		}
		
		@Override
		public void buttonPressed(int which) {
			// Button 0 stops. Button 1 sends "PPAUSE" only while the state is "PLAY" and "PLAY"
			// otherwise, so a paused card resumes. Button 2 sends "REC" unless it is already
			// recording. Buttons 5 and 6 step markerPos down and up, and any other number is
			// ignored.
			switch (which) {
				case 0:
					control.setValue("STOP", this); break;
				case 1: 
					if (this.state.getValue().equals("PLAY")) {
						this.control.setValue("PPAUSE", this);
					} else
						this.control.setValue("PLAY", this);
					break;
				case 2:
					if (!this.state.getValue().equals("REC"))
						this.control.setValue("REC", this); 
					break;
				case 5:
					if (this.markerPos.getValue() > 0)
					this.markerPos.setValue(this.markerPos.getValue() - 1,
						this);
					break;
				case 6:
					// Keeps markerPos within 0 to markers - 1. With markers = 3 and markerPos = 2
					// nothing moves, and with markers = 0 the bound is -1, so the button never
					// steps.
					if (this.markerPos.getValue() < this.markers.getValue() - 1)
						this.markerPos.setValue(this.markerPos.getValue() + 1,
							this);
					break;
			}
		}

		@Override
		public Property<Integer> getTrackIndex() {
			return null;
		}

		@Override
		public Property<String> getTitle() {
			return null;
		}
		
	}
	
	/**
	 * Turns the two-choice string at "cards.wlive.$sdlink" ("IND" or "PAR", default "IND") into a
	 * Boolean through ChoiceProperty and DataFactory.
	 */
	public static final class SyncLink {
		
		public Property<Boolean> syncEnabled;
		
		public SyncLink(RoutingBase b) {
			
			Dispatcher c = b.getConnection();
			
			Property<String> prop = b.metering.createString("cards.wlive.$sdlink", "IND");
			c.onRemoved(prop);
			
			this.syncEnabled = new DataFactory(new ChoiceProperty(prop, new String[] {"IND", "PAR"}, (Choices) null), 1, 0);
		}
	}
	
}
