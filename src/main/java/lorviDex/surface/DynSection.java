/*
 * Dynamics section stored under "dyn" and filtered by the tag "dyn". Load goes through a
 * ProcessingHandlerImpl built on the channel's dynamics block and its meter. Store records that
 * block's slot as processingType in the generic group.
 */
package lorviDex.surface;

import java.util.concurrent.TimeoutException;

import lorviDex.channel5.Channel;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.preset2.PresetBase;
import lorviDex.processing2.ProcessingHandlerImpl;

/**
 * Dynamics section for channel presets.
 * <p>
 * Records the dynamics processing type alongside the values.
 */
final class DynSection extends Section {

    DynSection(PresetBase parent) {
        super(parent, "dyn", "dyn");
    }

    @Override
    protected final void loadSection(Channel ch) throws DevsonException, TimeoutException {
        applyPresetData(ch, data.getGroup(sectionKey), tag,
                new ProcessingHandlerImpl(ch.dynamics, ch.dynamicsMeter));
    }

    @Override
    public final void store(final Channel ch) {
        final DevsonObject sectionData = new Collector().collectTyped(ch, ch.dynamics, tag);
        // A null result means there is no dynamics block or no value was collected. The existing
        // "dyn" group in data is then left as it was.
        if (sectionData == null) {
            return;
        }
        data.putGroup(sectionKey, sectionData);
    }
}
