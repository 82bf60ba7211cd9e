/*
 * Gate section stored under "gate" with the tag "gate". It works like the dynamics section but on
 * the channel's gate block and gate meter, so a stored group carries the gate slot as
 * processingType.
 */
package lorviDex.surface;

import java.util.concurrent.TimeoutException;

import lorviDex.channel5.Channel;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.preset2.PresetBase;
import lorviDex.processing2.ProcessingHandlerImpl;

/**
 * Noise gate section for channel presets.
 */
final class GateSection extends Section {

    GateSection(PresetBase parent) {
        super(parent, "gate", "gate");
    }

    @Override
    protected final void loadSection(Channel ch) throws DevsonException, TimeoutException {
        applyPresetData(ch, data.getGroup(sectionKey), tag,
                new ProcessingHandlerImpl(ch.gate, ch.getGateMeter()));
    }

    @Override
    public final void store(final Channel ch) {
        final DevsonObject group = new Collector().collectTyped(ch, ch.gate, tag);
        // Nothing is written when the channel has no gate block or no value matched the filter.
        if (group == null) {
            return;
        }
        data.putGroup(sectionKey, group);
    }
}
