package lorviDex.usersettings;

import lorviDex.choice.ChoiceOption;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The knob ratio is stored as an index into the ratio table; the default is ratio 1.0. */
class KnobSettingsTest {

    @Test
    void ratioOptionsShowTheRatioAndStoreItsIndex() {
        ChoiceOption<String>[] options = KnobSettings.ratioOptions();
        assertEquals(KnobSettings.knobRatioValues.length, options.length);
        // Options follow the ratio table's order, so the label of option 0 is the table's first
        // ratio.
        assertEquals("1.4", options[0].label);
        assertEquals(0, options[0].index);
        // knobRatio holds a table index, not a ratio; the default index points at 1.0.
        int def = new KnobSettings().knobRatio;
        assertEquals("1.0", options[def].label);
        assertEquals(def, options[def].index);
        assertEquals(1.0f, KnobSettings.knobRatioValues[def]);
        // Click action options are also indexed by position.
        assertEquals(2, KnobSettings.clickActionOptions()[2].index);
    }
}
