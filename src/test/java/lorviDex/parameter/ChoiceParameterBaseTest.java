package lorviDex.parameter;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import lorviDex.param.LinearParam;
import lorviDex.range.Choice;
import lorviDex.wrapper.ParamWrapper;

class ChoiceParameterBaseTest {

    @Test
    void wrapperShowsTheMarksOfTheWrappedType() {
        // As ParamTable.digitalGain: a gain with five marks, shown in another display mode.
        LinearParam gain = new LinearParam(-15, 15, 0.1f, " dB", "Gain", 0.5f) {
            @Override
            public Choice[] markers() {
                return Choice.forParam(this);
            }
        };
        // The wrapper only changes how values are shown, so it must pass through the wrapped
        // gain's five marks with the same labels.
        ParamWrapper wrapped = new ParamWrapper(gain, 2);
        Choice[] marks = wrapped.markers();
        assertEquals(5, marks.length);
        assertEquals(gain.markers()[2].label, marks[2].label);
        assertEquals(2, wrapped.getDisplayMode());
    }
}
