/*
 * Parses a fixed-layout binary snapshot from the PacketBuffer into the mixer model reached through
 * entries. It fills channel names, faders, sends, preamp, gate, dynamics, EQ, DCA and mute group
 * labels, output routing, effect and automix settings, phone levels and recorder state. readBody
 * walks the buffer as a chain of sections, each opened by matchesMarker with a rising id; the
 * first marker that fails ends parsing and leaves later parts of the model untouched. Bus ranges
 * are read as fixed-stride records, and the helpers seek to absolute offsets taken from a saved
 * start, so whatever readName consumes never shifts the next record. Section order matters,
 * because channel records set the EQ meter mode that readHandlers later uses to choose its layout.
 */
package lorviDex.reader;

import lorviDex.amm2.AmmOptions;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.Params;
import lorviDex.channel8.FbaEq;
import lorviDex.channel8.QuickChannelState;
import lorviDex.channelgen.ParallelConfig;
import lorviDex.control.Controllable;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.delay.EffectSlots;
import lorviDex.effect.EffectModule;
import lorviDex.encoder.BlockReader;
import lorviDex.fx.EffectBase;
import lorviDex.packet.PacketBuffer;
import lorviDex.mixer10.ToggleParams;
import lorviDex.mixer7.SettingKeys;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.mixerlist.MixerItem;
import lorviDex.modes.ModeKind;
import lorviDex.console6.EffectsModule;
import lorviDex.cqmix.CqMixerLayout;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.observe.Property;
import lorviDex.recorder.SdCardRecorder;
import lorviDex.routing5.OutputRouting;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;
import lorviDex.timing.ParamUtil;
import lorviDex.util.BitUtils;
import lorviDex.util.Pair;

import java.util.List;

/**
 * Reader bound to an EffectsModule model; all byte access goes through the inherited reader, and
 * parsed values land in objects reached through the inherited entries.
 */
public final class CodeReader extends BlockReader<EffectsModule> {
    public CodeReader(PacketBuffer input, EffectsModule model) {
        super(input, model);
    }

    /**
     * Each section assumes the reader sits where the previous section left it, so adding or
     * removing a single read shifts every later field.
     */
    public final void readBody() {
        if (!matchesMarker(1)) {
            return;
        }
        reader.skip(8);

        byte modeFlag = reader.readByte();
        reader.skip(7);
        // The shift keeps only the high nibble, and the mask drops the byte's sign extension: 0xA3
        // reads as -93, -93 >> 4 is -6, and -6 & 0xF gives 10.
        int channelMode = (reader.readByte() >> 4) & 0xF;
        entries.applyValues(modeFlag, channelMode);

        if (!matchesMarker(2)) {
            return;
        }
        readRange(entries.model.inputBus);
        // 2240 bytes are eight 280-byte channel records, and the later skips of 3360 and 560 are
        // twelve and two such records, so these gaps are whole channel slots left unread.
        reader.skip(2240);
        // This path has no final seek; each channel advances 560 bytes, its 280-byte record plus
        // the 280-byte skip in readRangeEntries.
        readRangeEntries(entries.model.auxBus);
        readRange(entries.model.fxReturnBus);
        reader.skip(3360);
        readRange(entries.model.mixBus);
        reader.skip(560);
        readRangeEntries(entries.model.mainBus);
        readRange(entries.model.fxSendBus);

        if (!matchesMarker(3)) {
            return;
        }
        // DCA records are 24 bytes each; the seek at the end of each pass realigns to the next
        // record however many bytes readName used.
        int dcaStart = reader.position();
        BusRouteConfig dcas = entries.model.dcaBus;
        for (int i = 0; i < dcas.count; ++i) {
            Channel dca = entries.channels[dcas.offset + i];
            readFlagColor(dca, reader, 4);
            reader.skip(3);
            setFloatValue(dca.mixer.fader, reader.readInt());
            reader.skip(1);
            String name = readName();
            dca.config.name.setValue(name, null);
            reader.seek(dcaStart + 24 * (i + 1));
        }

        if (!matchesMarker(4)) {
            return;
        }
        // When the model has no mute groups nothing is consumed here, not even the 8-byte header,
        // so marker 5 is checked at the current position.
        if (entries.muteGroups != null) {
            reader.skip(8);

            int muteStart = reader.position();
            for (int i = 0; i < entries.muteGroups.length; ++i) {
                MuteGroup muteGroup = entries.muteGroups[i];
                reader.skip(1);
                String label =  readName();
                muteGroup.muteLabel.setValue(label, null);
                reader.seek(muteStart + 24 * (i + 1));
            }
        }

        if (!matchesMarker(5)) {
            return;
        }
        // This section uses 168-byte (0xA8) records per channel; the skips of 1344, 2016 and 336
        // are eight, twelve and two such records.
        reader.skip(0x30);
        readFields(entries.model.inputBus, 1);
        reader.skip(1344);
        // Scale 2 makes each aux channel stride 336 bytes instead of 168.
        readFields(entries.model.auxBus, 2);
        readFields(entries.model.fxReturnBus, 1);
        reader.skip(2016);
        readArray(entries.model.mixBus);
        reader.skip(336);
        readArray(entries.model.mainBus);
        readArray(entries.model.fxSendBus);

        if (!matchesMarker(6)) {
            return;
        }
        if (!entries.strips.isEmpty()) {
            // Each strip takes a gain int, a phantom flag and a byte whose bit 0 is the toggle.
            // There is no per-strip seek, so the strip count decides how far the reader moves, and
            // every entry must be a ToggleParams or the cast throws.
            for (int tIdx = 0; tIdx < entries.strips.size(); ++tIdx) {
                ToggleParams toggle = (ToggleParams) entries.strips.get(tIdx);
                setFloatValue(toggle.gain, reader.readInt());
                toggle.phantom.setValue(reader.readBoolean(), null);
                int toggleBits = reader.readByte() & 0xFF;
                setBooleanValue(toggle.toggle, toggleBits & 1);
            }
        }

        if (!matchesMarker(7)) {
            return;
        }
        // Handler records are 248 bytes; 0x7C0 (1984) is eight of them, and the later 496-byte
        // skip is two more. readHandlers consumes 246 bytes, and the seek covers the remaining
        // two.
        reader.skip(0x7C0);
        int handlerStart = reader.position();
        BusRouteConfig mixRange = entries.model.mixBus;
        for (int i = 0; i < mixRange.count; ++i) {
            Channel mixChannel = entries.channels[mixRange.offset + i];
            readHandlers(mixChannel);
            reader.seek(handlerStart + 248 * (i + 1));
        }

        reader.skip(496);
        BusRouteConfig mainRange = entries.model.mainBus;
        // Only the first channel of the main bus gets its handler record read.
        Channel master = entries.channels[mainRange.offset];
        readHandlers(master);

        if(!matchesMarker(8)) {
            return;
        }
        // The cast throws if the controller is another type. A null controller skips the whole
        // output block and leaves the reader at its start for marker 13.
        OutputRouting outputRouting = (OutputRouting)entries.controller;
        if(outputRouting != null) {
            reader.position();
            reader.skip(0x38);
            // readItemAt skips 6 bytes per slot the list lacks, as many as readItem consumes.
            // Short lists therefore keep the following fields aligned.
            for(int i = 0; i < 2; ++i) {
                readItemAt(outputRouting.altOutputs, i);
            }
            for(int i = 0; i < 4; ++i) {
                readItemAt(outputRouting.phoneOutputs, i);
            }
            // Each stereo pair is one 6-byte item with no padding for absent pairs, unlike the
            // fixed alt and phone slots above.
            reader.skip(0x40);
            for(Bounds bounds : outputRouting.stereoPairs) {
                readItem(bounds);
            }
        }

        if(!matchesMarker(13)) {
            return;
        }
        if(entries.effects != null) {
            // Effect modules sit in 170-byte (0xAA) slots. Each pass seeks to its slot start
            // before readBlock, then skips 72 bytes past wherever readBlock stopped to reach the
            // assist byte.
            int effectStart = reader.position();

            EffectModule[] modules = entries.effects.modules;
            for (int i = 0; i < modules.length; ++i) {
                reader.seek(effectStart + i * 0xAA);

                EffectSlots module = (EffectSlots)modules[i];
                super.readBlock(module);

                reader.skip(72);
                int assist = reader.readByte() & 0xFF;
                module.assistParam.setValue(assist, null);
            }

            // 0x2A8 is 680 bytes, four module slots, fixed whatever modules.length is; the
            // 688-byte skip then places the automix mask 1368 bytes past effectStart.
            reader.seek(effectStart + 0x2A8);

            reader.skip(688);
            int flagLow = reader.readByte() & 0xFF;
            int flagHigh = reader.readByte() & 0xFF;
            // Little-endian 16-bit mask: low 0x05 and high 0x01 give 0x0105, enabling automix
            // channels 0, 2 and 8.
            int enabledMask = (flagHigh << 8) | flagLow;
            reader.skip(6);

            // Sixteen weights are consumed whether or not an automix child exists, so the position
            // after this block does not depend on the model.
            int[] gainData = new int[16];
            for(int i = 0; i < gainData.length; i++) {
                int val = reader.readInt();
                gainData[i] = val;
            }

            reader.skip(0x15);
            int lowByte = reader.readByte() & 0xFF;
            byte followFaders = reader.readByte();

            AmmOptions autoMix = (AmmOptions)entries.outbox.getChildOf(SettingKeys.automixKey);
            // Send channels index gainData and the mask by position, so the list may hold at most
            // 16 entries. The section is active only when lowByte is 0.
            if(autoMix != null) {
                MixerItem ammTarget = autoMix.sections[0];
                ammTarget.getActive().setValue(lowByte == 0, null);
                setBooleanValue(autoMix.followFader, followFaders);
                int idx = 0;
                for (ChannelControl automixChannel : ammTarget.getSendList()) {
                    setFloatValue(automixChannel.getAdapter(Params.AmmParams.ammWeight), gainData[idx]);
                    boolean active = BitUtils.isSet(enabledMask, idx);
                    automixChannel.getAdapter(Params.enabled).setValue(active, null);
                    ++idx;
                }
            }
        }

        if(!matchesMarker(14)) {
            return;
        }
        // Phone faders start 0x3E0 (992) bytes into the section, one int per presenter channel.
        // The model must be a CqMixerLayout.
        int phonesStart = reader.position();
        reader.skip(0x3E0);

        for(Channel phone : entries.createPresenter(((CqMixerLayout) entries.model).phones)) {
            setFloatValue(phone.mixer.fader, reader.readInt());
        }

        // The recorder value sits a fixed 1024 bytes from the section start and is reached by
        // seeking back, so the number of phone faders does not affect it. stripFilters[2] must be
        // a SdCardRecorder, so a non-empty array needs at least three entries.
        if(entries.stripFilters.length != 0) {
            reader.seek(phonesStart);
            reader.skip(1024);

            int low = reader.readInt();
            int msb = reader.readByte() & 0xFF;
            // The extra byte supplies bits 16 to 23: low 0x0012 and byte 3 give 0x30012. Any bits
            // of low at or above 16 are ORed in as well.
            int folder = low | (msb << 16);
            SdCardRecorder recorder = (SdCardRecorder) entries.stripFilters[2];
            recorder.pageList.setValue(folder, null);
        }
    }

    private void readItemAt(List<Bounds> boundsList, int index) {
        if(index >= boundsList.size()) {
            reader.skip(6);
        } else {
            Bounds bounds = boundsList.get(index);
            readItem(bounds);
        }
    }

    /**
     * One 6-byte routing item: a 4-byte start, an unsigned end byte and a discarded byte.
     * setRouteValues takes end before start.
     */
    private void readItem(Bounds bounds) {

        int start = reader.readInt();
        int end = reader.readByte() & 0xFF;
        reader.readByte();

        OutputRouting.setRouteValues(bounds, end, start);
    }

    /**
     * Copies the first 244 bytes into a separate PacketBuffer, so the EQ parse can read as much or
     * as little as it needs without moving the main reader. It then reads two trailing bytes, the
     * second being the FBA enable flag. The main reader always advances 246 bytes, even when the
     * channel has no meter or no FBA EQ.
     */
    private void readHandlers(Channel channel) {
        byte[] data = reader.readBytes(244);
        PacketBuffer handlerReader = new PacketBuffer(data);

        reader.readByte();
        int mode = reader.readByte() & 0xFF;

        Controllable meter = channel.eq1Meter;
        if(meter == null) {
            return;
        }

        // Mode 0 reads one int per eq1 binding, each followed by 4 unused bytes. Any other mode
        // reads FBA bands of 14 bytes: gain, frequency and Q ints plus two ignored bytes.
        // readChannel sets this mode, so the channel record must be parsed first.
        if((int)meter.getMode().getValue() == 0) {
            for(Property prop : channel.eq1.getBindings()) {
                int value = handlerReader.readInt();
                setFloatValue(prop, value);

                handlerReader.skip(4);
            }
        } else {
            FbaEq fbaEq = (FbaEq)channel.properties.find("fba");
            if(fbaEq == null) {
                return;
            }

            for(SectionLib section : fbaEq.getBands()) {
                setFloatValue(section.getGain(), handlerReader.readInt());
                setFloatValue(section.getFrequency(), handlerReader.readInt());
                setFloatValue(section.getQ(), handlerReader.readInt());
                handlerReader.readByte();
                handlerReader.readByte();
            }
            setBooleanValue(fbaEq.getEnabled(), mode);
        }
    }

    /**
     * Re-reads one effect module at the current reader position without seeking, so the caller
     * positions the reader. An index out of range or a model without effects does nothing.
     */
    public final void readMethodAt(int offset) {
        if(entries.effects == null) {
            return;
        }
        EffectModule[] modules = entries.effects.modules;
        if(offset >= 0 && offset < modules.length) {
            readBlock((EffectBase) modules[offset]);
        }
    }

    /**
     * readChannel ends exactly 280 bytes after its start, so channels are read back to back. The
     * final seek sets the range end from byteSize() rather than count.
     */
    private void readRange(BusRouteConfig bus) {
        int start = reader.position();

        for (int i = 0; i < bus.count; ++i) {
            readChannel(entries.channels[bus.offset + i]);
        }
        reader.seek(start + 280 * bus.byteSize());
    }

    private void readRangeEntries(BusRouteConfig bus) {
        for(int i = 0; i < bus.count; ++i) {
            readChannel(entries.channels[bus.offset + i]);
            reader.skip(0x118);
        }
    }

    /**
     * Decodes one 280-byte channel record. It first gathers fields into locals, using relative
     * reads anchored by seeks to offsets 100, 188, 272 and 279, then applies them to whichever
     * model parts the channel has. Each target is null-checked, so absent features drop their
     * values. The record ends at offset 280, after the last byte.
     */
    public final void readChannel(Channel channel) {
        int channelStart = reader.position();
        String name = readName();
        channel.config.name.setValue(name, null);

        reader.skip(10);
        readFlagColor(channel, reader, 0);

        reader.skip(3);
        reader.readInt();
        byte preampConfig = reader.readByte();
        reader.skip(15);
        int dynamicsType = reader.readInt();
        int dynamicsMode = reader.readInt();
        int[] eqTypes = new int[10];
        for(int s = 0; s < eqTypes.length; ++s) {
            eqTypes[s] = reader.readByte() & 0xFF;
        }
        reader.seek(channelStart + 100);
        int preamp = reader.readInt();
        reader.skip(1);

        byte preampPhant = reader.readByte();
        // preampPhantG, insertDynamics, qGain, qThresh and qAssist feed the gate's threshold,
        // attack, hold, release and range; qSoft is the gate's enable byte.
        int preampPhantG = reader.readInt();
        int insertDynamics = reader.readInt();
        int qGain = reader.readInt();
        int qThresh = reader.readInt();
        int qAssist = reader.readInt();
        reader.skip(19);
        byte qSoft = reader.readByte();
        reader.skip(2);

        // Four 10-byte EQ slots, read in the field order set by readSlot.
        Slot[] eqSlots = new Slot[4];
        for (int s = 0; s < eqSlots.length; ++s) {
            Slot dia = new Slot();
            readSlot(dia);
            eqSlots[s] = dia;
        }

        reader.skip(24);
        // eqToggle only picks the meter mode below; gateToggle becomes the enable of the EQ held
        // in pc.
        byte eqToggle = reader.readByte();
        byte gateToggle = reader.readByte();

        reader.seek(channelStart + 188);

        // drive, dynRatio, dAutoTime and dynMode feed the compressor's knee, ratio, input gain and
        // mode. ammCfg, ammToggle and insertToggle go to the limiter profile's release, mode and
        // enable.
        int drive = reader.readInt();
        int dynRatio = reader.readInt();
        int dAutoTime = reader.readInt();
        int dynMode = reader.readInt();
        int dynAutoTime = reader.readByte() & 0xFF;
        int dynSoftKnee = reader.readByte() & 0xFF;
        reader.skip(27);
        byte dynFlags = reader.readByte();
        byte compToggle = reader.readByte();
        reader.skip(1);
        int ammCfg = reader.readInt();
        byte ammToggle = reader.readByte();
        reader.skip(22);
        byte insertToggle = reader.readByte();
        reader.skip(4);
        int insertGain = reader.readInt();
        reader.skip(4);
        int dcaMask = reader.readInt();
        reader.skip(2);
        int muteMask = reader.readInt();

        reader.seek(channelStart + 272);
        int mainGain = reader.readInt();

        reader.seek(channelStart + 279);
        // Flag bits: bit 0 is preamp phantom, bit 1 the mixer on state, and bit 6 decides whether
        // qc gets dynamicsMode or mode 0.
        int parameterSourceFlags = reader.readByte() & 0xFF;

        if(channel.eq1Meter != null) {
            // A slot counts as set when its count, later written as band frequency, is non-zero.
            // Mode 1 results only when eqToggle is 0 and some slot is set: counts {0, 0, 500, 0}
            // with eqToggle 0 give 1, and all-zero counts give 0 whatever eqToggle is.
            boolean allHardware = true;
            for(int hEqIdx = 0; hEqIdx < 4; ++hEqIdx) {
                Slot slot = eqSlots[hEqIdx];
                if(slot.count != 0) {
                    allHardware = false;
                    break;
                }
            }

            setIntValue(channel.eq1Meter.getMode(),
                    eqToggle == 0 && !allHardware ? 1 : 0);
        }

        Document2 gate = channel.gate;
        EqProperties pc = channel.eq1;
        ParallelConfig dyn = (ParallelConfig) channel.dynamics;

        boolean isQSetting = BitUtils.isSet(parameterSourceFlags, 6);
        QuickChannelState qc = (QuickChannelState)channel.properties.find("qc");
        if(qc != null) {
            qc.setTypeAndMode(isQSetting ? dynamicsMode : 0, dynamicsType);
            // params index the ten eqTypes, so qc.params may hold at most ten entries.
            for(int paramIdx = 0; paramIdx < qc.params.size(); ++paramIdx) {
                setFloatValue(qc.params.get(paramIdx), eqTypes[paramIdx]);
            }

            // Only a missing gate triggers the swap, and it also replaces the EQ and dynamics,
            // even when the channel has its own.
            if (gate == null) {
                gate = qc.gate;
                pc = qc.envelope;
                dyn = (ParallelConfig)qc.comp;
            }
        }

        if (channel.mixer.onParam != null) {
            // The double negation makes onParam equal bit 1 of the flags.
            boolean mixerMute = !(BitUtils.isSet(parameterSourceFlags, 1));
            channel.mixer.onParam.setValue(!mixerMute, null);
        }

        if(channel.insertDynamics != null) {
            setFloatValue(channel.insertDynamics.levelProp, insertGain);
        }

        if(channel.preamp != null) {
            setFloatValue(channel.preamp.gainFor(ModeKind.DEFAULT), mainGain);
            channel.preamp.phantom.setValue(BitUtils.isSet(parameterSourceFlags, 0), null);
            SectionNode preampPhantState = channel.preamp.filters[0];
            setFloatValue(preampPhantState.gainProperty(), preamp);
            setBooleanValue(preampPhantState.enabledProperty(), preampPhant);
        }

        Binding[] inputs = channel.config.getBindings();
        if(inputs.length > 0) {
            // The pair's first element becomes the route end and its second the start.
            Pair channelDefaults = OutputRouting.channelDefaults(preampConfig);
            Binding routeConfig = inputs[0];
            routeConfig.getEnd().setValue((Integer)channelDefaults.first, null);
            routeConfig.getStart().setValue((Integer)channelDefaults.second, null);
        }

        GroupRouting link = channel.link;
        if(channel.link != null) {
            ParamUtil.writeBitmask(dcaMask, link.dcaTargets);
            ParamUtil.writeBitmask(muteMask, link.muteTargets);
        }

        Document2 lim = channel.properties.getChildOf(Params.limiterProfile);
        if (lim != null) {
            setFloatValue(lim.getRelease(), ammCfg);
            setBooleanValue(lim.getEnabled(), insertToggle);
            setIntValue(lim.getMode(), ammToggle);
        }
        if (gate != null) {
            setBooleanValue(gate.getEnabled(), qSoft);
            setFloatValue(gate.getThreshold(), preampPhantG);
            setFloatValue(gate.getAttack(), insertDynamics);
            setFloatValue(gate.getHold(), qGain);
            setFloatValue(gate.getRelease(), qThresh);
            setFloatValue(gate.getRange(), qAssist);
        }

        if (dyn != null) {
            setBooleanValue(dyn.getEnabled(), compToggle);

            setFloatValue(dyn.getKnee(), drive);
            setFloatValue(dyn.getRatio(), dynRatio);
            setFloatValue(dyn.getInputGain(), dAutoTime);
            setIntValue(dyn.getMode(), dynMode);
            setFloatValue(dyn.getAutoTime(), dynAutoTime);

            setBooleanValue(dyn.getAdapter(Params.DynamicsParams.softKnee), dynSoftKnee);
            setIntValue(dyn.flags, dynFlags);
        }

        if (pc != null) {
            setBooleanValue(pc.getEnabled(), gateToggle);
            SectionLib[] eqSections = pc.getBands();

            // The band count is capped at four slots. The remap below runs after the meter mode
            // was computed, so it only changes what a two-band EQ receives.
            int eqIdx = Math.min(eqSlots.length, eqSections.length);
            // with only two sections the second one takes the values of the last slot
            if(eqIdx == 2) {
                eqSlots[1] = eqSlots[3];
            }

            for(int eqSectionIdx = 0; eqSectionIdx < eqIdx; ++eqSectionIdx) {
                SectionLib s = eqSections[eqSectionIdx];
                Slot slot = eqSlots[eqSectionIdx];
                // Slot offset becomes gain, count becomes frequency, kind becomes Q and flags
                // becomes filter type; the filter type is written only when the section has one.
                setFloatValue(s.getGain(), slot.offset);
                setFloatValue(s.getFrequency(), slot.count);
                setFloatValue(s.getQ(), slot.kind);
                if(s.getFilterType() != null) {
                    setIntValue(s.getFilterType(), slot.flags);
                }
            }
        }
    }

    /**
     * Ten bytes per slot: two ints, then two unsigned bytes.
     */
    private void readSlot(Slot slot) {
        slot.offset = reader.readInt();
        slot.count = reader.readInt();
        slot.kind = reader.readByte() & 0xFF;
        slot.flags = reader.readByte() & 0xFF;
    }

    /**
     * Raw values of one EQ slot; readChannel decides which band parameter each one feeds.
     */
    static final class Slot {
        public int count, offset, kind, flags;
    }

    /**
     * For each channel it reads the mix sends in mix-bus order, skips 12 bytes, calls
     * readMaterial, skips 6 bytes and reads the fx sends. The per-channel seek strides 168 times
     * scale, while the final seek uses 168 times byteSize() without scale.
     */
    private void readFields(BusRouteConfig target, int scale) {

        final BusRouteConfig mixRouteConfig = entries.model.mixBus;
        final BusRouteConfig fxRouteConfig = entries.model.fxSendBus;

        int start = reader.position();

        for(int i = 0; i < target.count; ++i) {
            Channel channel = entries.channels[target.offset + i];

            for(int mixDia = 0; mixDia < mixRouteConfig.count; ++mixDia) {
                writeSendParam(channel.mixer.sends[mixDia], reader);
            }
            reader.skip(12);
            readMaterial(channel, reader);
            reader.skip(6);
            for(int fxDia = 0; fxDia < fxRouteConfig.count; ++fxDia) {
                // Fx sends follow the mix sends in the array: with 12 mix buses, fx send 0 lands
                // at index 12.
                writeSendParam(channel.mixer.sends[mixRouteConfig.count + fxDia], reader);
            }
            reader.seek(start + (i + 1) * 0xA8 * scale);
        }

        reader.seek(start + (0xA8 * target.byteSize()));
    }

    /**
     * Each 168-byte record is a 48-byte skip followed by readMaterial; these buses get no send
     * data.
     */
    private void readArray(BusRouteConfig target) {
        int start = reader.position();

        for(int i = 0; i < target.count; ++i) {
            reader.skip(0x30);

            final Channel channel = entries.channels[target.offset + i];
            readMaterial(channel, reader);

            int offset = start + (0xA8 * (i + 1));
            reader.seek(offset);
        }

        reader.seek(start + (target.byteSize() * 0xA8));
    }


}
