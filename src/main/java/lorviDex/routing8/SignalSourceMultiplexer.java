/*
 * Keeps the console's routing state and the device connection in step in both directions. Local
 * edits are caught by listeners on each RoutingMatrix port's start value and on each channel's
 * first binding. These build a path string from the address and the chosen source and pass it to
 * the dispatcher; values carrying a null initiator are not sent, so values applied from the device
 * are not echoed. Two handlers registered with the dispatcher take incoming messages: one resets a
 * route to zero, the other applies a type and index. Both split the address into a bus byte and a
 * port byte.
 */
package lorviDex.routing8;

import lorviDex.param.ParamMessage;
import lorviDex.command.ParamUpdate;
import lorviDex.encoder.ValueWriter;
import lorviDex.protocol.CodecFactory;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Row;
import lorviDex.binding7.Bounds;
import lorviDex.data.EmptyAdapter;
import lorviDex.channel5.Channel;
import lorviDex.observe.DataListener;
import lorviDex.preamp.PreampDevice;
import lorviDex.message3.Message;
import lorviDex.processor.ProcessorState;
import lorviDex.sends.SendBank;
import lorviDex.service2.ServiceKey;
import lorviDex.signal.SignalMessage;
import lorviDex.stubs.NoOpParameter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.util.BitUtils;

import java.util.List;

@ServiceKey(value = "sourceMultiplex")
public class SignalSourceMultiplexer
{
    private static final String TAG = SignalSourceMultiplexer.class.getSimpleName();

    /**
     * Base added to dest in sendRouteMessage: dest 3 gives 0x2043.
     */
    private static final int ROUTE_OFFSET = 0x2040;
    private static final int SEND_OFFSET = 0x2B00;

    public final PreampDevice session;
    public final Dispatcher sender;
    /**
     * Both fields come from casts of session fields and may be null, so the constructor and the
     * handlers check them before use.
     */
    final SendBank mixer;
    final RoutingMatrix routing;


    /**
     * Constructor
     *
     * @param s session
     */
    public SignalSourceMultiplexer(PreampDevice s)
    {
        session = s;
        sender = session.getConnection();
        routing = (RoutingMatrix) session.grid;
        mixer = (SendBank) session.effects;
        sender.onRemoved(new RouteMessageHandler());
        sender.onRemoved(new ResetMessageHandler());

        // Only channels with at least one binding get a listener, and only on the first binding's
        // start value, the same binding that setRouteLevels writes.
        for (int i = 0; i < session.channels.length; i++)
        {
            Binding[] list;
            Channel sr = session.channels[i];
            if ((list = sr.config.getBindings()).length != 0)
                list[0].getStart().addListener(new RouteValueListener(sr));
        }
        if (routing != null)
        {
            // Every port of every bus row gets a listener, FX rack ports included.
            for (Row row : routing.ports)
            {
                for (Bounds port : (List<Bounds>) row.cells)
                    port.getStart().addListener(new SendLevelListener(port, row));
            }
        }
    }


    /*
     * Sends the source of an output port when its selection changes
     */
    final class SendLevelListener implements DataListener
    {
        final Bounds port;
        final Row<Bounds> bus;

        private SendLevelListener(Bounds p, Row<Bounds> bus)
        {
            port = p;
            this.bus = bus;
        }

        @Override
        public final void dataChanged(Object newValue, Object initiator)
        {
            Integer value = (Integer) newValue;
            // A null initiator marks a value applied from an incoming message (setPortValue passes
            // null), so it is not sent back.
            if (initiator == null) return;

            int addr;
            int sess = (Integer) port.getEnd().getValue();
            int chan = (Integer) port.getStart().getValue();

            // Undoes the fold made by setPortValue: type 15 with the flag becomes 16, type 22
            // becomes 23, and the flag is cleared from the index.
            if (BitUtils.isSet(chan, RoutingMatrix.MAX_PORT_BITS))
            {
                sess++;
                chan &= 0x7fffffff;
            }

            // Bus row index in the high byte, port index in the low byte: SLink port 5 on bus 28
            // gives 0x1C05, sent as 7173; the handlers below split it back.
            addr = ((bus.index & 0xFF) << 8) | (port.index & 0xFF);

            // Type 0 means no source, so the reset path is sent with zeros; otherwise the path
            // holds the index, then the type, then the address.
            if (sess == 0)
            {
                sender.find(EmptyAdapter.named(session.params.mapValue(2825) + "/0/0/" + addr));
            }
            else
            {
                sender.find(EmptyAdapter.named(session.params.mapValue(2826)
                        + "/" + chan + "/" + sess + "/" + addr));
            }
        }
    }


    /*
     *
     * Gets send routing state changes and send level updates
     *
     */

    final class ResetMessageHandler extends NoOpParameter
    {
        @Override
        public final String getName()
        {
            return String.valueOf(session.params.mapValue(2825));
        }


        @Override
        public final void setMessage(Message msg)
        {
            // Splits the address as it was built: high byte for the bus, low byte for the port,
            // channel or FX module.
            SignalMessage cmd = (SignalMessage) msg.args[0];
            int rtId = (cmd.address >> 8) & 0xFF;
            int chId = cmd.address & 0xFF;

            // 43 is RoutingMatrix.FX_BUS; chId selects the effect module, whose source and target
            // selections go back to 0.
            if (rtId == 43)
            {
                if (mixer == null) return;

                var fx = mixer.modules[chId];
                fx.sourceSelect.setValue(0, null);
                fx.targetSelect.setValue(0, null);
            }
            else if (rtId == 32)
            {
                for (var sr : session.channels)
                {
                    Channel track;
                    if ((track = sr).routeInfo.index == chId)
                    {
                        setRouteLevels(0, 0, track.config.getBindings());
                        return;
                    }
                }
            }
            else
            {
                // Any other bus goes to the matrix, where an unknown bus and port pair is ignored.
                if (routing == null) return;

                routing.updateRoute(rtId, chId, 0, 0);
            }
        }
    }


    final class RouteMessageHandler extends NoOpParameter
    {
        @Override
        public final String getName()
        {
            return String.valueOf(session.params.mapValue(2826));
        }

        @Override
        public final void setMessage(Message msg)
        {
            var cmd = (SignalMessage) msg.args[0];
            // valueB is taken as the source type and valueA as the index, matching outgoing paths,
            // which put the index before the type.
            int valB = cmd.valueA;
            int valA = cmd.valueB;
            int rtId = (cmd.address >> 8) & 0xFF;
            int chId = cmd.address & 0xFF;

            // Same dispatch as the reset handler, but applying the received values instead of
            // zeros.
            if (rtId == 43)
            {
                if (mixer == null) return;
                var fx = mixer.modules[chId];
                fx.sourceSelect.setValue(valA, null);
                fx.targetSelect.setValue(valB, null);
            }
            else if (rtId == 32)
            {
                for (var sr : session.channels)
                {
                    Channel track;
                    if ((track = sr).routeInfo.index == chId)
                    {
                        setRouteLevels(valA, valB, track.config.getBindings());
                        return;
                    }
                }
            }
            else
            {
                if (routing == null) return;
                routing.updateRoute(rtId, chId, valA, valB);
            }
        }
    }

    /*
     *
     * Routing change handlers
     *
     */


    final class RouteValueListener implements DataListener
    {
        private final Channel route;

        private RouteValueListener(Channel c)
        {
            route = c;
        }

        @Override
        public final void dataChanged(Object newValue, Object initiator)
        {
            Integer val = (Integer) newValue;
            // Skipped for null initiators, which setRouteLevels uses when applying device values.
            if (initiator != null)
            {
                Binding[] list = route.config.getBindings();
                int chan = (Integer) list[0].getStart().getValue();
                int sess = (Integer) list[0].getEnd().getValue();
                // Channel addresses put 0x20 in the high byte: routeInfo.index 7 gives 0x2007
                // (8199), which the handlers see as bus 32, channel 7.
                int addr = (route.routeInfo.index & 0xFF) | 0x2000;
                if (sess == 0) sender.find(EmptyAdapter.named(session.params.mapValue(2825) + "/0/0/" + addr));
                else sender.find(EmptyAdapter.named(session.params.mapValue(2826) + "/" + chan + "/" + sess + "/" + addr));
            }
        }
    }


    /**
     * Chooses by source type: 0 clears the route, INPUT goes through a parameter update, and any
     * other type through a path message; each case except a loopback engine then calls
     * sendRouteMessage for dest.
     */
    private void sendRouteUpdate(int dest, int chan, int src)
    {
        CodecFactory cf;
        int addr = 0x2B00 | dest;
        if (src == 0)
        {
            sender.find(EmptyAdapter.named(session.params.mapValue(2825) + "/0/0/" + addr));
            sendRouteMessage(dest, 0);
            return;
        }

        // Input sources are set through a parameter update message
        if (src == RoutingMatrix.INPUT)
        {
            var engine = session.getEngine();
            // On a loopback engine nothing is sent, not even the follow-up route message.
            if (engine.isLoopback()) return;

            var ps = (ProcessorState) engine.getSettings();
            var pu = (ParamUpdate) (cf = ps.codecs).registry.create(14);
            pu.index = chan;
            pu.type = 43;
            pu.value = dest;
            pu.group = 24;
            pu.subtype = dest;
            var pair = (ParamMessage) cf.createCommand(3);
            pair.payload = pu;

            ((ValueWriter) sender).sendRecord(pair);
            sendRouteMessage(dest, 0);
            return;
        }

        sender.find(EmptyAdapter.named(session.params.mapValue(2826) + "/" + chan + "/" + src + "/" + addr));
        sendRouteMessage(dest, 22);
    }


    public final void sendRouteMessage(int dest, int src)
    {
        // Example: dest 3 with src 0 sends the path ending in "/3/0/8259".
        int addr = ROUTE_OFFSET;
        sender.find(EmptyAdapter.named(session.params.mapValue(2826) + "/" + dest
                + "/" + src + "/" + (addr + dest)));
    }

    private static void setRouteLevels(int val1, int val2, Binding[] list)
    {
        // An empty binding array does nothing; otherwise only the first binding is written.
        if (list.length == 0) return;
        var sr = list[0];
        // Type goes to the end before the index goes to the start, so a start listener reads the
        // new type; the null initiator keeps RouteValueListener from sending it back.
        sr.getEnd().setValue(val1, null);
        sr.getStart().setValue(val2, null);
    }
}
