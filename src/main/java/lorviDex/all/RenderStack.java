package lorviDex.all;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import lorviDex.util.Functions;
import lorviDex.render.VertexBatch;

import com.badlogic.gdx.graphics.g2d.GroupingBatch;
import com.badlogic.gdx.graphics.g2d.SubBatch;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A reusable pool of draw groups: usedCount marks how many are live this frame, and markedCount is
 * the lower limit for searching.
 */
public final class RenderStack {
    final List<RenderGroup> groups = new ArrayList<>(5);
    int usedCount = 0;
    int markedCount = 0;
    public RenderGroup currentGroup;
    private final GroupingBatch batch;

    RenderStack(GroupBatch batch) {
        this.batch = batch;
    }

    public final void mark() {
        this.markedCount = this.usedCount;
    }

    public final RenderGroup obtain() {
        RenderGroup result;
        if (this.usedCount < this.groups.size()) {
            (result = this.groups.get(this.usedCount++)).batch.clear();
            result.order = 50;
            return result;
        }
        SubBatch libBatch = new SubBatch(this.batch);
        result = new RenderGroup(libBatch);
        // The first group ever created becomes the base group that flush returns to each frame.
        if (this.groups.isEmpty()) {
            this.currentGroup = result;
            this.currentGroup.order = 50;
        }
        this.groups.add(result);
        ++this.usedCount;
        return result;
    }

    public final void flush(Matrix4 projection) {
        // The comparator subtracts the two orders; this works because orders stay small until the
        // loop below marks them Integer.MAX_VALUE.
        Collections.sort(this.groups, (a, b) -> a.order - b.order);
        SubBatch previous = null;
        for (int i = 0; i < this.groups.size(); ++i) {
            RenderGroup group = this.groups.get(i);
            // Marked as already flushed so the next sort places it last unless it is obtained
            // again.
            group.order = Integer.MAX_VALUE;
            if (i >= this.usedCount) continue;
            SubBatch libBatch = group.batch;
            libBatch.drawing = false;
            libBatch.setProjectionMatrix(projection);
            libBatch.drawing = false;
            // Groups with no vertices draw nothing, but still become previous so the next group
            // can compare its shader and texture.
            if ((libBatch.vertexBatch.vertexBufferPos != 0) == false) {
                previous = libBatch;
                continue;
            }
            // The shader is bound only when it changes between consecutive groups.
            if (previous == null || libBatch.vertexBatch.shader != previous.vertexBatch.shader) {
                libBatch.vertexBatch.shader.bind();
            }
            libBatch.combinedMatrix.setTo(libBatch.projectionMatrix).multiply(libBatch.transformMatrix);
            SubBatch g2 = libBatch;
            g2.vertexBatch.setProjection(g2.combinedMatrix);
            if (libBatch.clip.x != Integer.MIN_VALUE) {
                // The clip rectangle is set only when clip.x is not the MIN_VALUE sentinel.
                Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
                com.badlogic.gdx.graphics.glutils.HdpiUtils.glScissor(libBatch.clip.x, libBatch.clip.y, libBatch.clip.width, libBatch.clip.height);
            }
            if (libBatch.texture != null) {
                if (previous == null || previous.texture != libBatch.texture) {
                    libBatch.texture.bind();
                }
            }
            // blendSrcFunc == -1 means keep the current blend function.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            if (libBatch.blendSrcFunc != -1) {
                Gdx.gl.glBlendFuncSeparate(libBatch.blendSrcFunc, libBatch.blendDstFunc, libBatch.blendSrcFuncAlpha, libBatch.blendDstFuncAlpha);
            }
            VertexBatch vertexBatch = libBatch.vertexBatch;
            vertexBatch.mesh.setVertices(vertexBatch.vertices, vertexBatch.vertexBufferPos);
            vertexBatch.mesh.indexBuffer.set(vertexBatch.indices, vertexBatch.indexCount);
            // Drawn as triangles, so each quad uses 6 indices.
            vertexBatch.mesh.render(vertexBatch.shader, GL20.GL_TRIANGLES, vertexBatch.indexCount, vertexBatch.mesh.autoBind);
            vertexBatch.vertexBufferPos = 0;
            vertexBatch.indexCount = 0;
            if (libBatch.clip.x != Integer.MIN_VALUE) {
                Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
                libBatch.clip.x = Integer.MIN_VALUE;
            }
            previous = libBatch;
        }
        // Only the base group stays live after a flush, so groups() must not be empty here.
        this.usedCount = 1;
        this.markedCount = 0;
        this.currentGroup = this.groups.get(0);
        this.currentGroup.order = 50;
        this.currentGroup.batch.clear();
    }

    public final RenderGroup findLast(Functions.Function2<Boolean, RenderGroup> predicate) {
        // Searches newest first and stops at the mark, so groups from before the last endGroup are
        // never reused.
        for (int i = this.usedCount - 1; i >= this.markedCount; --i) {
            RenderGroup group = this.groups.get(i);
            if (predicate.get(group).booleanValue() == false) continue;
            return group;
        }
        return null;
    }
}
