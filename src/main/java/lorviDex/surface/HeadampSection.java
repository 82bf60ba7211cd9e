/*
 * Headamp section stored under "headamp". Instead of the search filter, it uses three fixed
 * bindings (gain, +48v and pad) that read from and write to the PreampSettings of the channel's
 * holder.
 */
package lorviDex.surface;

import java.util.ArrayList;
import java.util.List;

import lorviDex.holder.SourceBinding;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.PreampSettings;
import lorviDex.devson.DevsonObject;
import lorviDex.preset2.PresetBase;

/**
 * Headamp section for channel presets.
 * <p>
 * Stores gain, phantom power and pad.
 */
public final class HeadampSection extends Section {

    public HeadampSection(PresetBase parent) {
        super(parent, "headamp", null);
    }

    @Override
    public final void store(final Channel ch) {
        // Store and process both look up the holder with createSendTarget(ch, 0), so they build
        // the same bindings. Values are written with type 0.
        final SourceBinding hc = source.createSendTarget(ch, 0);
        DevsonObject group = new DevsonObject();
        for (final Binding binding : buildBindings(hc)) {
            this.writeValue(group, binding.name, binding.source, 0);
        }
        data.putGroup(sectionKey, group);
    }

    /**
     * This overrides Section.process, so errors and warnings are not cleared and no
     * RestoreException is thrown here. An absent headamp group leaves the channel unchanged.
     */
    @Override
    public final void process(Channel ch) {
        final DevsonObject section = data.getGroup(sectionKey);
        if (section == null) {
            return;
        }
        final SourceBinding hc = source.createSendTarget(ch, 0);
        applyEntries(buildBindings(hc), section);
    }

    private static List<Binding> buildBindings(SourceBinding hc) {
        final PreampSettings ps = hc.currentHolder();
        final List<Binding> entries = new ArrayList<Binding>();
        entries.add(new Binding("gain", ps.gain));
        entries.add(new Binding("+48v", ps.phantom));
        entries.add(new Binding("pad", ps.getPhantomState()));

        return entries;
    }
}
