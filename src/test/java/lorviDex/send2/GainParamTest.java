package lorviDex.send2;

import static org.junit.jupiter.api.Assertions.*;

import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;
import org.junit.jupiter.api.Test;

class GainParamTest {

    @Test
    void reEnablingAfterARefreshWhileDisabledRestoresTheLevel() {
        GainParam send = new GainParam(0);
        Property<Float> level = DataAdapter.ofValue(0.5f);
        send.setPan(level);
        send.setEnabled(false);
        send.refreshParams();
        send.setEnabled(true);
        assertNotNull(send.pan, "level restored after re-enabling");
        assertEquals(0.5f, send.pan.getValue());
    }
}
