package lorviDex.slpalette;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import lorviDex.mixer7.ChannelOption;
import org.junit.jupiter.api.Test;

class MixerColorPaletteTest {

    @Test
    void theConsoleOffersItsOwnColoursForEveryModel() {
        // getColors is what the colour pickers ask; it must reach this palette's own list.
        List<ChannelOption> colors = new MixerColorPalette().getColors(3);
        assertEquals(17, colors.size());
        // The model number does not change the list: model 3 gets the same count as
        // createColors(0).
        assertEquals(new MixerColorPalette().createColors(0).size(), colors.size());
    }
}
