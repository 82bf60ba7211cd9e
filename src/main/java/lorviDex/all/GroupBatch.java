/*
 * Batches 2D draw calls into render groups, each wrapping a SubBatch, kept in a list of render
 * stacks. Draws go to the active group of the stack at lastIndex. A texture or shader change
 * either returns to a matching earlier group in that stack, searching back to its mark, or takes a
 * fresh group; a full vertex batch moves on to a new group. saveState pushes the current stack and
 * group position and moves to the next stack, and restoreState pops back to it, so the two calls
 * must pair. Vertex data is sent to the GPU by RenderStack.flush, not by end.
 */
package lorviDex.all;

import lorviDex.util.Pair;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Color;
import lorviDex.render.BatchPool;
import lorviDex.render.NullBatch;
import lorviDex.render.VertexBatch;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.GroupingBatch;
import com.badlogic.gdx.graphics.g2d.SubBatch;
import com.badlogic.gdx.graphics.g2d.PoolFlushable;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;
import java.util.List;

public final class GroupBatch implements GroupingBatch, PoolFlushable {
    /**
     * Shared template of a fresh state that setup copies into the active batch.
     */
    public static final NullGroup NULL_GROUP = new NullGroup();
    /**
     * Stacks are kept and reused across saveState calls: groupIndex is the index reset takes next,
     * and lastIndex is the stack that draws go into now.
     */
    public final List<RenderStack> groupList = new ArrayList<>(5);
    public int groupIndex = 0;
    public int lastIndex = -1;
    /**
     * Stack of (stack index, group index within that stack) pairs, pushed by saveState and popped
     * by restoreState, last in first out.
     */
    private final com.badlogic.gdx.utils.Array<Pair<Integer, Integer>> pending = new com.badlogic.gdx.utils.Array<>(5);
    public final BatchPool meshPool;
    /**
     * activeBatch is only assigned in setActiveGroup, so it always equals activeGroup.batch.
     */
    public SubBatch activeBatch;
    public RenderGroup activeGroup;
    /** The view the batch draws in; see {@link View#apply()}. */
    public final View view = new View();
    public final MeshSource source;

    public GroupBatch(MeshSource source) {
        this.source = source;
        this.meshPool = new BatchPool(source);
        // reset creates the first stack and its group, so activeBatch is non-null once the
        // constructor returns; starting from groupIndex 0 it leaves lastIndex 0 and groupIndex 1.
        this.reset();
    }

    public final void saveState() {
        // Finds where the active group sits in the current stack; if it is not there, index 0 is
        // saved, so restoreState would return to the stack's first group.
        RenderStack stack = this.groupList.get(this.lastIndex);
        int idx = 0;
        for (int i = 0; i < stack.groups.size(); ++i) {
            if (this.activeGroup != stack.groups.get(i)) continue;
            idx = i;
            break;
        }
        this.pending.add(new Pair<>(this.lastIndex, idx));
        // Moves to the next stack; right after construction, for example, the pair (0, i) is
        // pushed and reset creates stack 1, making lastIndex 1 and groupIndex 2.
        this.reset();
    }

    public final void flushState() {
        this.saveState();
        // The group that reset picked is begun here so it accepts draws right away.
        this.activeBatch.begin();
    }

    public final void restoreState() {
        // The batch being left stops drawing; the restored group is made active but not begun
        // here.
        this.activeBatch.drawing = false;
        // Needs an earlier saveState; each restore undoes exactly one save.
        Pair<Integer, Integer> state = this.pending.pop();
        this.lastIndex = state.first;
        this.setActiveGroup(this.groupList.get(this.lastIndex).groups.get(state.second));
    }

    public final RenderGroup obtainGroup() {
        // The stack hands back its next unused group, cleared and set to order 50, or a new one.
        this.setActiveGroup(this.groupList.get(this.lastIndex).obtain());
        return this.activeGroup;
    }

    public final void endGroup() {
        // Marking first keeps findLast from returning groups obtained before this point, so later
        // texture or shader matches can only reuse groups from here on.
        this.groupList.get(this.lastIndex).mark();
        this.obtainGroup().batch.begin();
    }

    private void reset() {
        RenderGroup group;
        SubBatch previous = this.activeBatch;
        // Past the existing stacks a new one is made with a single group; otherwise the stack at
        // groupIndex is reused from its first group by setting usedCount to 1, which leaves its
        // other groups to be handed out again by obtain.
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
        // Carries the state of the batch being left into the new group; on the call from the
        // constructor there is none to copy.
        if (previous != null) {
            group.batch.copyState(previous);
        }
        this.setActiveGroup(group);
        ++this.groupIndex;
    }

    public final void setActiveGroup(RenderGroup group) {
        this.activeGroup = group;
        this.activeBatch = group.batch;
    }

    public final void setup() {
        // The result of groupFor is not used; order 20 makes this group sort before groups at the
        // default 50 when the stack is flushed.
        this.activeBatch.groupFor(null, this.source.getMesh());
        this.activeGroup.order = 20;
        this.activeBatch.copyState(NULL_GROUP);
    }

    @Override
    public final SubBatch nextGroup() {
        // Used when the active vertex batch is full: the old group stops drawing and a fresh group
        // in the same stack takes over its state and is begun.
        this.activeBatch.drawing = false;
        SubBatch previous = this.activeGroup.batch;
        RenderGroup group = this.obtainGroup();
        group.batch.copyState(previous, true, true);
        group.batch.begin();
        return group.batch;
    }

    @Override
    public final SubBatch groupFor(Texture texture) {
        // Searches the current stack from the newest group back to the mark for one with the same
        // texture and a compatible state; reusing it keeps draws with that texture in one group
        // instead of splitting them.
        RenderGroup group = this.groupList.get(this.lastIndex).findLast(candidate -> candidate.batch.texture == texture && candidate.batch.isCompatible(this.activeBatch, true));
        if (group != null) {
            group.batch.copyState(this.activeBatch, false, true);
            this.setActiveGroup(group);
            return group.batch;
        }
        // No match: a new group takes over the current state and is begun.
        SubBatch previous = this.activeBatch;
        this.obtainGroup();
        this.activeBatch.copyState(previous, false, true);
        this.activeBatch.begin();
        return this.activeBatch;
    }

    @Override
    public final SubBatch groupFor(ShaderProgram shader) {
        // Same search as for textures, but matching the vertex batch's shader, with the
        // compatibility check called with false instead of true.
        RenderGroup group = this.groupList.get(this.lastIndex).findLast(candidate -> candidate.batch.vertexBatch.shader == shader && candidate.batch.isCompatible(this.activeBatch, false));
        if (group != null) {
            group.batch.copyState(this.activeBatch, false, false);
            this.setActiveGroup(group);
            return group.batch;
        }
        SubBatch previous = this.activeBatch;
        this.obtainGroup();
        this.activeBatch.copyState(previous, false, false);
        this.activeBatch.begin();
        // A new group gets a vertex batch from the pool for this shader, assigned after begin.
        this.activeBatch.vertexBatch = this.obtainVertexBatch(shader);
        return this.activeBatch;
    }

    @Override
    public final VertexBatch obtainVertexBatch(ShaderProgram shader) {
        return this.meshPool.obtain(shader);
    }

    @Override
    public final void begin() {
        this.activeBatch.begin();
    }

    @Override
    public final void end() {
        // Only stops drawing; nothing is sent to the GPU here.
        this.activeBatch.drawing = false;
    }

    @Override
    public final void setColor(Color tint) {
        this.activeBatch.setColor(tint);
    }

    @Override
    public final void setColor(float r, float g, float b, float a) {
        this.activeBatch.setColor(r, g, b, a);
    }

    @Override
    public final void setPackedColor(float packedColor) {
        this.activeBatch.packedColor = packedColor;
    }

    @Override
    public final Color getColor() {
        // Reads SubBatch's static getColor, not the active batch, unlike getPackedColor.
        return SubBatch.getColor();
    }

    @Override
    public final float getPackedColor() {
        return this.activeBatch.packedColor;
    }

    public final void drawRegion(PolygonRegion region, float x, float y) {
        // Polygon regions are drawn with the source's other shader.
        this.activeBatch.draw(region, this.source.getOtherMesh(), x, y);
    }

    public final void drawRegion(PolygonRegion region, float x, float y, float originX, float originY, float rotation) {
        this.activeBatch.draw(region, this.source.getOtherMesh(), x, y, originX, originY, rotation);
    }

    /** Draws the polygon region at x, y, scaled and then turned by rotation degrees around its own origin (0, 0). */
    public final void draw(PolygonRegion region, float x, float y, float scaleX, float scaleY, float rotation) {
        this.activeBatch.draw(region, this.source.getOtherMesh(), x, y, 0f, 0f, scaleX, scaleY, rotation);
    }

    @Override
    public final void draw(Texture texture, float x, float y, float width, float height, float u, float v, float u2, float v2) {
        // Each pass first asks the sub batch whether this texture and shader belong in another
        // group and follows it; then, if there is no room for 4 vertices and 6 indices, moves on
        // to a new group through the owner; it stops at the first batch with room.
        SubBatch target = this.activeBatch;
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
        SubBatch current = target;
        while (true) {
            SubBatch next;
            // Every draw needs begin first, including on groups reached by redirection.
            if (current.drawing == false) throw new IllegalStateException("Begin must be called before draw");
            if ((next = current.groupFor(lastTex, lastShader)) != null) {
                current = next;
                continue;
            }
            if (current.vertexBatch.hasSpace(4, 6) == false) {
                current = current.owner.nextGroup();
                continue;
            }
            break;
        }
        target = current;
        // One quad takes the 6 quad indices and 4 vertices in the order (x, y), (x, y1), (x1, y1),
        // (x1, y); x 10, y 20, width 5 and height 8 give x1 15 and y1 28.
        target.vertexBatch.addIndices(target.quadIndices);
        float x1 = lastX + lastW;
        float y1 = lastY + lastH;
        float packedColor = target.packedColor;
        // All four corners share one depth from the shared stepper, which advances once per quad.
        float depth = SubBatch.depthStepper.next();
        target.vertexBatch.addVertex(lastX, lastY, depth, packedColor, lastU, lastV);
        target.vertexBatch.addVertex(lastX, y1, depth, packedColor, lastU, lastV2);
        target.vertexBatch.addVertex(x1, y1, depth, packedColor, lastU2, lastV2);
        target.vertexBatch.addVertex(x1, lastY, depth, packedColor, lastU2, lastV);
    }

    @Override
    public final void draw(Texture texture, float[] spriteVertices, int offset, int count) {
        SubBatch target = this.activeBatch;
        ShaderProgram originalShader = this.source.getOtherMesh();
        int lastCount = count;
        int lastOffset = offset;
        float[] lastVertices = spriteVertices;
        ShaderProgram lastShader = originalShader;
        Texture lastTex = texture;
        SubBatch current = target;
        int verticesCount;
        int quadsCount;
        while (true) {
            SubBatch next;
            if (current.drawing == false) throw new IllegalStateException("Begin must be called before draw");
            if ((next = current.groupFor(lastTex, lastShader)) != null) {
                current = next;
                continue;
            }
            // spriteVertices hold 5 floats per vertex (x, y, packed color, u, v), with 4 vertices
            // and 6 indices per quad: count 40 gives 8 vertices, 2 quads and 12 indices.
            verticesCount = lastCount / 5;
            quadsCount = verticesCount / 4;
            int indicesCount = quadsCount * 6;
            if (current.vertexBatch.hasSpace(verticesCount, indicesCount)) break;
            // If the whole call would not fit even into an empty batch, it returns without drawing
            // anything instead of moving on to a new group.
            if ((verticesCount * current.vertexBatch.vertexSize < current.vertexBatch.vertices.length && indicesCount < current.vertexBatch.indices.length) == false) return;
            current = current.owner.nextGroup();
        }
        target = current;
        VertexBatch batch = target.vertexBatch;
        short[] indices = target.quadIndices;
        int i = batch.indexCount;
        // Index of the next vertex slot; each quad's indices are the quad index pattern offset by
        // it, stepping by 4 per quad.
        int currentIndex = batch.vertexBufferPos / batch.vertexSize;
        int vertexIndex = 0;
        while (vertexIndex < quadsCount) {
            int k = 0;
            while (k < indices.length) {
                batch.indices[i++] = (short)(currentIndex + indices[k]);
                ++k;
            }
            ++vertexIndex;
            currentIndex += 4;
        }
        batch.indexCount = i;
        // The whole call shares one depth value; vertices past the last full quad are still
        // written, but no indices point at them (count 30 gives 6 vertices and 1 quad).
        float depth = SubBatch.depthStepper.next();
        vertexIndex = 0;
        while (vertexIndex < verticesCount) {
            float x = lastVertices[lastOffset++];
            float y = lastVertices[lastOffset++];
            float originalColor = lastVertices[lastOffset++];
            float u = lastVertices[lastOffset++];
            float v = lastVertices[lastOffset++];
            target.vertexBatch.addVertex(x, y, depth, originalColor, u, v);
            ++vertexIndex;
        }
    }

    @Override
    public final void draw(TextureRegion region, float x, float y, float width, float height) {
        this.activeBatch.draw(region, this.source.getOtherMesh(), x, y, width, height);
    }

    @Override
    public final void flushPool() {
        BatchPool pool = this.meshPool;
        // Each pooled vertex batch is flushed, and then the pool's list is emptied.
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
            SubBatch batch = activeBatch;
            batch.combinedMatrix.setTo(batch.projectionMatrix).multiply(batch.transformMatrix);
        }
    }

    /**
     * The state a fresh frame starts from: no texture, default matrices and blending, and the
     * empty vertex batch, so the first real draw moves on to a group of its own.
     */
    public static final class NullGroup extends SubBatch {
        NullGroup() {
            super(null);
            this.vertexBatch = NullBatch.EMPTY;
        }
    }

    @Override
    public final Matrix4 getTransformMatrix() {
        return this.activeBatch.transformMatrix;
    }

    @Override
    public final void setProjectionMatrix(Matrix4 projection) {
        // Only the active group's batch changes here; RenderStack.flush sets each used group's
        // projection to the one it is given anyway.
        this.activeBatch.setProjectionMatrix(projection);
    }

    @Override
    public final void setTransformMatrix(Matrix4 transform) {
        this.activeBatch.setTransformMatrix(transform);
    }
}
