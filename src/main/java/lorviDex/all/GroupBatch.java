package lorviDex.all;

import lorviDex.util.Pair;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Color;
import lorviDex.render.BatchPool;
import lorviDex.render.NullBatch;
import lorviDex.render.VertexBatch;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;
import java.util.List;

/**
 * Spreads drawing across several render stacks and groups so texture or shader changes can merge
 * into an earlier compatible group instead of breaking the batch.
 */
public final class GroupBatch implements f, k {
    public static final NullGroup NULL_GROUP = new NullGroup();
    public final List<RenderStack> groupList = new ArrayList<>(5);
    public int groupIndex = 0;
    public int lastIndex = -1;
    private final com.badlogic.gdx.utils.Array<Pair<Integer, Integer>> pending = new com.badlogic.gdx.utils.Array<>(5);
    public final BatchPool meshPool;
    public g activeBatch;
    public RenderGroup activeGroup;
    /** The view the batch draws in; see {@link View#apply()}. */
    public final View view = new View();
    public final MeshSource source;

    public GroupBatch(MeshSource source) {
        this.source = source;
        this.meshPool = new BatchPool(source);
        this.reset();
    }

    /**
     * Records the current stack and group index for restoreState, then moves on to a fresh stack.
     * If the active group is not found, index 0 is stored.
     */
    public final void saveState() {
        RenderStack stack = this.groupList.get(this.lastIndex);
        int idx = 0;
        for (int i = 0; i < stack.groups.size(); ++i) {
            if (this.activeGroup != stack.groups.get(i)) continue;
            idx = i;
            break;
        }
        this.pending.add(new Pair<>(this.lastIndex, idx));
        this.reset();
    }

    public final void flushState() {
        this.saveState();
        this.activeBatch.a();
    }

    public final void restoreState() {
        this.activeBatch.c_3 = false;
        // Takes from the pending store, so each restore must match one earlier save.
        Pair<Integer, Integer> state = this.pending.pop();
        this.lastIndex = state.first;
        this.setActiveGroup(this.groupList.get(this.lastIndex).groups.get(state.second));
    }

    public final RenderGroup obtainGroup() {
        this.setActiveGroup(this.groupList.get(this.lastIndex).obtain());
        return this.activeGroup;
    }

    public final void endGroup() {
        this.groupList.get(this.lastIndex).mark();
        this.obtainGroup().batch.a();
    }

    private void reset() {
        RenderGroup group;
        g previous = this.activeBatch;
        // Makes a new stack when none is left to reuse, and otherwise resets the next stack down
        // to its base group.
        if (this.groupIndex >= this.groupList.size()) {
            RenderStack stack = new RenderStack(this);
            group = stack.obtain();
            this.groupList.add(stack);
            this.lastIndex = this.groupList.size() - 1;
        } else {
            RenderStack stack = this.groupList.get(this.groupIndex);
            this.lastIndex = this.groupIndex;
            stack.usedCount = 1;
            group = stack.currentGroup;
        }
        // The new group takes on the state of the batch that was active before it.
        if (previous != null) {
            group.batch.a(previous);
        }
        this.setActiveGroup(group);
        ++this.groupIndex;
    }

    public final void setActiveGroup(RenderGroup group) {
        this.activeGroup = group;
        this.activeBatch = group.batch;
    }

    public final void setup() {
        this.activeBatch.a(null, this.source.getMesh());
        this.activeGroup.order = 20;
        this.activeBatch.a(NULL_GROUP);
    }

    @Override
    public final g g() {
        this.activeBatch.c_3 = false;
        g previous = this.activeGroup.batch;
        RenderGroup group = this.obtainGroup();
        group.batch.a(previous, true, true);
        group.batch.a();
        return group.batch;
    }

    @Override
    public final g a(Texture texture) {
        // Reuses the newest group that already has this texture and is compatible; otherwise opens
        // a new group copied from the active one.
        RenderGroup group = this.groupList.get(this.lastIndex).findLast(group2 -> group2.batch.b_4 == texture && group2.batch.a(this.activeBatch, true));
        if (group != null) {
            group.batch.a(this.activeBatch, false, true);
            this.setActiveGroup(group);
            return group.batch;
        }
        g pending = this.activeBatch;
        this.obtainGroup();
        this.activeBatch.a(pending, false, true);
        this.activeBatch.a();
        return this.activeBatch;
    }

    @Override
    public final g a(ShaderProgram shader) {
        RenderGroup group = this.groupList.get(this.lastIndex).findLast(group2 -> group2.batch.a_4.shader == shader && group2.batch.a(this.activeBatch, false));
        if (group != null) {
            group.batch.a(this.activeBatch, false, false);
            this.setActiveGroup(group);
            return group.batch;
        }
        g pending = this.activeBatch;
        this.obtainGroup();
        this.activeBatch.a(pending, false, false);
        this.activeBatch.a();
        // A new group is given its own vertex batch from the pool for this shader.
        this.activeBatch.a_4 = this.b(shader);
        return this.activeBatch;
    }

    @Override
    public final VertexBatch b(ShaderProgram shader) {
        return this.meshPool.obtain(shader);
    }

    @Override
    public final void a() {
        this.activeBatch.a();
    }

    @Override
    public final void b() {
        this.activeBatch.c_3 = false;
    }

    @Override
    public final void a(Color tint) {
        this.activeBatch.a(tint);
    }

    @Override
    public final void a(float r, float g, float b, float a) {
        this.activeBatch.a(r, g, b, a);
    }

    @Override
    public final void a(float color) {
        this.activeBatch.k = color;
    }

    @Override
    public final Color c() {
        return g.b();
    }

    @Override
    public final float d() {
        return this.activeBatch.k;
    }

    public final void drawRegion(PolygonRegion region, float x, float y) {
        this.activeBatch.a(region, this.source.getOtherMesh(), x, y);
    }

    public final void drawRegion(PolygonRegion region, float x, float y, float originX, float originY, float rotation) {
        this.activeBatch.a(region, this.source.getOtherMesh(), x, y, originX, originY, rotation);
    }

    /** Draws the polygon region at x, y, scaled and then turned by rotation degrees around its own origin (0, 0). */
    public final void draw(PolygonRegion region, float x, float y, float scaleX, float scaleY, float rotation) {
        this.activeBatch.a(region, this.source.getOtherMesh(), x, y, 0f, 0f, scaleX, scaleY, rotation);
    }

    @Override
    public final void a(Texture texture, float x, float y, float width, float height, float u, float v, float u2, float v2) {
        g target = this.activeBatch;
        ShaderProgram shader = this.source.getOtherMesh();
        float lastV2 = v2;
        float lastU2 = u2;
        float lastV = v;
        float lastU = u;
        float lastH = height;
        float lastW = width;
        float lastY = y;
        float lastX = x;
        ShaderProgram lastShader = shader;
        Texture lastTex = texture;
        g current = target;
        while (true) {
            g next;
            // Each pass may move to another batch when the texture or shader changes, or when the
            // current batch has no room for one quad (4 vertices, 6 indices).
            if (current.c_3 == false) throw new IllegalStateException("Begin must be called before draw");
            if ((next = current.a(lastTex, lastShader)) != null) {
                current = next;
                continue;
            }
            if (current.a_4.hasSpace(4, 6) == false) {
                current = current.l.g();
                continue;
            }
            break;
        }
        target = current;
        target.a_4.addIndices(target.o);
        float x1 = lastX + lastW;
        float y1 = lastY + lastH;
        float color = target.k;
        float packedColor = g.n.next();
        target.a_4.addVertex(lastX, lastY, packedColor, color, lastU, lastV);
        target.a_4.addVertex(lastX, y1, packedColor, color, lastU, lastV2);
        target.a_4.addVertex(x1, y1, packedColor, color, lastU2, lastV2);
        target.a_4.addVertex(x1, lastY, packedColor, color, lastU2, lastV);
    }

    @Override
    public final void a(Texture texture, float[] spriteVertices, int offset, int count) {
        g target = this.activeBatch;
        ShaderProgram originalShader = this.source.getOtherMesh();
        int lastCount = count;
        int lastOffset = offset;
        float[] lastVertices = spriteVertices;
        ShaderProgram lastShader = originalShader;
        Texture lastTex = texture;
        g current = target;
        int verticesCount;
        int quadsCount;
        while (true) {
            g next;
            if (current.c_3 == false) throw new IllegalStateException("Begin must be called before draw");
            if ((next = current.a(lastTex, lastShader)) != null) {
                current = next;
                continue;
            }
            // Each vertex is 5 floats (x, y, color, u, v), so count 40 gives 8 vertices, 2 quads
            // and 12 indices.
            verticesCount = lastCount / 5;
            quadsCount = verticesCount / 4;
            int indicesCount = quadsCount * 6;
            if (current.a_4.hasSpace(verticesCount, indicesCount)) break;
            // If the data could never fit even in an empty batch, nothing is drawn.
            if ((verticesCount * current.a_4.vertexSize < current.a_4.vertices.length && indicesCount < current.a_4.indices.length) == false) return;
            current = current.l.g();
        }
        target = current;
        VertexBatch batch = target.a_4;
        short[] indices = target.o;
        int i = batch.indexCount;
        int currentIndex = batch.vertexBufferPos / batch.vertexSize;
        int vertexIndex = 0;
        while (vertexIndex < quadsCount) {
            int k = 0;
            while (k < indices.length) {
                // The index pattern is shifted by 4 for each quad so it points at that quad's
                // vertices.
                batch.indices[i++] = (short)(currentIndex + indices[k]);
                ++k;
            }
            ++vertexIndex;
            currentIndex += 4;
        }
        batch.indexCount = i;
        float color = g.n.next();
        vertexIndex = 0;
        while (vertexIndex < verticesCount) {
            float x = lastVertices[lastOffset++];
            float y = lastVertices[lastOffset++];
            float originalColor = lastVertices[lastOffset++];
            float u = lastVertices[lastOffset++];
            float v = lastVertices[lastOffset++];
            target.a_4.addVertex(x, y, color, originalColor, u, v);
            ++vertexIndex;
        }
    }

    @Override
    public final void a(TextureRegion region, float x, float y, float width, float height) {
        this.activeBatch.a(region, this.source.getOtherMesh(), x, y, width, height);
    }

    /**
     * Flushes every pooled vertex batch and then empties the pool.
     */
    @Override
    public final void a_() {
        BatchPool pool = this.meshPool;
        for (VertexBatch batch : pool.batches) {
            batch.flush();
        }
        pool.batches.clear();
    }

    /** The view of the batch: the projection and transform of the group it draws into now. */
    public final class View {
        /**
         * Makes the active group's combined matrix from its projection and transform, for a group
         * that was just given a mesh of its own (as colorpicker.ShaderGradient does).
         */
        public void apply() {
            g batch = activeBatch;
            batch.f.a(batch.e).b(batch.d_3);
        }
    }

    /**
     * The state a fresh frame starts from: no texture, default matrices and blending, and the
     * empty vertex batch, so the first real draw moves on to a group of its own.
     */
    public static final class NullGroup extends g {
        NullGroup() {
            super(null);
            this.a_4 = NullBatch.EMPTY;
        }
    }

    @Override
    public final Matrix4 e() {
        return this.activeBatch.d_3;
    }

    @Override
    public final void a(Matrix4 matrix) {
        this.activeBatch.b(matrix);
    }

    @Override
    public final void b(Matrix4 projectionMatrix) {
        this.activeBatch.a(projectionMatrix);
    }
}
