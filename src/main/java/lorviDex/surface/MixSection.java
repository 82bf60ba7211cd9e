/*
 * Builds and restores a "mix" preset for one bus. saveSends records, for each channel with a send
 * endpoint on that bus, its name, index, level, on and pan in a "sends" list, then adds a "bus"
 * group from a new ChannelSections. loadSends checks that list and applies it back by channel
 * index. It then restores the bus's channel sections from the "bus" group. Problems found along
 * the way are collected as warnings and thrown together at the end.
 */
package lorviDex.surface;

import lorviDex.params.Param;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.endpoint.Endpoint;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.ParamAccess;
import lorviDex.preset2.PresetProvider;
import lorviDex.preset2.PropertyBroadcaster;
import lorviDex.preset2.RestoreException;
import lorviDex.scope.ScopeFilter;
import lorviDex.search.Results;
import lorviDex.settings4.SettingsError;

/**
 * Mix preset provider: the send levels of all channels to one bus, plus
 * the bus's own channel sections.
 */
public final class MixSection extends PresetProvider {

    private final ConsoleBase<?> mixer;

    public MixSection(final ConsoleBase<?> console) {
        super(console, new PropertyBroadcaster());
        this.mixer = console;
    }

    @Override
    public final String getCategory() {
        return "mix";
    }

    @Override
    public final DevsonObject buildData() {
        return data;
    }

    /** Stores send levels and bus configuration. */
    public final void saveSends(int busIndex, int sections) {

        /* iterate over mixer channels and read send levels */
        final DevsonValue chs = new DevsonValue();
        for (Channel ch : mixer.channels) {
            final DevsonObject g = new DevsonObject();
            g.putString("name", ch.toString());
            g.putInt("chIdx", ch.routeInfo.index);

            // Stereo channels are skipped only when a bus is given; with busIndex -1 they are
            // kept. The name and index put above are discarded for any skipped channel.
            if (ch.isStereo() && busIndex != -1)
                continue;

            final Endpoint ps = mixer.getEndpoint(ch, busIndex);
            if (ps.isEmpty())
                continue;
            writeValue(g, "lvl", ps.level, 0);
            writeValue(g, "on", ps.on, 0);
            writeValue(g, "pan", ps.pan, 0);
            chs.addGroup(g);
        }

        /* store bus metadata */
        final Channel bus = mixer.getChannelAt(busIndex);
        if (bus == null) {
            data.putValue("sends", chs);
            return;
        }
        final ChannelSections mp = new ChannelSections(mixer);
        // Only bits 0x18 of sections reach the channel sections. For example, sections 0x3F gives
        // 0x18, while 0x20 alone gives 0, so apply is not called.
        int csn = sections & 0x18;
        if (csn != 0) {
            mp.apply(bus, csn);
        }
        data.putGroup("bus", mp.getMeta());
        data.putValue("sends", chs);
    }

    public final void loadSends(int busIndex, int sections) throws RestoreException {
        errors.clear();
        warnings.clear();
        settings.reset();
        final DevsonValue sends = data.getValue("sends");
        if (sends == null) {
            errors.add("No sends in preset");
            throw new RestoreException(errors, warnings);
        }

        if (!sends.hasFlag(16)) {
            errors.add("Invalid preset data");
            throw new RestoreException(errors, warnings);
        }

        // With 40 stored entries and 32 mixer channels, this warns "40>32", and the loop below
        // reads only entries 0 to 31.
        final int count = sends.size();
        if (count > mixer.channels.length)
            warnings.add("Preset has more channels than the mixer (" + count + ">" + mixer.channels.length + ")");

        if ((sections & sendsMask) == sendsMask) {

            for (int i = 0, n = Math.min(count, mixer.channels.length); i < n; i++) {
                final DevsonObject chobj = sends.getGroup(i);
                // An entry without chIdx falls back to its position in the list.
                final int chIdx = chobj.getInt("chIdx", i);
                if (chIdx >= mixer.channels.length || chIdx < 0) {
                    warnings.add("Channel " + chIdx + " is not available");
                    continue;
                }
                final Channel ci = mixer.channels[chIdx];
                final Endpoint ps = mixer.getEndpoint(ci, busIndex);
                if (ps.isEmpty())
                    continue;

                // A DevsonException from one property becomes a warning and skips that channel's
                // remaining properties. Any other exception passes through.
                try {
                    if (ps.level != null)
                        applyProperty(new Results.Entry<Node2>(new ParamAccess(new Param(), ps.level), "lvl"), chobj);
                    if (ps.pan != null)
                        applyProperty(new Results.Entry<Node2>(new ParamAccess(new Param(), ps.pan), "pan"), chobj);
                    if (ps.on != null)
                        applyProperty(new Results.Entry<Node2>(new ParamAccess(new Param(), ps.on), "on"), chobj);
                } catch (Exception e) {
                    /* applyProperty throws this without declaring it */
                    if (!(e instanceof DevsonException))
                        throw e;
                    warnings.add(e.getMessage());
                }
            }
        }

        final DevsonObject data = this.data.getGroup("bus");
        final ScopeFilter busPermits = mixer.scopeFilter;
        // The bus group is restored when it is present and the mixer's scope filter either has
        // allowed set to false or has an enabled policy.
        if (data != null && (!busPermits.allowed || busPermits.policy.enabled)) {
            // Section.applyPresetData throws when its data has no consoleMeta group, so a bus
            // group saved without one borrows the preset root's.
            if (data.getGroup("consoleMeta") == null) {
                /* copy console meta from the preset root */
                data.putGroup("consoleMeta", this.data.getGroup("consoleMeta"));
            }
            final Channel channel = mixer.getChannelAt(busIndex);
            final ChannelSections mp = new ChannelSections(mixer);
            // A SettingsError from setData is ignored, and the restore below still runs.
            try {
                mp.setData(data);
            } catch (Exception e) {
                /* setData throws this without declaring it */
                if (!(e instanceof SettingsError))
                    throw e;
            }
            mp.restore(channel, sections & 0x18);
        }

        // Only warnings are tested here, because each error added earlier is thrown at once.
        if (!warnings.isEmpty())
            throw new RestoreException(errors, warnings);
    }

    /**
     * loadSends applies the sends only when this bit is set in sections, independent of the 0x18
     * bits.
     */
    private static final int sendsMask = 0x20;

}
