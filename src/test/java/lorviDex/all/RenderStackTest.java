package lorviDex.all;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RenderStackTest {

    @Test
    void findLastSearchesNewestFirstDownToTheMark() {
        // The first obtain gives the base group, which becomes currentGroup.
        RenderStack stack = new RenderStack(null);
        RenderGroup base = stack.obtain();
        assertSame(base, stack.currentGroup);
        RenderGroup first = stack.obtain();
        assertSame(first, stack.findLast(g -> true));
        // findLast walks from the newest group back to the oldest.
        assertSame(base, stack.findLast(g -> g != first));

        // Groups from before the mark are never reused.
        stack.mark();
        assertNull(stack.findLast(g -> true));
        RenderGroup second = stack.obtain();
        assertSame(second, stack.findLast(g -> true));
        assertNull(stack.findLast(g -> g != second));

        // Back to the base group only: the next obtain reuses the pooled group.
        stack.usedCount = 1;
        first.order = 7;
        assertSame(first, stack.obtain());
        // A reused group gets its order reset to 50.
        assertEquals(50, first.order);
    }

    @Test
    void eachRestoreReturnsToTheGroupOfItsSave() {
        GroupBatch batch = new GroupBatch(null);
        RenderGroup outer = batch.obtainGroup();
        batch.saveState();
        assertEquals(1, batch.lastIndex);
        assertNotSame(outer, batch.activeGroup);
        RenderGroup inner = batch.obtainGroup();
        batch.saveState();
        assertEquals(2, batch.lastIndex);

        batch.restoreState();
        assertEquals(1, batch.lastIndex);
        assertSame(inner, batch.activeGroup);
        assertSame(inner.batch, batch.activeBatch);
        batch.restoreState();
        assertEquals(0, batch.lastIndex);
        assertSame(outer, batch.activeGroup);
    }

    @Test
    void stepperStartsNearOneNinthAndRises() {
        Stepper stepper = new Stepper();
        float first = stepper.next();
        // The first step comes out near 0.111 while value reads 10.
        assertEquals(0.111f, first, 0.001f);
        assertEquals(10f, stepper.value);
        assertTrue(stepper.next() > first);
    }
}
