package lorviDex.blend;

import lorviDex.adapter.DataAdapter2;
import lorviDex.choice.Choices;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Source levels 62 to 64 pick their own curve index; the rest take the direction's default. */
class LevelMapperTest {

    static final class Source extends DataAdapter2<Integer> {
        Source(int v) { super(v); }
        /**
         * Gives the source a non-null value type.
         */
        @Override public Choices getValueType() { return new Choices(0f) { }; }
    }

    @Test
    void mapsLevelsPerDirectionAndNeverWritesTheSource() {
        Source src = new Source(62);
        LevelMapper up = new LevelMapper(src, false);
        LevelMapper down = new LevelMapper(src, true);
        // Each column holds a source level, its up index and its down index. 10 lies outside 62 to
        // 64, so it takes the defaults 11 and 7.
        int[] levels = {62, 63, 64, 10};
        int[] upIdx = {13, 14, 17, 11};
        int[] downIdx = {9, 10, 18, 7};
        for (int i = 0; i < levels.length; i++) {
            src.setValue(levels[i], null);
            assertEquals(upIdx[i], up.getValue());
            assertEquals(downIdx[i], down.getValue());
        }
        up.setValue(13, null);
        // The write to the mapper leaves the source at the last level set, 10.
        assertEquals(10, src.getValue());
    }
}
