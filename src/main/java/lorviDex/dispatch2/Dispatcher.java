package lorviDex.dispatch2;

import lorviDex.client.BaseClient;
import lorviDex.data.DataAdapter;
import lorviDex.logging.Log;
import lorviDex.message3.Message;
import lorviDex.metering.MeterSubscription;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.refresh.RefreshRuntime;
import lorviDex.state2.ValueObserver;
import lorviDex.transform.DefaultTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps properties by name and passes incoming messages to the property registered under the
 * message's name.
 */
public class Dispatcher implements ValueObserver {

	/** The subscription of a connection whose runtime keeps no meter stream: nothing to ask for. */
	private static final MeterSubscription NO_SUBSCRIPTION = new MeterSubscription() {
		@Override public void addRoute(int type, int... args) {}
		@Override public void removeRoute(int type, int... args) {}
		@Override public void start(boolean flag) {}
		@Override public void startEnvelopes() {}
		@Override public void stop() {}
		@Override public void onEvent(int event) {}
		@Override public void onPause() {}
		@Override public void onResume() {}
		@Override public void reset() {}
	};

	/**
	 * Shared by all dispatchers; find returns null on a miss whether or not it is set.
	 */
	public static boolean debugMode = false;

	public BaseClient<?,?> handler;

	/** Settings of the connection that the session sets once it is synced. */
	public static final class Settings {
		/** Whether the connection reconnects by itself after a loss. */
		public boolean autoReconnect;

		public void setAutoReconnect(boolean autoReconnect) {
			this.autoReconnect = autoReconnect;
		}
	}

	private final Settings settings = new Settings();

	public final Settings getSettings() {
		return settings;
	}
	protected final Map<String, Property<?>> requests = new HashMap<String, Property<?>>();
	final List<Property<?>> pending = new ArrayList<Property<?>>();

	/** The properties held back from the active requests, as a queue that can be flushed. */
	public final class PendingQueue {
		/** Requests the held-back properties now: they leave the queue and are registered again. */
		public void flush() {
			List<Property<?>> held = new ArrayList<Property<?>>(pending);
			pending.clear();
			for (Property<?> property : held) {
				register(property);
			}
		}
	}

	private final PendingQueue queue = new PendingQueue();

	public final PendingQueue getQueue() {
		return queue;
	}
	private RefreshRuntime transform = new DefaultTransform();

	public void setHandler(BaseClient<?,?> handler, ConsoleBase<?> console){
		this.handler = handler;
	}

	public void onStart(){}

	public void onStop(){}

	/** Stores the property under its name, replacing any earlier one. */
	@Override
	public void onRemoved(Property<?> t){
		// put replaces any earlier property with the same name, so the last one stored wins.
		Property prior;
		if((prior = requests.put(t.getName(), t)) != null){
			prior.getName();
		}
	}

	/** Event 1 also marks the property as pending; events 0 and 1 store it. */
	@Override
	public void onChanged(Property<?> t, int event){
		// Pending properties stay in the map but getActiveRequests leaves them out; other event
		// values are ignored.
		if(event == 1){
			pending.add(t);
			onRemoved(t);
		}
		else if(event == 0)
			onRemoved(t);
	}

	/**
	 * Looks up the property registered under the message's name and hands it the message.
	 * @return the property, or null if none is registered under that name
	 */
	public Property<?> find(Message in){
		final Property<?> option;
		if((option = requests.get(in.name)) == null)
			if(debugMode){
				return null;
			}
			else return null;

		// Errors from the property are logged and printed, and the property is still returned.
		try{
			option.setMessage(in);
		}
		catch(Throwable exc){
			Log.record(exc);
			exc.printStackTrace();
		}

		return option;
	}

	/**
	 * Sends the property's current value to the console: the property's byte form (built through
	 * {@link #encode(DataAdapter)}) goes out through the handler. Nothing is sent without a handler
	 * or when the property has no byte form. Subclasses that talk another protocol override this.
	 */
	public <T> void find(Property<T> p){
		sendValue(p);
	}

	/**
	 * Sends the property's current value to the console; {@link #find(Property)} and
	 * {@link #send(Property)} come here. Here the property's byte form goes out through the
	 * handler; dispatchers that talk another protocol (e.g. JSON messages) override this.
	 */
	public <T> void sendValue(Property<T> p){
		if(handler == null)
			return;
		final byte[] data = p.getBytes();
		if(data != null && data.length > 0)
			handler.sendPacket(data);
	}

	/**
	 * Sends the value of one entry of the property; here every entry goes out as
	 * {@link #sendValue(Property)} sends it, dispatchers whose protocol encodes some entries
	 * otherwise override this.
	 */
	public <T> void setEntryValue(Property<T> p, int index){
		sendValue(p);
	}

	/**
	 * Sends the property to the console, e.g. a named empty value that works as a command; the
	 * same as {@link #find(Property)}.
	 */
	public <T> void send(Property<T> p){
		find(p);
	}

	/**
	 * Stores the property under its name, as {@link #onRemoved(Property)} does; the two-argument form
	 * ignores the reason and calls this.
	 */
	public <T> void register(Property<T> t){
		onRemoved(t);
	}

	public <T> void register(Property<T> t, int reason){
		register(t);
	}

	/**
	 * @return properties by name
	 */
	public final Map<String, Property<?>> getRequests(){
		// Returns the live map, not a copy, so changes made through it affect lookups.
		return requests;
	}

	/**
	 * @return copy of the properties by name, without the pending ones
	 */
	public final Map<String, Property<?>> getActiveRequests(){
		final Map<String, Property<?>> copy;
		// A copy, so removing the pending names leaves the stored map untouched.
		copy = new HashMap<String, Property<?>>(requests);
		for(Property<?> option : pending)
			copy.remove(option.getName());
		return copy;
	}

	/**
	 * Encodes to an empty array here; DefaultDispatcher encodes the message.
	 */
	public byte[] encode(DataAdapter io){
		return new byte[0];
	}

	/**
	 * The connection's runtime that the console built in createRuntime() (meter parser, meter
	 * listener, codec and the like); a {@link DefaultTransform} until the client sets one.
	 */
	public RefreshRuntime getTransform(){
		return transform;
	}

	/**
	 * The connection's meter subscription: the runtime ({@link #getTransform()}, which dispatchers
	 * that keep their runtime themselves override) when it is one, else one that drops every
	 * request, as the default runtime drops the stream.
	 */
	public MeterSubscription getSender(){
		final RefreshRuntime runtime = getTransform();
		if(runtime instanceof MeterSubscription)
			return (MeterSubscription) runtime;
		return NO_SUBSCRIPTION;
	}

	/** The connection's meter feed: its meter subscription (see {@link #getSender()}). */
	public MeterSubscription getMeterFeed(){
		return getSender();
	}

	/** Sets the connection's runtime; clients call this once the console has built it. */
	public void setTransform(RefreshRuntime transform){
		this.transform = transform;
	}
}
