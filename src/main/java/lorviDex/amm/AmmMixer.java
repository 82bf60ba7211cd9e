package lorviDex.amm;

import lorviDex.routing4.StateBuffer;
import lorviDex.bytes.ByteReader;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.channel7.AbstractChannelHost;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.datamodel.ContainerNode;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer9.IndexLayout;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.mixerlist.MixerItem;
import lorviDex.mixerlist.MixerSource;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.params7.IntParameter;
import lorviDex.settings4.BaseSetting;
import lorviDex.settings4.ItemList;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls an automated mixing system
 */
public final class AmmMixer extends ContainerNode implements DataListener, MixerSource
{
    /** Number of mixers in use */
    private final Property<Integer> mixerCount;
    private final Property<Boolean> followFader;
    private final Property<Float> ammOffAtt;
    private final Property<Float> ammHold;
    private final Property<Integer> ammNomAtt;
    private final Property<Float> ammChSens;
    private final Property<Float> ammChDuckLvl;
    /** the four AMM slot groups */
    private final AmmSlotGroup[] slots;
    /** provides the virtual channel selectors */
    private final List<AmmSelector> channels = new ArrayList<>();
    /** AMM settings of all channels */
    final List<AmmChannel> channelList = new ArrayList<>();
    /** holds the channel assignment data of all selectors */
    private final StateBuffer sysexBuffer;
    private final Property<Integer> mode;

    @Override
    public final List<ChannelControl> getChannels() {
        return (List<ChannelControl>) (List) channelList;
    }

    public AmmMixer(AbstractChannelHost dest, IndexLayout layout) {
        Dispatcher dsp = dest.getConnection();
        // collect the AMM settings of every channel
        for (Channel channel : (List<Channel>) dest.createPresenter(((ChannelLayout) dest.model).inputBus)) {
            // Every channel is assumed to carry an AmmChannel under ammSettings; any other value
            // fails the cast.
            channelList.add((AmmChannel) channel.properties.getChildOf(Params.AmmParams.ammSettings));
        }
        ammOffAtt = dest.metering.createFloatWith(layout.getPrefix() + "/" + (layout.baseIndex() + 1 + 1), 0f,
                dest.controls.getParam("ammOffAtt"));
        dsp.onRemoved(ammOffAtt);
        ammHold = dest.metering.createFloatWith(layout.getPrefix() + "/" + (layout.baseIndex() + 1 + 1 + 1), 0f,
                dest.controls.getParam("ammHold"));
        dsp.onRemoved(ammHold);
        ammChSens = dest.metering.createFloatWith(layout.getPrefix() + "/" + layout.dcaBase(), 0f,
                dest.controls.getParam("ammChSens"));
        dsp.onRemoved(ammChSens);
        ammChDuckLvl = dest.metering.createFloatWith(layout.getPrefix() + "/" + layout.tailBase(), 0f,
                dest.controls.getParam("ammChDuckLvl"));
        dsp.onRemoved(ammChDuckLvl);
        followFader = dest.metering.createBoolean(layout.getPrefix() + "/" + layout.lateStart(0 + 4), false);
        dsp.onRemoved(followFader);
        ammNomAtt = new IntParameter(dsp, layout.getPrefix() + "/" + (layout.baseIndex() + 1 + 1 + 1 + 1), 0,
                () -> dest.controls.getParam("ammNomAtt"));
        dsp.onRemoved(ammNomAtt);
        // Number of mixes used: 1, 2 (default), or 4
        mixerCount = new IntParameter(dsp,layout.getPrefix() + "/" + layout.baseIndex(), 2,
                () -> new AssistOption("Mixers", new ChoiceItem[] {
                        new ChoiceItem("1", 1, 1),
                        new ChoiceItem("2", 2, 2),
                        new ChoiceItem("4", 4, 4),
                }));
        dsp.onRemoved(mixerCount);
        // operational mode
        mode = new IntParameter(dsp, layout.getPrefix() + "/" + layout.auxBase(), 1,
                () -> new AssistOption("Mode", new ChoiceItem[] {
                        new ChoiceItem("D-Classic", 0, 0),
                        new ChoiceItem("Nom", 1, 1),
                }));
        dsp.onRemoved(mode);
        // iterate channels and switch gain param/mute representation depending on mode
        mode.addListener((mode, origin) -> {
            for (AmmChannel ch : channelList) {
                boolean dClassic = mode == 0;
                if (ch.follower != dClassic) {
                    ch.follower = dClassic;
                    if (dClassic) {
                        ch.remove(Params.mode.key, false);
                        ch.remove(Params.solo.key, false);
                        ch.setGain(ch.ammWeight);
                        ch.refresh();
                        continue;
                    }
                    ch.addTypedProperty(Params.mode, ch.mode);
                    ch.setMuted(ch.muteOff);
                    ch.remove(Params.AmmParams.ammWeight.key, false);
                    ch.refresh();
                }
            }
            // trigger mixer count update
            mixerCount.notifyListeners(origin);
        });
        // attach the slots
        slots = new AmmSlotGroup[] {
                new AmmSlotGroup(dest, layout, 0),
                new AmmSlotGroup(dest, layout, 1),
                new AmmSlotGroup(dest, layout, 2),
                new AmmSlotGroup(dest, layout, 3),
        };
        addChildren(slots);
        // create 64 virtual channels
        for (int i = 0; i < 64; i++) {
            channels.add(new AmmSelector(this));
        }
        // attach bidirectional assignment property from mixer
        sysexBuffer = new StateBuffer(dsp,
                layout.getPrefix() + "/" + (layout.baseIndex() + 1),
                128);
        sysexBuffer.addListener((bytes, origin) -> {
            // Only the first load, when origin is null, applies the mixer's data to the
            // selectors. Reads one int per selector; more than 64 ints would run past the channels
            // list.
            if (origin != null) return;
            // assignment data from mixer
            ByteReader bb = new ByteReader(bytes);
            int i = 0;
            while (bb.position() < bb.bytes().length) {
                int sen = bb.readInt();
                channels.get(i++).selection.setValue(sen, null);
            }
        });
        dsp.onRemoved(sysexBuffer);
        DataListener<Integer> sysexSync = (sel, origin) -> {
            // Changes with a null origin came from the mixer load and are not echoed back to it.
            if (origin == null) {
                return;
            }
            // send the assignment data to the mixer
            byte[] b = sysexBuffer.snapshot();
            ByteReader buffer = new ByteReader(b);
            for (AmmSelector ch : channels) {
                int ident = ch.selection.getValue();
                buffer.writeInt(ident);
            }
            sysexBuffer.setValue(b, origin);
        };
        // add listeners for every virtual channel to propagate assignment changes
        for (AmmSelector channel : channels) {
            channel.selection.addListener(sysexSync);
        }

        mixerCount.addListener(this);
        updateSlots(mixerCount.getValue());
    }

    /** binds the number of mixers to the UI (slot elements) */
    private void updateSlots(Integer level) {
        // Example: 2 mixers give 32 selectors per group, so groups 0 and 1 get 0 to 31 and 32 to
        // 63, and groups 2 and 3 get empty lists. A count of 0 would divide by zero.
        int splitLevel = 64 / level;
        int index = 0;
        for (AmmSlotGroup slot : slots) {
            List<AmmSelector> list;
            if (index >= channels.size()) list = new ArrayList<>();
            else list = channels.subList(index, index + splitLevel);
            slot.setSlots(list);
            index += splitLevel;
        }
    }

    @Override
    public final List<ItemList<BaseSetting<?>>> getParams() {
        // additional params not connected to any slots
        List<ItemList<BaseSetting<?>>> params = new ArrayList<>();
        ItemList<BaseSetting<?>> g = new ItemList<>("Global");
        params.add(g);
        g.add(new BaseSetting<>("AMM Mixers", mixerCount));
        g.add(new BaseSetting<>("Mode", mode));
        g.add(new BaseSetting<>("Follow Fader", followFader));
        g.add(new BaseSetting<>("", ammOffAtt));
        g.add(new BaseSetting<>("", ammHold));
        g.add(new BaseSetting<>("", ammNomAtt));
        ItemList<BaseSetting<?>> cs = new ItemList<>("Chair Settings");
        cs.add(new BaseSetting<>("", ammChSens));
        cs.add(new BaseSetting<>("", ammChDuckLvl));
        params.add(cs);
        return params;
    }

    @Override
    public final Property<Integer> getLevel() {
        return mixerCount;
    }

    @Override
    public final MixerItem[] getMixers() {
        // return the active group slots
        MixerItem[] slots = new MixerItem[mixerCount.getValue()];
        System.arraycopy(this.slots, 0, slots, 0, slots.length);
        return slots;
    }

    @Override
    public final void dataChanged(Object value, Object origin) {
        // mixer count changed: update slot sizes for items
        updateSlots((Integer)value);
    }
}
