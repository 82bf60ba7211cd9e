/*
 * Holds per-band levels for an analyzer handle and makes channel selection exclusive. When a
 * channel index is chosen, every enabled channel on the console is switched off, and then the
 * chosen one is switched on, with this handle passed as the source of each change.
 */
package lorviDex.levels;

import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.equalizer2.GraphicEqModel;
import lorviDex.analyzer.RtaHandle;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.processing.ProcessingContext;

import java.util.Arrays;

public class LevelMatrix extends RtaHandle {

    /**
     * The local array is filled with -100 for every band after it is passed to
     * DataAdapter.ofValue. The no-argument constructor uses 31 bands.
     */
    public LevelMatrix(int bands) {
        float[] values = new float[bands];
        bandLevels = DataAdapter.ofValue(values);
        Arrays.fill(values, -100f);
    }

    public LevelMatrix() {
        this(31);
    }

    @Override
    public final void onValueChanged(int index, ConsoleBase<?> console) {
        for (int ch = 0, LIM = console.channels.length; ch < LIM; ch++) {
            Channel channel = console.channels[ch];
            if (channel.enabled != null && channel.enabled.getValue())
                channel.enabled.setValue(false, this);
        }
        Channel channel = console.channels[index];
        if (channel.enabled != null)
            channel.enabled.setValue(true, this);
    }

    @Override
    public float[] getValues(ProcessingContext context) {
        // Always returns the shared GraphicEqModel.EMPTY_VALUES, whatever the context.
        return GraphicEqModel.EMPTY_VALUES;
    }
}
