/*
 * Subscribes to the mixer's meter blocks and writes the incoming meter replies into the console
 * model. Each listener method stores or removes one frame in a MeterCache, keyed by the same digit
 * that ends the block's "/meters/N" path, so removeFrame(n) undoes storeFrame(n). onMessage
 * dispatches each reply on that digit. Readings start at byte 5 and mostly sit on every second
 * byte, and each case maps those slots onto channels, buses, effects or the analyser. Block 0
 * replies are dropped until selectMeterChannel has chosen a channel.
 */
package lorviDex.meters;

import lorviDex.call.CallCodec;
import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.effects.EffectsStage;
import lorviDex.effects.EffectsUnit;
import lorviDex.message3.Message;
import lorviDex.meters4.MeterCache;
import lorviDex.meters4.MeterListener;
import lorviDex.mixer18.BaseMixer;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.SettingKeys;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.mixerlist.MixerSource;
import lorviDex.model2.FloatValue;
import lorviDex.model2.PeakValue;
import lorviDex.player.PlyEntry;
import lorviDex.routing.BusRouteConfig;
import lorviDex.sendqueue.SendQueue;
import lorviDex.subscription.UsageCounter;

import java.util.ArrayList;
import java.util.List;

public final class MeterController implements MeterListener {
    /**
     * Replaced by addSink, so later frame calls go to the newest cache.
     */
    private MeterCache transport;

    /**
     * Send-list controls fed by block 7 in list order. The list stays empty unless the constructor
     * finds an automix source.
     */
    private List<ChannelControl> meters = new ArrayList<>();
    /**
     * First strip filter, read by block 9. It is null when the mixer has none, and block 9 replies
     * are then ignored.
     */
    private PlyEntry meterBlock;

    private final ConsoleBase<?> mixer;
    /**
     * Mixer model whose bus offsets and counts place channels in blocks 1, 6 and 8.
     */
    private final MixerBase config;

    private final UsageCounter gate = new UsageCounter();
    /**
     * Channel reported by block 0, or -1 for none. Block 1 skips this channel's slots.
     */
    private int selectedChannel = -1;

    @Override
    public final void startMeters(int index, int... clientIds) {
        if (index != 4098) {
            return;
        }

        // Block 7 is subscribed only when there are send-list meters to feed.
        if (!meters.isEmpty()) {
            this.transport.storeFrame(7, CallCodec.encodeStringString("/meters", "/meters/7"));
        }
    }

    @Override
    public final void stopMeters(int index, int... ids) {
        if (index == 4098) {
            this.transport.removeFrame(7);
        }
    }

    @Override
    public final void requestMainMeters(boolean includeDynamics) {
        this.transport.storeFrame(1, CallCodec.encodeStringString("/meters", "/meters/1"));
        this.transport.storeFrame(8, CallCodec.encodeStringString("/meters", "/meters/8"));

        if (includeDynamics) {
            this.transport.storeFrame(6, CallCodec.encodeStringString("/meters", "/meters/6"));
        }
    }

    @Override
    public final void selectMeterChannel(int channelIndex) {
        // A negative index cancels the block 0 frame and the selection together. Late block 0
        // replies are then dropped, and block 1 skips no channel.
        if (channelIndex < 0) {
            this.transport.removeFrame(0);
            this.selectedChannel = -1;
            return;
        }

        this.selectedChannel = channelIndex;
        this.transport.storeFrame(0, CallCodec.encodeStringStringInt("/meters", "/meters/0", channelIndex));
    }

    @Override
    public final void requestDynamicsMeters() {
        // This is the same analyser check as reply case '4', so a mixer without one gets no block
        // 4 subscription.
        if (this.mixer.rta == null) {
            return;
        }

        this.transport.storeFrame(4, CallCodec.encodeStringString("/meters", "/meters/4"));
    }

    @Override
    public final void requestPreMeters() {
        this.transport.storeFrame(9, CallCodec.encodeStringString("/meters", "/meters/9"));
    }

    @Override
    public final void startLevelMeters() {
        // Block 3 is stored only when the counter's acquire returns true. Other calls leave the
        // frame as it is.
        if (!this.gate.acquire(0))
            return;

        this.transport.storeFrame(3, CallCodec.encodeStringString("/meters", "/meters/3"));
    }

    @Override
    public final void stopLevelMeters() {
        // The frame is removed only when release returns true, mirroring startLevelMeters.
        if (!this.gate.release(0))
            return;

        this.transport.removeFrame(3);
    }

    @Override
    public final void clearFrames() {
        this.transport.clearFrames();
        // Resetting the selection stops later block 0 replies from writing into a channel whose
        // frame is gone.
        this.selectedChannel = -1;
    }

    public MeterController(BaseMixer mixer, SendQueue sendQueue) {
        this.mixer = mixer;
        this.config = mixer.model;
        this.transport = new MeterCache(sendQueue);

        if (mixer.stripFilters.length > 0) {
            meterBlock = mixer.stripFilters[0];
        }

        MixerSource source;

        // Block 7 tracks the send list of the first mixer under the automix source. Without that
        // source the list stays empty.
        if ((source = mixer.outbox.getChildOf(SettingKeys.automixKey)) != null) {
            meters = source.getMixers()[0].getSendList();
        }
    }


    @Override
    public final void addSink(SendQueue sendQueue) {
        // The new cache is built from the new queue and the current cache, and it replaces
        // transport.
        transport = new MeterCache(sendQueue, transport);
    }

    @Override
    public final void onMessage(Message message) {
        byte[] packet = (byte[]) message.value;

        // the character after "/meters/" selects the meter block
        switch (message.name.charAt(8)) {
            // Block 0 details the selected channel. Digits without a case, such as 2 or 5, leave
            // the model unchanged.
            case '0':
                if (selectedChannel == -1) {
                    return;
                }

                Channel channel = this.mixer.channels[this.selectedChannel];

                // The slots are read from bytes 5, 7, 9, 11, 13 and 15. A missing output, gate,
                // dynamics or alt curve still keeps its byte position.
                channel.curveIn.setValue(packet[5]);

                if (channel.curveOut != null) {
                    channel.curveOut.setValue(packet[7]);
                }

                Document2 gate;

                if ((gate = channel.gate) != null) {
                    gate.meter.setValue(packet[9]);
                }

                Document2 dynamics;

                if ((dynamics = channel.dynamics) != null) {
                    dynamics.meter.setValue(packet[11]);
                }

                channel.curveInAlt.setValue(packet[13]);

                if (channel.curveOutAlt != null) {
                    channel.curveOutAlt.setValue(packet[15]);
                }
                return;

            case '1':
                int inputIndex = 0;

                // The loop covers every channel before the end of the fx send group.
                int fxStart = config.fxSendBus.offset + config.fxSendBus.count;

                for (int j = 0; j < fxStart; j++) {
                    channel = this.mixer.channels[j];

                    // The selected channel gets its levels from block 0, so here its slots are
                    // only counted: one if unlinked, two if linked.
                    if (j == this.selectedChannel) {
                        inputIndex++;

                        if (!channel.routeInfo.linked) {
                            continue;
                        }
                    } else {
                        // Slot n sits at byte 5 + 2n. For example, unlinked channel 0 reads byte
                        // 5, and linked channel 1 reads bytes 7 and 9. The next channel then
                        // starts at byte 11.
                        channel.curveIn.setValue(packet[5 + (inputIndex << 1)]);

                        if (!channel.routeInfo.linked) {
                            inputIndex++;
                            continue;
                        }

                        channel.curveOut.setValue(packet[5 + (++inputIndex << 1)]);
                    }

                    inputIndex++;
                }

                // The two slots after all channels go to the main bus channel's alt curves.
                channel = this.mixer.channels[this.config.mainBus.offset];

                channel.curveInAlt.setValue(packet[5 + (inputIndex << 1)]);
                inputIndex++;

                channel.curveOutAlt.setValue(packet[5 + (inputIndex << 1)]);
                return;

            case '3':
                EffectsUnit effectsUnit = (EffectsUnit) this.mixer.effects;

                if (effectsUnit == null) {
                    return;
                }

                // Each stage spans 28 bytes: levels at +0 and +2, ten two-byte faders from +3,
                // then pans at +24 and +26. Stage 0 starts at byte 5 and stage 1 at byte 33.
                int dataIndex = 5;
                int stageIndex = 0;

                while (stageIndex < 4) {
                    EffectsStage stage = effectsUnit.stages[stageIndex];

                    stage.levels[0].setValue(packet[dataIndex]);
                    dataIndex += 2;

                    stage.levels[1].setValue(packet[dataIndex]);
                    dataIndex++;

                    FloatValue[] faders = effectsUnit.faders;
                    // Stage s fills faders 10s to 10s+9, so the four stages cover faders 0 to 39.
                    int start = stageIndex * 10;

                    for (int i = start; i < start + 10; i++) {
                        FloatValue fader = faders[i];

                        // 16-bit little-endian value
                        int low = packet[dataIndex] & 0xFF;
                        // The high byte is not masked, so its sign carries into the result, giving
                        // a value from -32768 to 32767.
                        int high = packet[dataIndex + 1] << 8;

                        fader.setValue(high | low);
                        dataIndex += 2;
                    }

                    dataIndex++;

                    stage.pans[0].setValue(packet[dataIndex]);
                    dataIndex += 2;

                    stage.pans[1].setValue(packet[dataIndex]);
                    dataIndex += 2;

                    stageIndex++;
                }
                return;

            case '4':
                if (this.mixer.rta == null) {
                    return;
                }

                // 100 analyser bands are read from bytes 5, 7 and on up to 203, into the array
                // returned by getValue.
                float[] values = this.mixer.rta.spectrum.getValue();

                int pos = 5;
                int i = 0;

                while (i < 100) {
                    values[i] = packet[pos];

                    i++;
                    pos += 2;
                }

                // The bands are written into the array rather than passed to a setter, so
                // listeners are notified explicitly.
                this.mixer.rta.spectrum.notifyListeners((Object) null);
                return;

            case '6':
                // Slots 0 to 15 are the gate meters of channels 0 to 15 and slots 16 to 31 their
                // dynamics meters. Then comes one slot per mix bus and a final slot for the main
                // bus. With 6 mix buses, the main bus is slot 38, at byte 81.
                i = 0;

                while (i < 16) {
                    Document2 stripGate;

                    if ((stripGate = this.mixer.channels[i].gate) != null) {
                        stripGate.meter.setValue(packet[5 + (i << 1)]);
                    }

                    i++;
                }

                int slot = 16;

                i = 0;

                while (i < 16) {
                    Document2 stripDynamics = this.mixer.channels[i].dynamics;

                    if (stripDynamics != null) {
                        stripDynamics.meter.setValue(packet[5 + (slot << 1)]);
                    }

                    slot++;
                    i++;
                }

                BusRouteConfig bus = this.config.mixBus;
                i = 0;

                while (i < bus.count) {
                    Document2 stripDynamics;

                    if ((stripDynamics = this.mixer.channels[i + bus.offset].dynamics) != null) {
                        stripDynamics.meter.setValue(packet[5 + (slot << 1)]);
                    }

                    slot++;
                    i++;
                }

                Document2 stripDynamics;

                if ((stripDynamics = this.mixer.channels[this.config.mainBus.offset].dynamics) != null) {
                    stripDynamics.meter.setValue(packet[5 + (slot << 1)]);
                }

                return;

            case '7':
                int meterOffset = 5;
                i = 0;

                // There is one reading per send-list entry, at bytes 5, 7, 9 and on.
                while (i < this.meters.size()) {
                    this.meters.get(i).getCurve().setValue(packet[meterOffset]);

                    meterOffset += 2;
                    i++;
                }

                return;

            case '8':
                i = 0;
                meterOffset = 0;

                bus = this.config.dcaBus;

                // DCA channel i reads byte 5 + 2i, since meterOffset always equals i.
                while (i < bus.count) {
                    Channel dcaChannel = this.mixer.channels[i + bus.offset];
                    dcaChannel.curveIn.setValue(packet[5 + (meterOffset << 1)]);

                    meterOffset++;
                    i++;
                }

                return;

            case '9':
                if (meterBlock == null) {
                    return;
                }

                // Bytes 5 and 7 feed the filter's two meters, and bytes 9 and 11 feed channel 16's
                // input and output curves.
                PeakValue[] levels = meterBlock.getMeters();

                levels[0].setValue(packet[5]);
                levels[1].setValue(packet[7]);

                channel = this.mixer.channels[16];

                channel.curveIn.setValue(packet[9]);
                channel.curveOut.setValue(packet[11]);
                return;
        }
    }
}
