package lorviDex.canvas;

import static org.junit.jupiter.api.Assertions.*;

import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import org.junit.jupiter.api.Test;

class GridSnapperTest {

    static void assertBox(float x, float y, float w, float h, FloatBox b) {
        assertArrayEquals(new float[] {x, y, w, h}, new float[] {b.x, b.y, b.width, b.height}, 1e-4f);
    }

    @Test
    void levelsPickGridAndLevel5KeepsCells() {
        GridSnapper g = new GridSnapper();
        g.setBounds(0, 0, 400, 200);
        // On 400 x 200 the default level gives 10 px cells. Level 3 gives 40 x 40, and level 2
        // gives 20 columns.
        assertEquals(10f, g.cellWidth);
        g.setLevel(3);
        assertEquals(40f, g.cellWidth);
        assertEquals(40f, g.cellHeight);
        g.setLevel(2);
        assertEquals(20, g.columns);
        g.setLevel(5);
        g.setBounds(0, 0, 800, 400);
        // Level 5 keeps the cell size of the level before (20) when the bounds double, rather than
        // scaling it.
        assertEquals(20f, g.cellWidth);
    }

    @Test
    void snapResizesOrKeepsSizeAndClampsToGrid() {
        GridSnapper g = new GridSnapper();
        g.setBounds(0, 0, 400, 200); // 10 x 10 cells
        FloatBox prev = new FloatBox(13, 27, 44, 31);
        // Mode 0 rounds position and size each to the grid: x 13 to 10, y 27 to 30, width 44 to
        // 40, height 31 to 30.
        assertBox(10, 30, 40, 30, g.snap(null, prev, 0));
        // mode 1 keeps the size and moves so the far edge lands on the grid
        assertBox(6, 29, 44, 31, g.snap(null, prev, 1));
        // overhang left of the origin is clamped and not counted in the far edge
        assertBox(0, 10, 10, 10, g.snap(null, new FloatBox(-23, 8, 30, 10), 0));
        // 386 and 188 round to 390 and 190, and the 40 px size is clamped to fit before the 400 x
        // 200 edge.
        assertBox(390, 190, 10, 10, g.snap(null, new FloatBox(386, 188, 40, 40), 0));
    }

    @Test
    void cellPositionAddsOriginUnlessLocal() {
        GridSnapper g = new GridSnapper();
        g.setBounds(100, 50, 400, 200);
        // Cell (2, 3) is (20, 30) with 10 px cells, plus the origin (100, 50).
        Vec2 p = g.cellToPosition(2, 3, false);
        assertEquals(120f, p.x);
        assertEquals(80f, p.y);
        p = g.cellToPosition(2, 3, true);
        assertEquals(20f, p.x);
        assertEquals(30f, p.y);
    }

    @Test
    void layoutSettingsWithoutPasswordBindBack() {
        // Layout.load and the settings dialog bind toConfig() output back; no password is the usual case.
        LayoutSettings s = new LayoutSettings();
        s.name = "Stage";
        s.type = 2;
        // Round trip through toConfig and ObjectBinder.
        LayoutSettings back = lorviDex.devson.ObjectBinder.bind(new LayoutSettings(), s.toConfig(), false);
        assertEquals("Stage", back.name);
        assertEquals(2, back.type);
        assertFalse(back.hasPassword());
    }
}
