/*
 * Ties one connected console device to the client framework: the constructor registers itself as
 * the device's callbacks and owner, and onPacket(ConnectionOptions) builds the packet parser,
 * feeds the subscriber with module names and starts the meter stream. Raw incoming data goes to
 * the parser, parameter values go to the protocol, and reply rows go to the ModuleSubscriber,
 * which reports when every subscription has answered.
 */
package lorviDex.yamaha;

import lorviDex.client.BaseClient;
import lorviDex.client.ConnectionOptions;
import lorviDex.device.Device;
import lorviDex.device.SessionListener;
import lorviDex.message3.Message;
import lorviDex.message2.BasePacket;
import lorviDex.message2.EventPacket;
import lorviDex.ping.HostTarget;
import lorviDex.protocol.ParameterProtocol;
import lorviDex.meta.Row;
import lorviDex.state2.ObservableState;
import lorviDex.sendqueue.SendQueue;

import java.util.Set;

public final class MixerSession extends BaseClient<ParameterProtocol, Device> implements SessionListener {
	
	private final Message valueHolder = new Message();
	
	private final ModuleSubscriber subscriber;
	
	private final SendQueue meter;
	
	/**
	 * Drops all data until onPacket installs the session's real parser, so onData calls that
	 * arrive earlier are ignored.
	 */
	private DataListener receiver = new MixerStateParser.NoOpListener();
	
	protected MixerSession(Device device) {
		super(device);
		protocol = new ParameterWriter();
		subscriber = new ModuleSubscriber(device);
		meter = new SendQueue(device.socket, 7000);
		device.callbacks = this;
		device.owner = this;
	}
	
	@Override
	public final void onPacket(ConnectionOptions options) {
		super.onPacket(options);
		// Each new connection gets a fresh parser, and the protocol is pointed at that same
		// instance.
		receiver = (DataListener) session.createRuntime();
		protocol.setTransform(receiver);
		ModuleSubscriber driver = subscriber;
		Set<String> modules = protocol.getActiveRequests().keySet();
		for (String entity : modules) {
			// Only the first path segment is kept, e.g. "Mixing/Channel/Level" becomes "Mixing";
			// the set removes duplicates, and ModuleSubscriber.onStart later maps these names to
			// module keys.
			String module = entity.split("/", 2)[0];
			driver.subscribed.add(module);
		}
		
		// Start meters immediately
		meter.trimToLatest();
		meter.enqueue(EventPacket.createEventPacket("RequestMeter",
				"metertype:unicast " +
				"operation:start " +
				"target:all " +
				"interval:50 " +
				"duration:10000").encode().toBytes());
		meter.start();
	}
	
	@Override
	public final void shutdown() {
		super.shutdown();
		meter.stop();
	}
	
	@Override
	public final ObservableState createDriver() {
		return subscriber;
	}
	
	@Override
	public final void sendPacket(byte[] buf) {
		settings.send(buf);
	}
	
	@Override
	public final SendQueue createSender() {
		return meter;
	}
	
	@Override
	public final HostTarget createReceiver() {
		return new HostTarget(settings.socket.getRemoteAddress());
	}
	
	@Override
	public final void onValueReceived(String name, Object value) {
		// One holder is reused for every call, so each call overwrites the previous name and
		// value.
		valueHolder.name = name;
		valueHolder.value = value;
		protocol.find(valueHolder);
	}
	
	@Override
	public final void onPacket(Row request) {
		subscriber.onPacket(request);
	}
	
	@Override
	public final void onData(byte[] buf, int len) {
		receiver.receive(buf, len);
	}
	
	@Override
	public final void onAdded(BasePacket data) {
		BasePacket message = (BasePacket) data;
	}
}
