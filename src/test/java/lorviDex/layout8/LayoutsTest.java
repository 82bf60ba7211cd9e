package lorviDex.layout8;

import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.widget2.LayoutItem;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class LayoutsTest {
    /** An item with a preferred size that records the bounds it is given. */
    static final class Box implements LayoutItem {
        final Vec2 size;
        final FloatBox bounds = new FloatBox();

        Box(float w, float h) {
            size = new Vec2(w, h);
        }

        @Override public FloatBox getBounds() { return bounds; }
        @Override public void setSize(float w, float h) { size.x = w; size.y = h; }
        @Override public void setWidth(float w) { size.x = w; }
        @Override public void setHeight(float h) { size.y = h; }
        @Override public Vec2 getSize() { return size; }
        @Override public boolean isVisible() { return true; }
        @Override public void dispose() { }
        @Override public void setBounds(float x, float y, float w, float h) {
            bounds.x = x; bounds.y = y; bounds.width = w; bounds.height = h;
        }
    }

    @Test
    void flexLayoutStacksItemsTopToBottom() {
        Box a = new Box(50, 20), b = new Box(30, 10);
        FlexLayout column = new FlexLayout(0, 5);
        column.add(a);
        column.add(b);
        AbstractLayout built = column.build();
        assertEquals(50, built.getSize().x);
        assertEquals(35, built.getSize().y);

        column.setBounds(100, 200, 60, 35);
        assertEquals(200, a.bounds.y);
        assertEquals(20, a.bounds.height);
        assertEquals(225, b.bounds.y);
        assertEquals(10, b.bounds.height);
    }

    @Test
    void weightedLayoutSharesTheMainAxisByWeight() {
        Box a = new Box(0, 0), b = new Box(0, 0);
        WeightedLayout row = new WeightedLayout(2);
        row.addChild(a, 1f);
        row.addChild(b, 2f);
        row.setBounds(0, 10, 90, 40);
        assertEquals(0, a.bounds.x);
        assertEquals(30, a.bounds.width);
        assertEquals(30, b.bounds.x);
        assertEquals(60, b.bounds.width);
        assertEquals(40, b.bounds.height);
    }

    @Test
    void paddedItemInsetsItsChild() {
        Box child = new Box(10, 10);
        PaddedItem padded = new PaddedItem(child).setPadding(4);
        padded.leftPadding = 6;
        assertEquals(24, padded.getSize().x);
        assertEquals(18, padded.getSize().y);
        padded.setBounds(0, 0, 100, 50);
        assertEquals(10, child.bounds.x);
        assertEquals(4, child.bounds.y);
        assertEquals(86, child.bounds.width);
        assertEquals(42, child.bounds.height);
    }

    /** A wrapped line starts below the tallest item of the line before, and the height sums the lines. */
    @Test
    void flowLayoutStartsEachLineBelowTheLineBefore() {
        Box a = new Box(40, 10), b = new Box(40, 10), c = new Box(40, 30);
        FlowLayout flow = new FlowLayout();
        flow.lineSpacing = 5;
        flow.addChild(a);
        flow.addChild(b);
        flow.addChild(c);
        flow.setBounds(0, 0, 90, 100);
        assertEquals(15, c.bounds.y);
        assertEquals(45, flow.getSize().y);
    }

    /** A re-measuring row with a flexible item gives it the room left and keeps the fixed widths. */
    @Test
    void remeasuringRowGivesAFlexibleItemTheRoomLeft() {
        Box flexible = new Box(-1, 10), fixed = new Box(30, 10);
        RowLayout row = new RowLayout(4, 0);
        row.add(flexible);
        row.add(fixed);
        row.build();
        row.setBounds(0, 0, 100, 10);
        assertEquals(70, flexible.bounds.width);
        assertEquals(70, fixed.bounds.x);
        assertEquals(30, fixed.bounds.width);

        Box alone = new Box(-1, 10);
        RowLayout single = new RowLayout(4, 0);
        single.add(alone);
        single.build();
        single.setBounds(0, 0, 100, 10);
        assertEquals(100, alone.bounds.width);
    }
}
