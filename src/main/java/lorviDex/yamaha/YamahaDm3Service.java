/*
 * Discovers consoles on the local network and connects to a chosen host. start runs a
 * DiscoveryClient query from the local address with the records from createDescriptors, and
 * results come back through onAdded, where handleMessage keeps only names starting with "DM3".
 * startOn optionally joins a multicast group, opens the TCP link, subscribes to the Property
 * module and waits for the handshake, then wraps the device in a MixerSession and passes it on
 * through onRemoved. One Device instance serves every startOn call and is run by shutdown.
 */
package lorviDex.yamaha;

import lorviDex.devson.DevsonObject;
import lorviDex.device.Device;
import lorviDex.device.DiscoveryClient;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.event.Consumer2;
import lorviDex.message2.ProfileRecord;
import lorviDex.net2.AbortException;
import lorviDex.net2.NetworkException;
import lorviDex.ping.HostTarget;
import lorviDex.ping.InterfaceInfo;
import lorviDex.device.DeviceInfo;

import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class YamahaDm3Service extends AbstractDiscovery implements Consumer2 {
	
	/**
	 * Starts with an empty record list so resume and shutdown can call finish before start
	 * replaces it.
	 */
	private DiscoveryClient discovery = new DiscoveryClient(new ArrayList<ProfileRecord>());
	
	private final Device mixer = new Device();
	
	private final boolean multicast;
	
	/** The multicast group joined in multicast mode ("multicastGroup"; the console's group by default). */
	private final String group;
	
	public YamahaDm3Service(DevsonObject config) {
		super(config);
		this.multicast = config.getBoolean("multicast", false);
		this.group = config.getString("multicastGroup", "239.192.0.164");
	}
	
	/**
	 * Subclasses can override this to describe other models; each name in the array becomes one
	 * record.
	 */
	protected List<ProfileRecord> createDescriptors() throws SocketException {
		return buildInfos("Yamaha", "Yamaha DM3", "_ypax-dm", new String[] {"DM3", "DM3S"});
	}
	
	protected final List<ProfileRecord> buildInfos(String mfg, String model, String type, String[] names) throws SocketException {
		List<ProfileRecord> mixers = new ArrayList<>();
		InterfaceInfo iface = interfaceInfo();
		// With no interface, or one lacking an IPv4 or hardware address, the records carry
		// all-zero bytes instead.
		byte[] addr = {0, 0, 0, 0};
		byte[] mac = {0, 0, 0, 0, 0, 0};
		if (iface != null) {
			if (iface.ipv4 != null)
				addr = iface.ipv4;
			if (iface.hardwareAddress != null)
				mac = iface.hardwareAddress;
		}
		for (String name : names) {
			ProfileRecord info = new ProfileRecord(type, mfg, name, model, addr, mac);
			mixers.add(info);
		}
		return mixers;
	}
	
	@Override
	public final void start() throws NetworkException {
		try {
			List<ProfileRecord> infos = createDescriptors();
			discovery = new DiscoveryClient(infos);
			discovery.setResult(this);
			discovery.query(localAddress());
		}
		catch (SocketException e) {
			throw new NetworkException(e);
		}
	}
	
	@Override
	public final void startOn(HostTarget host) {
		
		if (multicast) {
			InterfaceInfo iface;
			try {
				iface = interfaceInfo();
			}
			catch (SocketException e) {
				onAdded(e.getMessage());
				return;
			}
			if (iface == null) {
				onAdded("Could not get network interface");
				return;
			}
			// Multicast mode binds port 50240 on the chosen interface and connects the transport
			// to the configured group before the connection steps below.
			mixer.transport.networkInterface = iface.netInterface;
			mixer.transport.setPort(50240);
			mixer.transport.bind(50240);
			try {
				// This is for multicasting:
				mixer.transport.connect(InetAddress.getByName(group));
			}
			catch (UnknownHostException e) {
				// An unresolvable group name is only printed, and the connection steps still run.
				e.printStackTrace();
			}
		}
		
		try {
			mixer.dispatcher.listener = mixer.propertyListener;
			mixer.connection.setMode(1);
			mixer.connection.setAddress(host.address);
			mixer.transport.open();
			
			// Keep-alive is stopped before subscribing; the TCP link (mode 1) opens first, so the
			// Property subscription can go out, then the handshake waits for its declaration.
			mixer.keepAlive.finish();
			mixer.connection.startTcp(host.address);
			
			// Subscribe to the property module.
			mixer.dispatcher.sendPair("MPRO", "Property");
			mixer.connection.await();
		}
		catch (NetworkException | AbortException e) {
			onAdded(e.getMessage());
			return;
		}
		
		// Reached only after the handshake wait returns; the device's product name and firmware
		// version are taken at this point for the DeviceInfo.
		MixerSession chip = new MixerSession(mixer);
		DeviceInfo service = new DeviceInfo(mixer.productName, mixer.firmwareVersion, host, chip);
		onRemoved(service);
	}
	
	@Override
	public final boolean usesMulticast() {
		return multicast;
	}
	
	@Override
	public final void restart() {
	}
	
	@Override
	public final void resume() {
		discovery.finish();
	}
	
	@Override
	public final void shutdown() {
		mixer.run();
		discovery.finish();
	}
	
	public void handleMessage(DeviceInfo info) {
		// Only names starting with "DM3" pass, which covers both "DM3" and "DM3S" from
		// createDescriptors.
		if (!info.name.startsWith("DM3")) {
			return;
		}
		onAdded(info);
	}
	
	@Override
	public void onAdded(Object o) {
		handleMessage((DeviceInfo) o);
	}
}
