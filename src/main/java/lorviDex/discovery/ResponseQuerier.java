/*
 * Turns each received datagram into a decoded message and passes on only those whose name is set,
 * along with the sender's address and port.
 */
package lorviDex.discovery;

import lorviDex.call.CallCodec;
import lorviDex.call.DatagramListener;
import lorviDex.device.DeviceInfo;
import lorviDex.event.Consumer2;
import lorviDex.message3.Message;
import lorviDex.net2.UdpTransport;
import lorviDex.util.Functions;

import java.net.InetAddress;

public abstract class ResponseQuerier extends Querier<Consumer2<DeviceInfo>> implements DatagramListener
{
	private final CallCodec packetParser = new CallCodec();
	private final Message packet = new Message();

	public ResponseQuerier(UdpTransport socket, Functions<byte[][]> dataProvider)
	{
		super(socket, dataProvider);
	}

	@Override
	public final void onDatagram(byte[] data, int length, InetAddress address, int port)
	{
		// The same Message object is decoded into for every datagram, so what it holds belongs to
		// the latest datagram.
		this.packetParser.decode(data, length, this.packet);

		if (this.packet.name != null)
			this.onDatagram(this.packet, address, port);
	}
}
