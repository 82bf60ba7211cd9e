/*
 * Sends the packets from its data provider through a UDP transport using a send queue. When no
 * fixed address is set, it broadcasts with the queue's resend mode on. When an address is set, it
 * connects to that address with resend mode off. The caller sets address before calling query, as
 * the start and startOn methods of the query service do. The result field holds whatever consumer
 * a subclass reports to.
 */
package lorviDex.discovery;

import lorviDex.net2.NetworkException;
import lorviDex.net2.Transport;
import lorviDex.net2.UdpTransport;
import lorviDex.sendqueue.SendQueue;
import lorviDex.util.Functions;

import java.net.InetAddress;

/**
 * Sends discovery packets through a UDP transport, either as broadcast
 * or to a fixed address.
 */
public abstract class Querier<T> implements Transport
{
	protected       T              result;
	protected final Functions<byte[][]> dataProvider;
	final           UdpTransport   socket;
	private final   SendQueue      sender;
	public          InetAddress    address;
	private         boolean        active  = false;

	public Querier(UdpTransport socket, Functions<byte[][]> dataProvider)
	{
		this.socket               = socket;
		this.dataProvider         = dataProvider;

		this.socket.setOwner(this);
		this.sender               = new SendQueue(this.socket, 2000);
	}

	public final void setResult(T result)
	{
		this.result = result;
	}

	public final void activate()
	{
		this.active   = true;
	}

	public final void query(InetAddress address) throws NetworkException
	{
		// Broadcast when no fixed address is set, otherwise talk to that address directly
		if (this.address == null)
		{
			this.sender.resendMode = true;
			// The argument is used only on this broadcast path and is ignored when an address is
			// set, so startOn passes null.
			this.socket.setBroadcastAddress(address);
		}
		else
		{
			this.sender.resendMode = false;
			this.socket.connect(this.address);
		}

		this.socket.open();

		// The provider is asked again on every query, so each query sends a fresh set of packets.
		for (byte[] packet : this.dataProvider.get())
		{
			this.sender.enqueue(packet);
		}

		this.sender.start();
	}

	public final void finish()
	{
		this.sender.stop();
		this.sender.trimToLatest();

		// The socket is closed here only after activate was called; otherwise it stays open and
		// shutdown closes the transport itself.
		if(this.active)
			socket.close();
	}

	@Override public final void onClose()
	{

	}
}
