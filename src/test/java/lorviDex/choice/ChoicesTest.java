package lorviDex.choice;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import lorviDex.dynamics4.LogRange;
import lorviDex.scales.RatioCurve;

class ChoicesTest {

    @Test
    void displayValueIsTheValueOfAPosition() {
        // As DelayControls.TimeParam: 5 to 1360 ms, stored in codes 22038 to 36543; its text is
        // toDisplayValue of the 0..1 position.
        LogRange time = new LogRange(5.0, 1360.0, 22038, 36543, 0.00073800737F) {
        };
        assertEquals(5f, time.toDisplayValue(0f), 1e-3f);
        // The tolerance is wider at 1360 than at 5 because a float's absolute error grows with its
        // magnitude.
        assertEquals(1360f, time.toDisplayValue(1f), 0.1f);

        // One band from 0 to 100 with factor 1 is linear: position 0.5 shows 50, and 50 maps back
        // to 0.5.
        RatioCurve curve = new RatioCurve(new RatioCurve.Band[] {new RatioCurve.Band(0f, 100f, 1f)});
        assertEquals(50f, curve.toDisplayValue(0.5f), 1e-3f);
        assertEquals(0.5f, curve.fromDisplayValue(50f), 1e-6f);
    }

    @Test
    void valueAtGivesTheValueOfAStep() {
        // As BandModule.update and ModeListener: valueAt(indexOf(v)) is set as a value again.
        Choices gain = new lorviDex.dynamics7.FaderGainParam();
        assertEquals(0f, gain.valueAt(gain.indexOf(0f)), 1e-4f);
        // The index equal to getStepCount is accepted and gives the top value, 60.
        assertEquals(60f, gain.valueAt(gain.getStepCount()), 1e-4f);
    }
}
