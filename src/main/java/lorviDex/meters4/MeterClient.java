/*
 * Decodes meter replies from the mixer into observable values and keeps the meter requests that
 * should stay queued for the client. onMessage reads a one-byte source ID, skips to a four-byte
 * boundary, then switches on the ID; most branches read little-endian float words, convert them
 * from log scale to decibels through readFloat, and write them in a fixed order into channels,
 * gate and dynamics meters, solo and desk meters, I/O meters or slot ports. The request methods
 * encode "/meters" calls and store them in a MeterCache keyed by meter class, so a newer request
 * replaces the queued one of the same class. selectedChannel links selectMeterChannel to decoding:
 * class 6 replies feed only that channel, and the 0x60 bulk frame leaves it alone.
 */
package lorviDex.meters4;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.buffer.ByteBuffer2.LittleEndian;
import lorviDex.call.CallCodec;
import lorviDex.channel19.ChannelSlot;
import lorviDex.channel19.ChannelSlotBank;
import lorviDex.channel5.Channel;
import lorviDex.dynamics7.EqBandCurve;
import lorviDex.message3.Message;
import lorviDex.mixer19.MixerAppBase;
import lorviDex.mixer20.GeneralSettings;
import lorviDex.mixer20.SoloSettings;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.SettingKeys;
import lorviDex.mixer7.SettingKeys.MonitorKeys;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.mixerlist.MixerSource;
import lorviDex.model2.FloatValue;
import lorviDex.model2.PeakValue;
import lorviDex.document.Document2;
import lorviDex.sendqueue.SendQueue;
import lorviDex.player.PlyEntry;
import lorviDex.subscription.UsageCounter;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler for incoming meters
 *
 */
public final class MeterClient implements MeterListener {

    /**
     * Source of the channel array and the RTA spectrum that the decoded values are written into.
     */
    private final ConsoleBase<?> host;

    @Override
    public final void addSink(final SendQueue sink) {
        // The new cache copies the old cache's stored requests under its lock and enqueues each
        // one on the new sink, so active meter requests carry over to the new queue.
        frameCache = new MeterCache(sink, frameCache);
    }

    /**
     * Gates the level meters: classes 9 and 14 are stored only when acquire(0) succeeds and
     * removed only when release(0) succeeds.
     */
    private final UsageCounter ticker;
    /**
     * No selected channel
     */
    private int selectedChannel = -1;
    /**
     * Not final because addSink replaces it with a cache bound to the new sink.
     */
    private MeterCache frameCache;
    /**
     * Taken from the first strip filter, or empty when there are none, in which case the 0x4
     * default branch reads nothing.
     */
    private final PeakValue[] levels;
    private final MixerBase layout;
    private final IoMeters meterBank;
    /**
     * May be null; the 0x5 branch writes solo and desk meters only when it is set.
     */
    private final GeneralSettings deskMeters;
    private final SoloSettings meterSource;
    /**
     * Starts empty, so the 0x30 branch decodes nothing unless the automix holder exists.
     */
    private List<ChannelControl> processors = new ArrayList<>();
    /**
     * One buffer reused for every message; onMessage points it at each packet's bytes before
     * reading.
     */
    private final ByteBuffer2 buffer = new ByteBuffer2(0);
    /**
     * May be null; the 0x20 and 0x50 branches check it before writing.
     */
    private final ChannelSlotBank deskState;
    public MeterClient(MixerAppBase host, SendQueue sink) {
        ticker = new UsageCounter();
        this.host = host;
        layout = host.model;
        frameCache = new MeterCache(sink);
        meterBank = host.timer.find(IoMeters.class);
        deskMeters = (GeneralSettings) host.outbox.getChildOf(SettingKeys.preferencesKey);
        meterSource = (SoloSettings) host.outbox.getChildOf(MonitorKeys.monitorKey);

        // Populate filter objects
        PlyEntry[] filters;
        if ((filters = host.stripFilters).length > 0) {
            levels = filters[0].getMeters();
        } else {
            levels = new PeakValue[0];
        }

        // Cache effects state
        deskState = (ChannelSlotBank) host.effects;
        MixerSource automixHolder;
        if ((automixHolder = host.outbox.getChildOf(SettingKeys.automixKey)) != null) {
            // Only the first mixer's send list is decoded.
            processors = automixHolder.getMixers()[0].getSendList();
        }
    }

    @Override
    public final void onMessage(final Message packet) {
        // Any read past the end of a short packet throws IndexOutOfBoundsException, which is
        // caught below; values already written by then are kept and the rest are dropped.
        try {
            byte[] bytes = (byte[]) packet.value;
            buffer.setBuffer(bytes);

            // Get control source ID
            final byte controlSource = buffer.readByte();
            // Skips padding so the float words after the one-byte source ID start on a four-byte
            // boundary.
            buffer.align(4);
            switch (controlSource) {
                case 0x4: {
                    // The ninth character of the name is the first one after "/meters/", so
                    // "/meters/6" selects this path.
                    if (packet.name.charAt(8) == '6') {
                        // Selected channel meters
                        if (selectedChannel != -1) {
                            final Channel channel = host.channels[selectedChannel];
                            // All four words are read before any write: input level, gate
                            // reduction, dynamics reduction and output level, in that order.
                            final float level = readFloat(buffer);
                            final float gateReduction = readFloat(buffer);
                            final float dynamicsReduction = readFloat(buffer);
                            final float outputLevel = readFloat(buffer);
                            final Document2 gate;
                            if ((gate = channel.gate) != null) {
                                gate.meter.setValue(gateReduction);
                            }
                            final Document2 dynamics;
                            if ((dynamics = channel.dynamics) != null) {
                                dynamics.meter.setValue(dynamicsReduction);
                            }
                            // A non-standalone channel mirrors its input level to its output
                            // level; a standalone one takes the fourth word instead.
                            channel.curveIn.setValue(level);
                            if (!channel.standalone) {
                                channel.curveOut.setValue(channel.curveIn.value);
                            }
                            if (channel.standalone) {
                                channel.curveOut.setValue(outputLevel);
                            }
                        }
                        break;
                    }
                    // One word per filter meter, in array order.
                    for (int index = 0; index < levels.length; index++) {
                        levels[index].setValue(readFloat(buffer));
                    }
                    break;
                }
                case 0x5:
                    // Solo and desk meters
                    if (deskMeters != null) {
                        // Left and right solo levels, then two words skipped, then the desk level
                        // meter.
                        meterSource.solo.left.setValue(readFloat(buffer));
                        meterSource.solo.right.setValue(readFloat(buffer));
                        buffer.skip(8);
                        deskMeters.routing.levelMeter.setValue(readFloat(buffer));
                    }
                    break;
                case 0x16:
                    // Skips six words, then fills the input levels of channels 32 to 47, sixteen
                    // words in all.
                    buffer.skip(24);
                    for (int index = 32; index < 40; index++) {
                        host.channels[index].curveIn.setValue(readFloat(buffer));
                    }
                    for (int index = 40; index < 48; index++) {
                        host.channels[index].curveIn.setValue(readFloat(buffer));
                    }
                    break;
                case 0x1B:
                    // Skips sixteen words, then fills channels 72 to 79.
                    buffer.skip(64);
                    for (int index = 0; index < 8; index++) {
                        host.channels[index + 72].curveIn.setValue(readFloat(buffer));
                    }
                    break;
				case 0x20:
                    if (deskState != null) {
                        // Four words per slot: two input ports, then two output ports.
                        for (int index = 0; index < deskState.slots.length; index++) {
                            final ChannelSlot filterSet;
                            (filterSet = deskState.slots[index]).inputPorts[0].setValue(readFloat(buffer));
                            filterSet.inputPorts[1].setValue(readFloat(buffer));
                            filterSet.outputPorts[0].setValue(readFloat(buffer));
                            filterSet.outputPorts[1].setValue(readFloat(buffer));
                        }
					}
					break;
                case 0x52:
                    // Input and output meters
                    for (int index = 0; index < 40; index++) {
                        meterBank.inputMeters[index].setValue(readFloat(buffer));
                    }
                    for (int index = 0; index < 16; index++) {
                        meterBank.outputMeters[index].setValue(readFloat(buffer));
                    }
                    break;
                case 0x30:
                    // After 176 bytes, each processor takes two bytes, with the second one stored
                    // as its raw value and not converted to decibels; decoding stops at the first
                    // null entry.
                    buffer.skip(176);
                    for (int index = 0; index < processors.size(); index++) {
                        final ChannelControl processor;
                        if ((processor = processors.get(index)) == null) {
                            break;
                        }
                        buffer.skip(1);
                        final byte msgType = buffer.readByte();
                        processor.getCurve().setValue(msgType);
                    }
                    break;
                case 0x60:
                    // Three blocks of 32 words: input levels, gate meters, dynamics meters. The
                    // selected channel's words are still read so later offsets stay in step, but
                    // they are discarded because class 6 replies feed that channel.
                    for (int index = 0; index < 32; index++) {
                        final float newVal = readFloat(buffer);
                        if (selectedChannel != index) {
                            host.channels[index].curveIn.setValue(newVal);
                        }
                    }
                    for (int index = 0; index < 32; index++) {
                        final float newVal = readFloat(buffer);
                        final Document2 gate;
                        if (selectedChannel != index && (gate = host.channels[index].gate) != null) {
                            gate.meter.setValue(newVal);
                        }
                    }
                    for (int index = 0; index < 32; index++) {
                        final float newVal = readFloat(buffer);
                        final Document2 dynamics;
                        if (selectedChannel != index && (dynamics = host.channels[index].dynamics) != null) {
                            dynamics.meter.setValue(newVal);
                        }
                    }
                    break;
                case 0x31: {
                    // Main meters
                    final int start;
                    // Range starts at the first mix bus and runs over the mix buses and the
                    // matrices after them; e.g. 48, 16 and 6 give channels 48 to 69.
                    final int end = ((start = layout.mixBus.offset) +
                        layout.mixBus.count + layout.matrixBus.count);
                    // Input levels for the mix bus and matrix range.
                    for (int index = start; index < end; index++) {
                        host.channels[index].curveIn.setValue(readFloat(buffer));
                    }
                    // Levels of channels 70 and 71
                    final Channel holder;
                    (holder =
                        host.channels[70]).curveOut.setValue(readFloat(buffer));
                    holder.curveOutAlt.setValue(readFloat(buffer));
                    host.channels[71].curveOut.setValue(readFloat(buffer));
                    for (int index = start; index < end; index++) {
                        final Document2 dynamics;
                        // A dynamics word is read only for channels in the range that have a
                        // dynamics block.
                        if ((dynamics = host.channels[index].dynamics) != null) {
                            dynamics.meter.setValue(readFloat(buffer));
                        }
                    }
                    final Document2 holderDynamics;
                    if ((holderDynamics = host.channels[70].dynamics) != null) {
                        holderDynamics.meter.setValue(readFloat(buffer));
                    }
                    final Document2 nextDynamics;
                    if ((nextDynamics = host.channels[71].dynamics) != null) {
                        nextDynamics.meter.setValue(readFloat(buffer));
                    }
                    break;
                }
                case 0x32:
                    if (host.rta != null) {
                        final float[] rtaLevels = host.rta.spectrum.getValue();
                        // Each spectrum point is a little-endian short in 1/256 units; for
                        // example, 2560 gives 10.0. The array from getValue is filled, then
                        // listeners are notified once.
                        for (int index = 0; index < 100; index++) {
                            rtaLevels[index] = LittleEndian.readShort(buffer) / 256.0F;
                        }
                        host.rta.spectrum.notifyListeners((Object) null);
                    }
                    break;
                case 0x50:
                    if (deskState != null) {
                        final FloatValue[] deskLevels = deskState.levels;
                        for (int index = 0; index < 80; index++) {
                            // These 80 words are stored as raw floats, without the decibel
                            // conversion that readFloat applies.
                            deskLevels[index].setValue(Float.intBitsToFloat(LittleEndian.readInt(buffer)));
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (final IndexOutOfBoundsException messageReadFinishedException) {
            // Message shorter than expected, ignore remainder
        }
    }

    @Override
    public final void startMeters(int cgcOffset, final int... channelNums) {
        // Maps cgcOffset 4097, 4096 and 4098 to meter classes 4, 11 and 16; any other value stores
        // nothing.
        if (cgcOffset == 4097) {
            byte[] command = CallCodec.encodeStringString("/meters", "/meters/4");
            frameCache.storeFrame(4, command);
        } else if (cgcOffset == 4096) {
            byte[] command = CallCodec.encodeStringString("/meters", "/meters/11");
            frameCache.storeFrame(11, command);
        } else if (cgcOffset == 4098) {
            byte[] command = CallCodec.encodeStringString("/meters", "/meters/16");
            frameCache.storeFrame(16, command);
        }

    }

    @Override
    public final void stopMeters(int cgcOffset, final int... channelNums) {
        // Uses the same mapping as startMeters to drop the stored request.
        if (cgcOffset == 4097) {
            frameCache.removeFrame(4);
        } else if (cgcOffset == 4096) {
            frameCache.removeFrame(11);
        } else if (cgcOffset == 4098) {
            frameCache.removeFrame(16);
        }
    }

    @Override
    public final void requestMainMeters(boolean requestDynamicGr) {
        // Stores classes 1, 2, 3 and 5; class 5 carries two zero integers.
        byte[] bytes = CallCodec.encodeStringString("/meters", "/meters/1");
        frameCache.storeFrame(1, bytes);
        bytes = CallCodec.encodeStringString("/meters", "/meters/2");
        frameCache.storeFrame(2, bytes);
        bytes = CallCodec.encodeStringString("/meters", "/meters/3");
        frameCache.storeFrame(3, bytes);
        bytes = CallCodec.encodeStringStringIntInt("/meters", "/meters/5", 0, 0);
        frameCache.storeFrame(5, bytes);
    }

    @Override
    public final void selectMeterChannel(int stripIndex) {
        // A negative index drops the class 6 request and clears the selection, so the 0x60 frame
        // writes all 32 channels again; otherwise the class 6 request for the new strip replaces
        // the previous one in the queue.
        if (stripIndex < 0) {
            frameCache.removeFrame(6);
            selectedChannel = -1;
        } else {
            selectedChannel = stripIndex;
            byte[] bytes = CallCodec.encodeStringStringInt("/meters", "/meters/6", stripIndex);
            frameCache.storeFrame(6, bytes);
        }
    }

    @Override
    public final void requestDynamicsMeters() {
        // Only request when RTA is available
        if (host.rta == null) {
            return;
        }
		final byte[] bytes = CallCodec.encodeStringString("/meters", "/meters/15");
		frameCache.storeFrame(15, bytes);
	}

    @Override
    public final void requestPreMeters() {
        final byte[] bytes = CallCodec.encodeStringString("/meters", "/meters/12");
        frameCache.storeFrame(12, bytes);
    }

    @Override
    public final void startLevelMeters() {
        // A failed acquire leaves the current requests as they are.
        if (!ticker.acquire(0)) {
            return;
        }
        byte[] bytes = CallCodec.encodeStringString("/meters", "/meters/9");
        frameCache.storeFrame(9, bytes);
        bytes = CallCodec.encodeStringString("/meters", "/meters/14");
        frameCache.storeFrame(14, bytes);
    }

    @Override
    public final void stopLevelMeters() {
        if (!ticker.release(0)) {
            return;
        }
        frameCache.removeFrame(9);
        frameCache.removeFrame(14);
    }

    @Override
    public final void clearFrames() {
        // The cache trims the queue and removes every stored request before forgetting them.
        frameCache.clearFrames();
    }

    /**
     * Convert from log value received to decibels
     * @param buffer buffer to use
     * @return decibel value
     */
    private static float readFloat(ByteBuffer2 buffer) {
        // Reads the four bytes as a little-endian int, reinterprets its bits as a float, then
        // converts that log-scale value to decibels.
        return EqBandCurve.logToDb(Float.intBitsToFloat(LittleEndian.readInt(buffer)));
    }
}
