/*
 * Finds Wing consoles and either reports them or connects to one. start sets started, broadcasts
 * with resend on, and each reply reaches onAdded as a DeviceInfo; startOn clears started and
 * queries one host directly, so its reply opens the session and reaches onRemoved with a
 * Connection. Network errors reach onAdded as their message text. Discovery is stopped once a
 * connect attempt ends, whether it worked or not.
 */
package lorviDex.wingdiscovery;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.device.DeviceInfo;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.frame.FrameCodec;
import lorviDex.net2.AbortException;
import lorviDex.net2.NetworkException;
import lorviDex.ping.HostTarget;
import lorviDex.session.Session;

import java.net.SocketException;

/** Finds Wing consoles on the network and connects to them. */
public final class WingDeviceConnection extends AbstractDiscovery implements DeviceListener
{
	private final Session session = new Session();
	private final DiscoveryClient discovery = new DiscoveryClient();
	private boolean started;


	public WingDeviceConnection(DevsonObject properties)
	{
		super(properties);
		

		discovery.listener = this;
	}


	@Override
	public final void start()
	{
		// In onPacket, started chooses between reporting a reply and connecting to it.
		started = true;
		
		try
		{
			discovery.socket.setBroadcastAddress(localAddress());
			discovery.channel.resendMode = true;
			discovery.start();
		}
		catch(NetworkException|SocketException e)
		{
			onAdded(e.getMessage());
		}
	}


	@Override
	public final void startOn(final HostTarget host)
	{
		started = false;
		
		try
		{
			discovery.channel.resendMode = false;
			discovery.socket.connect(host.address);
			discovery.start();
		}
		catch(NetworkException e)
		{
			onAdded(e.getMessage());
		}
	}


	@Override
	public final void restart()
	{
		discovery.stop();
	}
	
	

	@Override
	public final void resume()
	{
		discovery.stop();
	}


	@Override
	public final void shutdown()
	{
		discovery.stop();
		session.close();
	}


	/** Reports the console while scanning, otherwise opens a session to it. */
	@Override
	public final void onPacket(final DiscoveredDevice packet)
	{
		String model = packet.model;
		
		// Any model string other than the two known ones maps to plain "Wing".
		if(model.equals("wing-compact"))
			model = "Wing Compact";
		else if(model.equals("wing-rack"))
			model = "Wing Rack";
		else
			model = "Wing";
		
		if(started)
		{
			onAdded(new DeviceInfo(model, packet.name, packet.serialNumber, new HostTarget(packet.address), null));
			
			return;
		}
		
		HostTarget host = new HostTarget(packet.address);
		
		try
		{
			// Order of steps: connect with no timeout, send an empty datagram, write the framed
			// request, then set a timeout of 100 and start the receiver and heartbeat.
			session.socket.setTimeout(0);
			session.socket.connect(host.address);
			session.datagrams.send(new byte[] {});
			
			int port = session.datagrams.getLocalPort();
			// The local port goes high byte first; e.g. port 50000 gives 195 and 80, stored as
			// signed bytes -61 and 80, before unescape.
			byte[] request = FrameCodec.unescape(new byte[] {-45, (byte) (port >> 8), (byte) port});
			byte[] head = FrameCodec.createHeader(3);
			byte[] tail = FrameCodec.createHeader(1);
			
			ByteBuffer2 frame = new ByteBuffer2(4 + request.length);
			frame.put(head);
			frame.put(request);
			frame.put(tail);
			session.writer.write(frame.toArray());
			
			session.socket.setTimeout(100);
			session.receiver.start();
			session.heartbeat.start();
		}
		catch(NetworkException e)
		{
			// Both failures stop discovery, but only a NetworkException is reported; an
			// AbortException returns silently.
			discovery.stop();
			onAdded(e.getMessage());
			
			return;
		}
		catch(AbortException e)
		{
			discovery.stop();
		
			return;
		}
		
		discovery.stop();
		
		Connection connection = new Connection(session);
		
		onRemoved(new DeviceInfo(model, packet.name, packet.serialNumber, host, connection));
	}
}
