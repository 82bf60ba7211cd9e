/*
 * Receives meter data from the console on a second TCP connection. connect writes a greeting and
 * waits on the channel state, and open then declares a SUB socket. Incoming bytes are framed by
 * the FrameParser, and each message payload goes to listener.onEvent. The listener starts as this
 * object, whose callbacks do nothing, until HdSession puts itself in its place.
 */
package lorviDex.console3;

import lorviDex.framing.FrameParser;
import lorviDex.framing.Handshake;
import lorviDex.framing.HandshakeRequest;
import lorviDex.framing.Packet;
import lorviDex.framing.SocketCallbacks;
import lorviDex.net2.AbortException;
import lorviDex.net2.Channel;
import lorviDex.net2.IoChannel;
import lorviDex.net2.NetworkException;
import lorviDex.net2.TcpIo;
import lorviDex.ping.HostTarget;

import java.net.InetAddress;

import serialisation.ConsoleValueOuterClass;

public final class ParameterSubscriber
extends Channel<ParameterSubscriber>
implements SocketCallbacks, ConsoleListener
{
    final TcpIo socket;
    private final FrameParser codec = new FrameParser(this);
    ConsoleListener listener;

    public ParameterSubscriber()
    {
        super();
        listener = this;
        // Port 5555 is fixed, since connect never changes it. Unlike ConsoleLink, no heartbeat is
        // started here.
        socket = new TcpIo(5555);
        // The buffer is 51200 bytes, against 4096 on the control link.
        socket.bufferSize = 51200;
        socket.setOwner(this);
        state.ios = new IoChannel[]{socket};
    }

    public final void connect(final HostTarget endpoint)
    throws AbortException, NetworkException
    {
        state.start(endpoint.address);
        final var handshake = new Handshake();
        handshake.name = "NULL";
        handshake.version = 0x300;
        socket.write(handshake.build());
        state.await();
    }

    @Override
    public final void run()
    {
        socket.close();
    }

    @Override
    public final void onDatagram(final byte[] datagram, final int packetSize, final InetAddress remote, final int port)
    {
        codec.feed(datagram, 0, packetSize);
    }

    @Override
    public final void onMessage(final Packet msg)
    {
        // The raw payload is passed on undecoded, and HdSession.onEvent parses it.
        listener.onEvent(msg.payload);
    }

    @Override
    public final void onHeartbeat()
    {
    }

    @Override
    public final void reset()
    {
    }

    @Override
    public final void open()
    {
        final var request = new HandshakeRequest();
        request.headers.put("Socket-Type", "SUB");
        socket.write(request.build());
        // Status 100 follows the handshake request, as in ConsoleLink.open.
        state.setStatus(100);
    }

    @Override
    public final void onParameter(final String name, final ConsoleValueOuterClass.ConsoleValue value)
    {

    }

    @Override
    public final void onEvent(final byte[] payload)
    {

    }
}
