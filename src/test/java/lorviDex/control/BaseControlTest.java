package lorviDex.control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lorviDex.choice.Choices;
import org.junit.jupiter.api.Test;

class BaseControlTest {

    /**
     * Stubs every abstract member. Only range, raw and normalized affect the texts checked here.
     */
    static final class Probe extends BaseControl {
        Choices range;
        Object raw;
        float normalized;

        @Override public Choices getRange() { return range; }
        @Override public Object getRawValue() { return raw; }
        @Override public float getNormalized() { return normalized; }
        @Override public float getValue() { return 0; }
        @Override public boolean isOn() { return false; }
        @Override public void toggle(Object sender) { }
        @Override public void step(int direction) { }
        @Override public boolean apply(boolean value, Object sender) { return false; }
        @Override public void setNormalized(float value, Object sender) { }
        @Override public void setValue(float index, Object sender) { }
        @Override public void release() { }
    }

    @Test
    void displayTextComesFromTheRangeElseTheRawValue() {
        Probe c = new Probe();
        // With no range and no raw value, both texts are empty, not null.
        assertEquals("", c.getDisplayText());
        assertEquals("", c.getRangeLabel());
        c.raw = 12;
        // Without a range, the raw value's text is shown.
        assertEquals("12", c.getDisplayText());

        c.range = new Choices(0f) {
            @Override public String formatWithUnit(float n) { return n == 0.25f ? "-6 dB" : null; }
            @Override public String text() { return "-inf - 10 dB"; }
        };
        c.normalized = 0.25f;
        // With a range, the text comes from formatWithUnit of the normalized value, and the raw
        // value is ignored.
        assertEquals("-6 dB", c.getDisplayText());
        c.normalized = 0.5f;
        // A null from formatWithUnit shows as empty text.
        assertEquals("", c.getDisplayText());
        assertEquals("-inf - 10 dB", c.getRangeLabel());

        assertEquals("On", BaseControl.onOffText(true));
        assertEquals("Off", BaseControl.onOffText(false));
        // NullControl also gives empty text.
        assertEquals("", NullControl.INSTANCE.getDisplayText());
    }
}
