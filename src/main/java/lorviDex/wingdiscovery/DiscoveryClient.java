/*
 * Sends a discovery query through a resend queue over a UDP transport and turns each
 * comma-separated reply into a DiscoveredDevice for the listener. start opens the socket before
 * starting the queue and enqueuing the query; stop halts the queue, drops pending sends and closes
 * the socket.
 */
package lorviDex.wingdiscovery;

import lorviDex.net2.NetworkException;
import lorviDex.net2.Transport;
import lorviDex.net2.UdpTransport;
import lorviDex.sendqueue.SendQueue;

import java.net.InetAddress;

/** Sends the discovery query and passes each parsed reply to the listener. */
public final class DiscoveryClient implements Transport
{
	final UdpTransport socket = new UdpTransport(2222);
	final SendQueue channel = new SendQueue(socket, 2000);
	DeviceListener listener;

	
	
	public DiscoveryClient()
	{
		super();
		
		socket.setOwner(this);
		
		// Resend mode starts on; WingDeviceConnection turns it off when querying one host
		// directly.
		channel.resendMode = true;
	}

	
	@Override
	public final void onDatagram(final byte[] packet, final int length, final InetAddress origin, final int port)
	{
		String[] chunks = new String(packet, 0, length).split(",");
		
		// Replies with fewer than six fields are dropped; fields 2 to 5 give name, model, firmware
		// and serial number, and the address comes from the packet's origin.
		if(chunks.length < 6)
			return;
		
		DiscoveredDevice device = new DiscoveredDevice();
		device.address = origin;
		device.name = chunks[2];
		device.model = chunks[3];
		device.firmware = chunks[4];
		device.serialNumber = chunks[5];
		
		if(listener != null)
			listener.onPacket(device);
	}


	final void start() throws NetworkException
	{
		socket.open();

		channel.start();
		channel.enqueue(new byte[] {});
	}


	public final void stop()
	{
		channel.stop();
		channel.clearPending();

		socket.close();
	}


	@Override
	public final void onClose()
	{
	}
}
