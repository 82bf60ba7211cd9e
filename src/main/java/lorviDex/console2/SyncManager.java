/*
 * Runs the initial data sync with the console on its own thread. First it asks for the ids of
 * every processor not on an enabled channel, plus the hosts added through addHost. Then, unless
 * enabled, it requests the router's parameters after filtering them by the object ids of
 * processors on enabled channels, and finally it stops and notifies its listeners. Replies come in
 * through handleMessage and handleAdapter, which pass them to the current task, count progress and
 * restart a watchdog timer. If the timer fires, a message names the stage and what is still
 * pending.
 */
package lorviDex.console2;

import lorviDex.util.ByteStrings;
import lorviDex.util.Functions;
import lorviDex.transport4.Transport;
import lorviDex.host.ProcessorHost;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
	* Probes the console by requesting all ids and all adapters.
	**/
public final class SyncManager extends lorviDex.state2.ObservableState implements lorviDex.protocol.PacketHandler, lorviDex.timer.TimeoutListener, Runnable {

	/**
	 * Watchdog restarted on every counted reply, so it fires after a gap with no replies rather
	 * than after a fixed total time.
	 */
	private final lorviDex.timer.PeriodicTask timer = new lorviDex.button.DefaultTimer(300*60);
	
	/**
	 * Set by onStart and cleared by onStop. While false, handleAdapter ignores replies, and run
	 * ends without stopping again or notifying.
	 */
	private boolean running;
	/**
	 * Hosts requested in the id stage whatever their channel.
	 */
	private final List<ProcessorHost> extraObjects = new ArrayList<ProcessorHost>();
	
	private final Transport context;
	
	/**
	 * handleAdapter reports doneCount as a percentage of totalCount: 30 of 120 gives 25.
	 */
	private int doneCount = 0;
	private int totalCount = 0;
	
	private String stage = "";
	
	/**
	 * Set by the controller before onStart. run reads the channels, the router's parameter map and
	 * the registry's processors from these fields.
	 */
	lorviDex.mixer7.ConsoleBase<?> source;
	lorviDex.channels2.ParameterRouter sourceFormat;
	lorviDex.channels2.LocalizedStrings<?> sourceMeters;
	
	/**
	 * Until run assigns a real task, replies are handed to a task that ignores them.
	 */
	private SyncTask<?> task = new IdleTask(null);
	
	
	SyncManager(Transport context) {
		this.context = context;
		// Routes the timer's timeout back to this object.
		timer.listener = this;
	}
	
	
	public final void addHost(ProcessorHost host) {
		extraObjects.add(host);
	}

	/** Adds a processor whose objects the sync requests, as {@link #addHost(ProcessorHost)}. */
	public final void add(ProcessorHost host) {
		addHost(host);
	}
	
	@Override
	public final void onStart() {
		timer.start();
		running = true;
		
		// run blocks while its tasks wait for replies, so it gets its own thread.
		new Thread(this, "DataSync").start();
	}
	
	@Override
	public final void run() {
		
		long t0 = System.nanoTime();
		
		stage = "requestIds";
		// Makes the router deliver replies to handleMessage during the sync; onStop clears it
		// again.
		context.router.listener = this;
		List<ProcessorHost> missingHosts = sourceMeters.getProcessors();
		
		// map hosts to console channels
		
		Map<Integer,List<ProcessorHost>> hostsByChannelId = new HashMap<Integer,List<ProcessorHost>>();
		ProcessorHost host;
		// Groups the registry's processors by channel id: two hosts on channel 3 share one list.
		for (int i=0; i < missingHosts.size(); i++) {
			host = missingHosts.get(i);
			List<ProcessorHost> list = hostsByChannelId.get(host.channelId());
			if (list == null) hostsByChannelId.put(host.channelId(), (list = new ArrayList<ProcessorHost>()));
			list.add(host);
		}
		
		Map<Integer,List<ProcessorHost>> idsWithParameters = hostsByChannelId;
		
		List<ProcessorHost> hostsWithParameters = new ArrayList<ProcessorHost>();
		// Channels are matched by array index. Host lists of enabled channels move out of the map,
		// while the rest stay, including channel ids with no matching index.
		for (int id, i=0; i < source.channels.length; i++) {
			if (!source.channels[i].isEnabled()) continue;
			List<ProcessorHost> hosts = idsWithParameters.remove(id = i);
			if (hosts != null) hostsWithParameters.addAll(hosts);
		}
		
		HashSet<ProcessorHost> tempSet = new HashSet<ProcessorHost>();
		
		for (List<ProcessorHost> list : idsWithParameters.values()) tempSet.addAll(list);
		
		HashSet<ProcessorHost> hostsWithoutParameters = tempSet;
		// Extras join the same set, so a host that is both unmatched and added counts once.
		tempSet.addAll(extraObjects);
		
		totalCount = hostsWithoutParameters.size();
		task = new PendingIdsTask(context, hostsWithoutParameters);
		// Sends the requests and blocks until every id is answered, waiting is cleared, or the
		// thread is interrupted.
		task.start();
		
		// for each id: find an adapter
		
		List<ProcessorHost> idsAndParameters = hostsWithParameters;
		
		long t1 = System.nanoTime();
				
		// The inherited enabled flag, set by the controller through setEnabled.
		if (!enabled) {
			
			List<ProcessorHost> hosts = idsAndParameters;
			
			// collect all found adapters and subscribe them
			SyncManager self = this;
			
			self.stage = "subscribe";
			Map<Integer,Property<?>> found = self.sourceFormat.parameters();
			List<Property<?>> properties = new ArrayList<Property<?>>(found.values());
			
			for (final ProcessorHost o : hosts) {
				// Each pass filters properties by the prefix "objectId/", for example "12/" for
				// object 12, once for every host on an enabled channel.
				lorviDex.util.Lists.filter(properties, new Functions.Function2<Boolean,Property<?>>() {
					String path = o.objectId() + "/";
					public Boolean get(Property<?> a) {
						return a.getName().startsWith(path);
					}
				});
			}
			
			List<Property<?>> pending = self.sourceFormat.pendingParameters;
			self.totalCount = properties.size() + pending.size();
			self.doneCount = 0;
			// The first task blocks until each listed adapter is answered. The second only sends
			// the router's pending parameters and returns, and it becomes the task that later
			// replies go to.
			self.task = new AdapterTask(self.context, properties, true);
			self.task.start();
			self.task = new AdapterTask(self.context, pending, false);
			self.task.start();
		}
		
		long t2 = System.nanoTime();
		long ms1 = TimeUnit.NANOSECONDS.toMillis(t2-t0);
		long ms2 = TimeUnit.NANOSECONDS.toMillis(t1-t0);
		
		// If onStop ran while this thread waited, return without stopping again or notifying.
		if (!running) return;
		
		timer.stop();
		onStop();
		notifyStarted();
	}

	
	@Override
	public final void onStop() {
		timer.stop();
		// Clearing waiting ends the current task's send loop and its wait loop.
		task.waiting = false;
		running = false;
		context.router.listener = null;
	}

	
	public final void handleAdapter(Property<?> property) {
		if (!running) return;
		task.handleAdapter(property);
		doneCount++;
		setValue(Math.round(doneCount*100f/(float)totalCount));
		timer.restart();
	}

	
	/**
	 * Unlike handleAdapter, this counts replies even when not running and does not update the
	 * progress value.
	 */
	@Override
	public final void handleMessage(lorviDex.protocol.Packet message, int oId, int i) {
		task.handleMessage(message, oId, i);
		doneCount++;
		timer.restart();
	}
	
	
	@Override
	public final void timeout() {
		timer.stop();
		
		// The text names the stage and counts, for example "during requestIds (3 of 10, …)",
		// followed by the task's own summary.
		notifyMessage("Console did not reply during "+stage+"\n("+doneCount+" of "+totalCount+", "+task.describe()+")");
	}

	
	/**
	 * Base of the stage tasks. pending holds what still lacks a reply and is guarded by lock,
	 * because replies remove entries while start is waiting.
	 */
	abstract static class SyncTask<T> implements lorviDex.protocol.PacketHandler {
		
		private SyncTask(Transport context) { this.context = context; }
		
		boolean waiting = true;
		public abstract void start();
		
		protected abstract void handleAdapter(Property<?> property);
		
		public abstract String describe();
		
		final Object lock = new Object();
		final Transport context;
		
		final Set<T> pending = new HashSet<T>();
		
		/**
		 * Polls every 400 ms. Returns when pending is empty, when waiting is cleared, or on
		 * interrupt.
		 */
		final void waitForPending() {
			while (waiting) {
				synchronized(lock) { if (pending.isEmpty()) return; }
				try { Thread.sleep(400); } catch (InterruptedException e) { return; }
			}
		}
	}
	
	
	/**
	 * Placeholder task that ignores every call.
	 */
	static final class IdleTask extends SyncTask<Object> {

		IdleTask(Transport dummy) { super(dummy); }

		@Override public final void start() {}
		@Override protected final void handleAdapter(Property<?> property) {}
		@Override public final String describe() { return null; }
		@Override public final void handleMessage(lorviDex.protocol.Packet message, int oId, int i) {}
	}
	
	
	static final class PendingIdsTask extends SyncTask<Integer> {

		private final Set<ProcessorHost> hosts;

		private PendingIdsTask(Transport context, HashSet<ProcessorHost> hashSet) {
			super(context);
			hosts = hashSet;
			// Pending is keyed by object id, so hosts sharing an id need only one reply.
			for (ProcessorHost o : hashSet) pending.add(o.getId());
		}

		@Override
		public final void start() {
			for (ProcessorHost o : hosts) {
				if (!waiting) break;
				// Requests stop as soon as onStop clears waiting.
				context.router.sendRequest(o);
			}
			waitForPending();
		}

		@Override
		public final void handleMessage(lorviDex.protocol.Packet message, int oId, int i) {
			// Only ids still pending are removed; replies for other objects change nothing.
			synchronized(lock) { if (!pending.remove(oId)) return; }
		}

		@Override
		protected final void handleAdapter(Property<?> property) {}

		@Override
		public final String describe() {
			synchronized(lock) {
				// Lists at most four pending entries, one per line, each by host name when a host
				// with that id is found, else by number.
				String s = pending.size()+" object ids pending";
				s += ": ";
				int i = 0;
				for (int oId : pending) {
					String name = String.valueOf(oId);
					for (ProcessorHost h : hosts) { if (oId != h.getId()) continue; name = h.getName(); break; }
					s += name+"\n";
					if (++i > 3) return s;
				}
				return s;
			}
		}
	}
	
	
	final static class AdapterTask extends SyncTask<Property<?>> {
		
		private final List<Property<?>> adapters;
		private final boolean waitForAll; 
		
		private AdapterTask(Transport context, List<Property<?>> adapters, boolean wait) {
			super(context);
			this.adapters = adapters;
			waitForAll = wait;
			pending.addAll(adapters);
		}

		@Override
		public final void start() {
			for (Property<?> p : adapters) {
				if (!waiting) break;
				boolean w = waitForAll;
				Property<?> d = p; AdapterTask self = this;
				// The name "12/7" gives oId 12 and address 7. Names with fewer than two parts are
				// dropped from pending so the wait cannot stall on them.
				int[] parts = ByteStrings.splitInts(d.getName(), '/');
				if (parts.length < 2) { synchronized(lock) { pending.remove(p); } continue; }
				int oId = parts[0]; int a = parts[1];
				// Objects missing from the router's id map are dropped the same way. Otherwise a
				// request is written with address a passed as both of its address arguments.
				Integer i; if ((i = self.context.router.idMap.get(oId)) == null) { synchronized(lock) { pending.remove(p); } continue; }
				self.context.router.writeRequest(oId, i.intValue(), a, a, false, w);
			}
			// Without waitForAll the task only sends and leaves its pending set unchecked.
			if (!waitForAll) return;
			waitForPending();
		}
		
		@Override
		public final void handleMessage(lorviDex.protocol.Packet message, int oId, int i) {}
		
		@Override
		public final void handleAdapter(Property<?> property) {
			synchronized(lock) { pending.remove(property); }
		}
		
		@Override
		public final String describe() {
			return pending.size()+" adapters missing";
		}
	}
}
