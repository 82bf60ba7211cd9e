/*
 * Turns received datagrams into updates on a mixer model, its effect racks and its analyzer
 * display. receive walks the datagram as a series of tagged records and picks a handler for each
 * tag. The handlers pull their values from sampleSource, which reads the same buffer as the record
 * headers, so every value read moves the shared read position forward. After each handler returns,
 * receive skips any payload bytes the handler left unread. That lines the buffer up on the next
 * record header. The methods for outgoing data and session control do nothing here.
 */
package lorviDex.dm72;

import lorviDex.buffer.ArrayByteBuffer;
import lorviDex.buffer.ByteBuffer2;
import lorviDex.dynamics10.DynamicsMath;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.effect.EffectNode;
import lorviDex.mixer24.MixerDevice;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.parameter.ParameterApplier;
import lorviDex.parameter.ParameterKind;
import lorviDex.parameter.ValueSource;
import lorviDex.routing.BusRouteConfig;
import lorviDex.yamaha.DataListener;

import java.util.List;

/**
 * Harness for receiving device state
 */
public final class Dm7Controller<T extends MixerBase> implements DataListener {
    protected final T state;
    protected final ConsoleBase<?> device;

    /**
     * Declared ahead of sampleSource because field initializers run in textual order, and the
     * sampler must receive this instance rather than null.
     */
    private final ArrayByteBuffer buffer = new ArrayByteBuffer(0);
    /**
     * Each next() call consumes one byte of the buffer that receive is walking, so handlers and
     * the record loop share one cursor.
     */
    protected final ByteSampler sampleSource = new ByteSampler(buffer);

    private final ParameterApplier applier;
    protected final ParameterKind faderParam = new ParameterKind.Fader();
    protected final ParameterKind panParam = new ParameterKind.Pan();
    protected final ParameterKind muteParam = new ParameterKind.Mute();
    protected final ParameterKind sendParam = new ParameterKind.Send();
    protected final ParameterKind dcaParam = new ParameterKind.Dca();
    protected final ParameterKind eqParam = new ParameterKind.Eq();


    /**
     * Each assigner reads exactly one value and writes it to port 0 or 1 of a module's inputs or
     * outputs.
     */
    private final Assigner firstPortAssigner = module -> module.inputPorts[0].setValue(sampleSource.next());
    private final Assigner secondPortAssigner = module -> module.inputPorts[1].setValue(sampleSource.next());
    private final Assigner firstBusAssigner = module -> module.outputPorts[0].setValue(sampleSource.next());
    private final Assigner secondBusAssigner = module -> module.outputPorts[1].setValue(sampleSource.next());

    /**
     *
     * @param dev used to apply changes to the model
     */
    public Dm7Controller(MixerDevice dev) {
        // state and device both come from dev, so model updates and device-side objects (channels,
        // effects, rta) refer to the same console.
        device = dev;
        state = (T) dev.model;
        applier = new ParameterApplier(dev);
    }

    @Override
    public final void receive(byte[] data, int len) {
        // Datagrams shorter than 30 bytes are dropped without touching the buffer.
        if(len < 30) return;

        buffer.setBuffer(data);
        // The first 20 bytes come before the first record and are not parsed.
        buffer.skip( 20 );

        int plen, inc, tag;

        // each record is a tag and a payload length followed by the payload
        while(buffer.position() < len) {
            tag = ByteBuffer2.BigEndian.readInt(buffer);
            plen = ByteBuffer2.BigEndian.readInt(buffer);
            // inc holds the payload start so the trailing check can measure how much the handler
            // consumed.
            inc = buffer.position();

            switch(tag) {
                case 0x88020000:
                    applyParameter(state.inputBus, faderParam);
                break;
                case 0x88030000:
                    applyParameter(state.inputBus, muteParam);
                break;
                case 0x88090000:
                    applyParameter(state.inputBus, dcaParam);
                break;
                case 0x88150000:
                    applyParameter(state.mixBus, faderParam);
                break;
                case 0x88180000:
                    applyParameter(state.mixBus, dcaParam);
                break;
                case 0x881e0000:
                    applyParameter(state.mixBus, panParam);
                break;
                case 0x88230000:
                    applyParameter(state.matrixBus, faderParam);
                break;
                case 0x88260000:
                    applyParameter(state.matrixBus, dcaParam);
                break;
                case 0x882c0000:
                    applyParameter(state.matrixBus, panParam);
                break;
                case 0x88310000:
                    applyParameter(state.mainBus, faderParam);
                break;
                case 0x88340000:
                    applyParameter(state.mainBus, dcaParam);
                break;
                case 0x883a0000:
                    applyParameter(state.mainBus, panParam);
                break;
                case 0x883f0000: {
                    final BusRouteConfig assigner = state.dcaBus;
                    // Reads one value per DCA channel, from channels[offset] to channels[offset +
                    // count - 1].
                    for(int i=0; i<assigner.count; i++)
                        device.channels[assigner.offset + i]
                            .curveIn.setValue( sampleSource.next() );
                    break;
                }
                case 0x88400000:
                    assignRange( firstPortAssigner, 0 );
                break;
                case 0x88410000:
                    assignRange( secondPortAssigner, 0 );
                break;
                case 0x88420000:
                    assignRange( firstBusAssigner, 0 );
                break;
                case 0x88430000:
                    assignRange( secondBusAssigner, 0 );
                break;
                case 0x88480000:
                    assignRange( firstPortAssigner, 1 );
                break;
                case 0x88490000:
                    assignRange( secondPortAssigner, 1 );
                break;
                case 0x884a0000:
                    assignRange( firstBusAssigner, 1 );
                break;
                case 0x884b0000:
                    assignRange( secondBusAssigner, 1 );
                break;
                case 0x884c0000:
                    assignRange( firstPortAssigner, 2 );
                break;
                case 0x884d0000:
                    assignRange( secondPortAssigner, 2 );
                break;
                case 0x884e0000:
                    assignRange( firstBusAssigner, 2 );
                break;
                case 0x884f0000:
                    assignRange( secondBusAssigner, 2 );
                break;
                case 0x88690000:
                    // Without an analyzer no values are read, and the trailing skip drops the
                    // whole payload.
                    if (device.rta != null) {
                        float[] fv = device.rta.spectrum.getValue();
                        for(int i = 0; i < fv.length; i++) {
                            // The spectrum array is filled in place, one byte per bin, and
                            // listeners are told afterwards with a null argument.
                            fv[i] = sampleSource.next();
                        }
                        device.rta.spectrum.notifyListeners((Object) null);
                    }
                break;
                case 0x89050000:
                    applyParameter(state.inputBus, sendParam);
                break;
                case 0x890b0000:
                    applyParameter(state.inputBus, eqParam);
                break;
                case 0x891a0000:
                    applyParameter(state.mixBus, eqParam);
                break;
                case 0x89280000:
                    applyParameter(state.matrixBus, eqParam);
                break;
                case 0x89360000:
                    applyParameter(state.mainBus, eqParam);
                break;
                case 0x880f0000:
                    applyParameter(state.inputBus, panParam);
                break;
                default:
                    // Unknown tags skip their payload here; the trailing check then computes 0 and
                    // skips nothing more.
                    buffer.skip( plen );
                break;
            }
            // Example: with plen 8 and 5 bytes read by the handler, inc becomes 8 - 5 = 3 and 3
            // bytes are skipped; a result of zero or less skips nothing.
            if ((inc = plen - (buffer.position()-inc)) > 0) buffer.skip( inc );
        }
    }

    /**
     *
     * @param assigner applied to each module of the rack
     * @param rack rack index
     */
    private void assignRange(Assigner assigner, int rack) {
        // With no effect chain or an empty rack, nothing is read and receive's trailing skip
        // discards the payload.
        final EffectChain chain = device.effects;
        if (chain == null) return;
        final List<EffectNode> list = chain.getModuleList(rack);
        if (list.isEmpty()) return;
        // Modules of one rack sit contiguously in chain.modules from the first node's start index;
        // an empty rack list has no modules to assign.
        final int start = list.get(0).getStartIndex();
        // Example: start 4 and three nodes assign modules 4, 5 and 6, consuming three bytes.
        for(int cur=start, last=start+list.size(); cur < last; cur++)
            assigner.assign( chain.modules[ cur ] );
    }

    /**
     *
     * @param bus the bus receiving the values
     * @param p the kind of parameter to apply
     */
    private void applyParameter(BusRouteConfig bus, ParameterKind p) {
        // The applier decides how many values it reads for the bus and kind, and receive realigns
        // on the record length afterwards.
        applier.apply(bus, p, sampleSource);
    }

    /**
     * This and the following listener methods are empty, so this class only receives and never
     * sends or manages a session.
     */
    @Override
    public final void sendValues(int port, int... integers) {}

    @Override
    public final void queueValues(int port, int... integers) {}

    @Override
    public final void setMono(boolean ok) {}

    @Override
    public final void request(int len) {}

    @Override
    public final void begin() {}

    @Override
    public final void commit() {}

    @Override
    public final void pause() {}

    @Override
    public final void refresh() {}

    @Override
    public final void release() {}

    protected interface Assigner {
        void assign(EffectModule m);
    }

    /**
     * Reads values from the received data
     */
    protected static final class ByteSampler implements ValueSource {
        /**
         * buffer holding the received data
         */
        private final ArrayByteBuffer bytes;

        /**
         * @param val buffer holding the received data
         */
        private ByteSampler(ArrayByteBuffer val) {
            bytes = val;
        }

        @Override
        public final float next() {
            // Masking gives an unsigned index from 0 to 255: byte 0xF0 becomes 240 rather than -16
            // before the decibel conversion.
            return DynamicsMath.indexToDb( bytes.readByte() & 0xff );
        }
    }
}
