/*
 * A batch with no shader, zero capacity and no mesh: addVertex discards its input and flush
 * returns at once. EMPTY is a shared instance.
 */
package lorviDex.render;

public final class NullBatch extends VertexBatch {
	public static final NullBatch EMPTY = new NullBatch();

	public NullBatch() {
		super(null, 0, 0, 0);
	}

	@Override
	public final void addVertex(float x, float y, float width, float height, float extraSize1, float extraSize2) { }
}
