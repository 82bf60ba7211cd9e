/*
 * Carries the control connection to the console over TCP. connect opens the socket to the target,
 * writes a greeting, waits on the channel state and only then starts the heartbeat. open answers
 * with a handshake request that declares a DEALER socket and this host's address. Incoming bytes
 * go through a FrameParser into onMessage, which decodes each payload as an Event and passes every
 * parameter in it to the listener. Outgoing events are wrapped in Packets, and run stops the
 * heartbeat and closes the socket.
 */
package lorviDex.console3;

import lorviDex.framing.FrameParser;
import lorviDex.framing.Handshake;
import lorviDex.framing.HandshakeRequest;
import lorviDex.framing.MessageBuilder;
import lorviDex.framing.Packet;
import lorviDex.framing.SocketCallbacks;
import lorviDex.net2.AbortException;
import lorviDex.net2.Channel;
import lorviDex.net2.IoChannel;
import lorviDex.net2.NetworkException;
import lorviDex.net2.TcpIo;
import lorviDex.ping.HostTarget;
import lorviDex.ping.InterfaceInfo;
import lorviDex.ping.NetUtil;
import lorviDex.timing2.TimedSender;

import java.io.IOException;
import java.net.InetAddress;

import serialisation.EventOuterClass;

public final class ConsoleLink
extends Channel<ConsoleLink>
implements SocketCallbacks
{
    final TcpIo socket;
    ConsoleListener listener;
    private final FrameParser parser = new FrameParser(this);
    private final InterfaceInfo netInterface;
    private final TimedSender heartbeat;

    public ConsoleLink(final InterfaceInfo interfaceInfo)
    {
        super();
        netInterface = interfaceInfo;
        // 9990 is the default port. connect replaces it when the target carries a non-negative
        // ttl.
        socket = new TcpIo(9990);
        socket.bufferSize = 4096;
        socket.setOwner(this);
        // The channel state drives this single socket.
        state.ios = new IoChannel[]{socket};

        // The heartbeat's buffer is a message with command 200 and an empty payload.
        heartbeat = new TimedSender(socket, this, 8000, 4000)
        {
            @Override
            public final byte[] buildBuffer()
            {
                final var request = new MessageBuilder();
                request.command = 200;
                request.payload = new byte[0];
                return request.build();
            }
        };
    }

    public final void connect(final HostTarget endpoint)
    throws AbortException, NetworkException
    {
        // A negative ttl keeps the current port.
        if(endpoint.ttl >= 0)
        {
            socket.port = endpoint.ttl;
        }

        state.start(endpoint.address);
        final var handshake = new Handshake();
        handshake.name = "NULL";
        handshake.version = 0x300;
        socket.write(handshake.build());
        state.await();
        // The heartbeat begins only after await returns, so it follows the greeting and the
        // handshake.
        heartbeat.begin();
    }

    public final void sendEvent(final EventOuterClass.Event event)
    {
        sendBytes(event.toByteArray());
    }

    public final void sendBytes(final byte[] request)
    {
        final var packet = new Packet();
        packet.payload = request;
        socket.write(packet.build());
    }

    @Override
    public final void run()
    {
        heartbeat.finish();
        socket.close();
    }

    @Override
    public final void onDatagram(final byte[] datagram, final int packetSize, final InetAddress remote, final int port)
    {
        parser.feed(datagram, 0, packetSize);
    }

    @Override
    public final void reset()
    {
        state.setStatus(1);
    }

    @Override
    public final void open()
    {
        // The interface's IPv4 address is turned into text by way of its int form. That same text
        // fills the IP-Address header and, prefixed with MS_, the Identity header.
        final var ipText = NetUtil.intToIp(NetUtil.addressToInt(netInterface.ipv4));
        final var local = ipText;
        final var handshake = new HandshakeRequest();
        handshake.headers.put("Socket-Type", "DEALER");
        handshake.headers.put("Identity", "MS_" + local);
        handshake.headers.put("IP-Address", local);
        socket.write(handshake.build());
        // Status 100 is set once the handshake request is written. reset sets status 1 instead.
        state.setStatus(100);
    }

    @Override
    public final void onMessage(final Packet msg)
    {
        // With no listener set, messages are dropped without being parsed.
        if(listener == null)
        {
            return;
        }

        try
        {
            final var event = EventOuterClass.Event.parseFrom(msg.payload);
            // Only parameter events are acted on. Other event kinds are parsed and ignored.
            if(event.hasParameterEvent())
            {
                final var params = event.getParameterEvent().getParametersList();
                for(final var item: params)
                {
                    final var value = item.getValue();
                    listener.onParameter(item.getKey(), value);
                }
            }
        }
        catch(final IOException ex)
        {
            // A payload that fails to parse is printed and skipped, and the link stays open.
            ex.printStackTrace();
        }
    }

    @Override
    public final void onHeartbeat()
    {
        // Stores the time of the latest heartbeat from the console in System.nanoTime units.
        heartbeat.lastTime = System.nanoTime();
    }
}
