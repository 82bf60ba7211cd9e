/*
 * Runs a console session over two connections. The ConsoleLink carries parameter events both ways:
 * values read from it arrive in onParameter, ParameterSync requests every known parameter on it,
 * and the ParameterPublisher sends changes back on it. onNotify, a StateListener callback
 * registered on the sync, connects the ParameterSubscriber to the same remote host and subscribes
 * to meter data. Each meter payload is decoded in onEvent and written into the session's channels
 * and effects through the MeterParser that onPacket creates. onEvent therefore relies on onPacket
 * having run first.
 */
package lorviDex.console3;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.client.BaseClient;
import lorviDex.client.ConnectionOptions;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.framing.MeterRequest;
import lorviDex.layout6.HdLayout;
import lorviDex.message3.Message;
import lorviDex.net2.AbortException;
import lorviDex.net2.NetworkException;
import lorviDex.ping.HostTarget;
import lorviDex.sendqueue.SendQueue;
import lorviDex.state2.ObservableState;
import lorviDex.state2.StateListener;

import java.nio.charset.StandardCharsets;

import serialisation.ConsoleValueOuterClass;

public final class HdSession
extends BaseClient<Dispatcher, ConsoleLink>
implements ConsoleListener, StateListener
{
    private final ParameterSubscriber subscriber = new ParameterSubscriber();
    private ParameterSync sync;
    private MeterParser parser;

    public HdSession(final ConsoleLink tx)
    {
        super(tx);
        // The constructor wires both directions before any traffic flows. The link reports to this
        // session, the subscriber's events come here, and the sync writes its requests on the same
        // link the publisher uses.
        protocol = new ParameterPublisher();
        tx.listener = this;
        tx.owner = this;
        subscriber.listener = this;
        sync = new ParameterSync(tx, protocol);
        sync.addListener(this);
    }

    @Override
    public final void onPacket(final ConnectionOptions options)
    {
        super.onPacket(options);
        // The parser comes from the session's runtime and also becomes the publisher's transform.
        parser = (MeterParser)session.createRuntime();
        protocol.setTransform(parser);
        // Enabled selects ParameterSync's path that fires all requests at once, and it is the
        // inverse of the options flag.
        sync.setEnabled(!options.enabled);
    }

    @Override
    public final void shutdown()
    {
        super.shutdown();
        // The meter subscriber's socket is closed after the base shutdown.
        subscriber.socket.close();
    }

    @Override
    public final ObservableState createDriver()
    {
        return sync;
    }

    @Override
    public final void sendPacket(final byte[] packet)
    {
        settings.sendBytes(packet);
    }

    @Override
    public final SendQueue createSender()
    {
        return null;
    }

    @Override
    public final HostTarget createReceiver()
    {
        // Meters are fetched from the same host the control link is connected to.
        return new HostTarget(settings.socket.getRemoteAddress());
    }

    @Override
    public final void onParameter(final String path, final ConsoleValueOuterClass.ConsoleValue value)
    {
        final var message = new Message(path);
        message.value = value;
        try
        {
            final var prop = protocol.find(message);
            // Replies count toward the sync only while it runs. Outside a sync, the lookup through
            // find is all that happens.
            final var bulkRead = !sync.syncing;

            if(bulkRead)
            {
                return;
            }

            // markDone ignores a null property, so a reply matching no known property does not
            // release the sync's wait.
            sync.markDone(prop);
        }
        catch(final ExceptionInInitializerError error)
        {
        }
    }

    @Override
    public final void onEvent(final byte[] payload)
    {
        final var levels = parser;
        final var stream = levels.codec;
        stream.setBuffer(payload);
        // The payload begins with a 4-byte header, which is skipped.
        stream.seek(4);

        // Each input takes 129 bytes: fader, dynamics level and gate level, then 126 skipped. With
        // the 144 inputs of HdLayout, this block is 18576 bytes.
        final var inputCount = ((HdLayout)levels.session.model).inputBus.count;
        for(int i = 0; i < inputCount; ++i)
        {
            final var channel = levels.session.channels[i];
            final var fader = MeterParser.decodeFader(stream.readByte());
            final var dynamics = MeterParser.decodeLevel(stream.readByte());
            final var gate = MeterParser.decodeLevel(stream.readByte());
            channel.curveIn.setValue(fader);
            if(channel.dynamics != null)
            {
                channel.dynamics.level.setValue(dynamics);
            }
            if(channel.gate != null)
            {
                channel.gate.level.setValue(gate);
            }
            stream.skip(126);
        }

        // Each mix channel takes 128 bytes (fader, dynamics, 126 skipped) and is found at
        // mixBus.offset + i in the channel array.
        final var mixBus = ((HdLayout)levels.session.model).mixBus;
        for(int i = 0; i < mixBus.count; ++i)
        {
            final var channel = levels.session.channels[mixBus.offset + i];
            final var fader = MeterParser.decodeFader(stream.readByte());
            final var dynamics = MeterParser.decodeLevel(stream.readByte());
            channel.curveIn.setValue(fader);
            if(channel.dynamics != null)
            {
                channel.dynamics.level.setValue(dynamics);
            }
            stream.skip(126);
        }

        // Each main channel takes 33 bytes: fader, one skipped byte, dynamics, then 30 skipped.
        final var mainBus = ((HdLayout)levels.session.model).mainBus;
        for(int i = 0; i < mainBus.count; ++i)
        {
            final var channel = levels.session.channels[mainBus.offset + i];
            final var fader = MeterParser.decodeFader(stream.readByte());
            stream.skip(1);
            final var dynamics = MeterParser.decodeLevel(stream.readByte());
            channel.curveIn.setValue(fader);
            if(channel.dynamics != null)
            {
                channel.dynamics.level.setValue(dynamics);
            }
            stream.skip(0x1E);
        }

        // Each matrix channel takes 8 bytes: fader and dynamics, then 6 skipped.
        final var matrixBus = ((HdLayout)levels.session.model).matrixBus;
        for(int i = 0; i < matrixBus.count; ++i)
        {
            final var channel = levels.session.channels[matrixBus.offset + i];
            final var fader = MeterParser.decodeFader(stream.readByte());
            final var dynamics = MeterParser.decodeLevel(stream.readByte());
            channel.curveIn.setValue(fader);
            if(channel.dynamics != null)
            {
                channel.dynamics.level.setValue(dynamics);
            }
            stream.skip(6);
        }

        stream.skip(61);

        // When effects is null, nothing is read here. Otherwise each module reads one byte per
        // input port, one per output port, then 109 parameter bytes, all on the fader scale.
        if(levels.session.effects != null)
        {
            for(int u = 0; u < levels.session.effects.modules.length; ++u)
            {
                final var unit = levels.session.effects.modules[u];
                for(int i = 0; i < unit.inputPorts.length; ++i)
                {
                    final var value = MeterParser.decodeFader(stream.readByte());
                    unit.inputPorts[i].setValue(value);
                }

                for(int i = 0; i < unit.outputPorts.length; ++i)
                {
                    final var value = MeterParser.decodeFader(stream.readByte());
                    unit.outputPorts[i].setValue(value);
                }

                for(int i = 0; i < 109; ++i)
                {
                    final var value = MeterParser.decodeFader(stream.readByte());
                    unit.getParameter(i).setValue(value);
                }
            }
        }

        // 4544 bytes (8 blocks of 568) are skipped, then 1176 more, before the group faders.
        stream.skip(8 * 568);

        final var offset = 1176;
        stream.skip(offset);
        final var popGroup = ((HdLayout)levels.session.model).popGroup;
        final var dcaBus = ((HdLayout)levels.session.model).dcaBus;
        // Pop groups and then DCAs take one fader byte each, with nothing between the two runs.
        for(int i = 0; i < popGroup.count; ++i)
        {
            final var channel = levels.session.channels[popGroup.offset + i];
            final var fader = MeterParser.decodeFader(stream.readByte());
            channel.curveIn.setValue(fader);
        }
        for(int i = 0; i < dcaBus.count; ++i)
        {
            final var channel = levels.session.channels[dcaBus.offset + i];
            final var fader = MeterParser.decodeFader(stream.readByte());
            channel.curveIn.setValue(fader);
        }
    }

    @Override
    public final void onValue(final int flag)
    {
    }

    @Override
    public final void onNotify()
    {
        try
        {
            // The subscriber connects to the host that createReceiver takes from the control link.
            subscriber.connect(createReceiver());
            final var sub = subscriber;
            final var request = new MeterRequest();
            request.type = "FULL";
            final var socket = sub.socket;
            // The message is 3 bytes plus the topic: a 0 byte, a size byte counting the topic plus
            // the following 1, then the 1 byte and the ASCII topic. For "FULL" that is 7 bytes
            // with size 5.
            final var buffer = new ByteBuffer2(3 + request.type.length());
            buffer.put((byte)0);
            buffer.put((byte)(request.type.length() + 1));
            buffer.put((byte)1);
            buffer.writeString(request.type, StandardCharsets.US_ASCII);
            socket.write(buffer.toByteArray());
        }
        catch(final AbortException | NetworkException ex)
        {
            // A failed subscription is reported as status text, and the session carries on.
            onStatus("Could not request meters: " + ex.getMessage(), true);
        }
    }

    @Override
    public final void onMessage(final String text)
    {
    }
}
