package lorviDex.model2;

import lorviDex.adapter.DataAdapter2;
import lorviDex.effects14.FloatListener;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Meter values: peak hold, group maxima and values gated by a switch. */
class PeakValuesTest {

    @Test
    void peakOnlyRisesUntilResetAndObserverSeesStoredValue() {
        PeakValue v = new PeakValue();
        float[] seen = new float[2];
        // The observer reads v.value while it runs, which shows the value is already stored when
        // it is told.
        v.setObserver((FloatListener) (f, o) -> { seen[0] = f; seen[1] = v.value; });
        v.setValue(-10);
        // A lower value replaces value but leaves the peak held at -10.
        v.setValue(-30);
        assertEquals(-10, v.getPeak());
        assertEquals(-30, v.value);
        assertEquals(-30, seen[0]);
        assertEquals(-30, seen[1]);
        // setPeak lowers the hold, so the next value of -40 becomes the peak.
        v.setPeak(-50);
        v.setValue(-40);
        assertEquals(-40, v.getPeak());
    }

    @Test
    void groupTakesTheMaximaOfItsChildren() {
        PeakGroup g = new PeakGroup();
        // An empty group reports -200 for both peak and value.
        assertEquals(-200, g.getPeak());
        assertEquals(-200, g.value);
        PeakValue a = new PeakValue(), b = new PeakValue();
        a.setValue(-5);
        a.setValue(-20);
        b.setValue(-12);
        g.addChild(a);
        g.addChild(b);
        // The peak is the highest child peak (-5, held by a), while value is the highest current
        // value: -12 beats a's -20.
        assertEquals(-5, g.getPeak());
        assertEquals(-12, g.value);
        g.clearChildren();
        assertEquals(-200, g.getPeak());
    }

    @Test
    void gatedValueDropsWritesWhileSwitchIsOff() {
        DataAdapter2<Boolean> on = new DataAdapter2<>(false);
        GatedValue g = new GatedValue();
        int[] calls = {0};
        g.setObserver((FloatListener) (f, o) -> calls[0]++);
        // While the switch is off, writes are dropped and value stays at -90. Turning it on sets
        // the bound level of -60 without telling the observer.
        g.bind(on, -60);
        g.setValue(-3);
        assertEquals(-90, g.value);
        assertEquals(0, calls[0]);
        on.setValue(true, null);
        assertEquals(-60, g.value);
        assertEquals(0, calls[0]);
        g.setValue(-3);
        assertEquals(-3, g.value);
        assertEquals(1, calls[0]);
    }
}
