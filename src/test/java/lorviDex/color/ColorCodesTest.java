package lorviDex.color;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import lorviDex.mixer7.ChannelOption;
import org.junit.jupiter.api.Test;

/** The channel colour choices: ids 4 and 6 use codes 128..133, the others 1..6; black is 0. */
class ColorCodesTest {

    @Test
    void idsFourAndSixUseTheHighColourCodes() {
        MixerColorPalette palette = new MixerColorPalette();
        // Ids 0 and 5 check that the ids around 4 and 6 keep the low codes.
        for (int id : new int[] {4, 6, 0, 5}) {
            List<ChannelOption> colors = palette.getColors(id);
            // Entry 0 is black, code 0, for every id. The other six entries run from 128 for ids 4
            // and 6, and from 1 for the rest.
            int first = (id == 4 || id == 6) ? 128 : 1;
            assertEquals(7, colors.size());
            assertEquals(0, colors.get(0).index);
            for (int i = 1; i < 7; i++) {
                assertEquals(first + i - 1, colors.get(i).index, "id " + id + " entry " + i);
                // The labels match id 1's at every position; only the codes differ.
                assertEquals(palette.getColors(1).get(i).description, colors.get(i).description);
            }
        }
    }
}
