/*
 * Keeps a client in step with a mixer. Once the console packet and then the connection options
 * arrive, it wires a SyncManager, the parameter router and the console's meter runtime onto the
 * transport. After that, each incoming packet is turned into a named message, and the parameter
 * that matches it is handed to the sync. The console has to be delivered before the options,
 * because the options handler reads mixer. The fields sync and meterSources always hold the same
 * SyncManager.
 */
package lorviDex.console2;

import lorviDex.observe.Property;
import lorviDex.transport4.Transport;

/**
	* Observes a mixer, i.e. synchronizes parameters and meters 
	**/
public abstract class MixerController extends lorviDex.client.BaseClient implements lorviDex.codec2.FrameListener,lorviDex.state2.StateListener {
	
	/**
	 * Reused by every call of onPacket(Packet). Name, args and value are overwritten each time, so
	 * a reference kept from one lookup sees the next packet's values.
	 */
	private final lorviDex.message3.Message message = new lorviDex.message3.Message();
	
	protected lorviDex.mixer11.BaseMixer<?> mixer;
	protected lorviDex.channels2.LocalizedStrings<?> strings;
	protected SyncManager sync; // meters, parameters
	/** The sync, under the name metering clients add their meter sources to (see {@link SyncManager#add}). */
	protected SyncManager meterSources;
	/** The console's processor registry, under the name metering clients read it by; set with {@link #strings}. */
	protected lorviDex.channels2.LocalizedStrings<?> meterGroups;
	/** The scene set the client reloads when notified. */
	protected final SourceSet sourceSet = new SourceSet(this);
	
	
	/**
	 * The router made here is cast back to ParameterRouter in the later handlers. The sync is
	 * built on the transport held in settings and is also published as meterSources.
	 */
	public MixerController(Transport transport) {
		super(transport);
		protocol = new lorviDex.channels2.ParameterRouter();
		sync = new SyncManager((Transport) settings);
		meterSources = sync;
	}
	
	
	@Override
	public final void onPacket(lorviDex.mixer7.ConsoleBase console) {
		super.onPacket(console);
		// Kept so that the options handler can reach the processor registry and the meter runtime,
		// which is why the options must arrive after this packet.
		mixer = (lorviDex.mixer11.BaseMixer<?>) console;
	}
	
	
	@Override
	public void onPacket(lorviDex.client.ConnectionOptions options) {
		strings = mixer.timer.find(lorviDex.channels2.LocalizedStrings.class);
		meterGroups = strings;
		// The registry's "Metering Sources" processor joins the sync's extra hosts, so its id is
		// requested along with the unmatched channel processors.
		sync.addHost(strings.get("Metering Sources"));
		// The flag is passed inverted. SyncManager.run collects and requests adapters only while
		// its enabled field is false.
		sync.setEnabled(!options.enabled);
		sync.source = mixer;
		sync.sourceFormat = (lorviDex.channels2.ParameterRouter) protocol;
		sync.sourceMeters = strings;
		sync.addListener(this);
		((Transport) settings).controller = this;
		((Transport) settings).setListener(this);
		
		// One Meters object serves as both the router's transform and the transport's request
		// listener, so meter requests and decoded values meet in the same runtime.
		Meters meters = (Meters) mixer.createRuntime();
		((lorviDex.channels2.ParameterRouter) protocol).setTransform(meters);
		((Transport) settings).setRequestListener(meters);
		super.onPacket(options);
	}

	
	@Override
	public final lorviDex.state2.ObservableState createDriver() {
		// The sync is also the observable driver, so the progress percentage it sets on each
		// adapter reply reaches the state listeners.
		return sync;
	}
	
	
	@Override
	public final void sendPacket(byte[] packet) {
		((Transport) settings).sendBytes(packet);
	}

	
	@Override
	public final lorviDex.sendqueue.SendQueue createSender() {
		return null;
	}
	
	
	@Override
	public final lorviDex.ping.HostTarget createReceiver() {
		return new lorviDex.ping.HostTarget(((Transport) settings).udpSocket.getRemoteAddress());
	}
	
	
	public final Transport getTransport() {
		return (Transport) settings;
	}
	
	
	@Override
	public void onPacket(lorviDex.protocol.Packet packet) {
		
		int cmd, oId;
		
		Transport settings = (Transport) this.settings;
		lorviDex.channels2.ChannelGroup console = settings.host;

		// Type 100 packets whose id equals the host's mixer or channel configuration id are
		// reported as status changes, with different flags, and are never looked up as parameters.
		if ((cmd = packet.type) == 100) {
			if ((oId = packet.id) == settings.host.mixerConfigId()) {
				onStatus("Mixer configuration changed", false); return; }
			if ((oId = packet.id) == settings.host.channelConfigId()) {
				onStatus("Channel configuration changed", true); return; }
		}
		
		// Ids 8 and 9 are dropped before any parameter lookup.
		if ((oId = packet.id) == 8) return;
		if ((oId = packet.id) == 9) return;
		
		// resolve parameter from id
		message.name = packet.type+"/"+packet.id;
		message.args = new Object[] { packet };
		Property<?> adapter;
		int l;
		// A one-byte payload becomes an unsigned int (0xFF gives 255), a two-byte payload a short
		// read big-endian, and any other length stays the raw array.
		if ((l = packet.payload.length) == 1) message.value = packet.payload[0]&0xff;
		else if (l == 2) message.value = lorviDex.buffer.ByteBuffer2.BigEndian.getShort(packet.payload,0);
		else message.value = packet.payload;
		// Packets with no matching parameter end here. Otherwise the sync counts the reply and
		// advances its progress.
		if ((adapter = ((lorviDex.channels2.ParameterRouter) protocol).find(message)) == null) return;
		
		if (sync != null) sync.handleAdapter(adapter);
	}
	
	/**
	 * These three callbacks do nothing in this controller.
	 */
	@Override public final void onMessage(lorviDex.protocol.Message message) {}
	@Override public final void onValue(int state) {}
	@Override public final void onMessage(String s) {}
	
	
	@Override
	public final Transport getSettings() {
		return (Transport) settings;
	}
}
