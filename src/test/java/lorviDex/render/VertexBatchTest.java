package lorviDex.render;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Batch bookkeeping: index rebasing to the write position, capacity checks and the short-index limit. */
class VertexBatchTest {

    /**
     * Vertices are not written; only index and capacity bookkeeping is exercised.
     */
    private static VertexBatch batch(int maxVertices, int maxTriangles, int vertexSize) {
        return new VertexBatch(null, maxVertices, maxTriangles, vertexSize) {
            @Override public void addVertex(float x, float y, float w, float h, float e1, float e2) { }
        };
    }

    @Test
    void indicesAreOffsetByVerticesAlreadyWritten() {
        VertexBatch b = batch(8, 4, 6);
        b.addIndices(new short[] { 0, 1, 2 });
        // Simulates 3 vertices already written at 6 floats each, so the next indices are offset by
        // 3: 0,2,1 becomes 3,5,4.
        b.vertexBufferPos = 3 * 6;
        b.addIndices(new short[] { 0, 2, 1 });
        assertEquals(6, b.indexCount);
        assertArrayEquals(new short[] { 0, 1, 2, 3, 5, 4 }, java.util.Arrays.copyOf(b.indices, 6));
        // 3 of 8 vertices and 6 of 12 indices are used: 4 more vertices and 5 indices fit, while 6
        // vertices (9) or 7 indices (13) do not.
        assertTrue(b.hasSpace(4, 5));
        assertFalse(b.hasSpace(6, 1));
        assertFalse(b.hasSpace(1, 7));
        // The empty batch has no room even for nothing.
        assertFalse(NullBatch.EMPTY.hasSpace(0, 0));
    }

    @Test
    void moreVerticesThanAShortCanIndexAreRefused() {
        // Index 0x7FFF is the largest a short holds, so 0x8000 vertices cannot all be indexed.
        assertThrows(IllegalArgumentException.class, () -> batch(0x8000, 1, 6));
        // The vertex array holds maxVertices times vertexSize floats.
        assertEquals(0x7FFF * 2, batch(0x7FFF, 1, 2).vertices.length);
    }
}
