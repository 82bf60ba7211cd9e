package lorviDex.colors;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import lorviDex.mixer7.ChannelOption;
import org.junit.jupiter.api.Test;

class MixerTrackFactoryTest {

    @Test
    void extrasFollowTheInvertedPaletteAtTheirOwnPositions() {
        List<ChannelOption> colors = new MixerTrackFactory().getColors(0);
        // 8 plain colours, 8 inverted, then Gray, Orange and Purple.
        assertEquals(19, colors.size());
        // Index 9 is the second entry of the inverted block, 8 to 15.
        assertEquals("Red inverted", colors.get(9).getLabel());
        String[] extras = {"Gray", "Orange", "Purple"};
        for (int i = 0; i < 3; i++) {
            ChannelOption option = colors.get(16 + i);
            assertEquals(extras[i], option.getLabel());
            // The extras keep value and index equal to their list position, 16 to 18.
            assertEquals(16 + i, option.value);
            assertEquals(16 + i, option.index);
        }
    }
}
