package lorviDex.all;

import com.badlogic.gdx.Gdx;
import lorviDex.util.Functions;
import lorviDex.render.VertexBatch;

import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.graphics.g2d.g;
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
    private final f batch;

    RenderStack(GroupBatch batch) {
        this.batch = batch;
    }

    public final void mark() {
        this.markedCount = this.usedCount;
    }

    public final RenderGroup obtain() {
        RenderGroup result;
        if (this.usedCount < this.groups.size()) {
            (result = this.groups.get(this.usedCount++)).batch.c();
            result.order = 50;
            return result;
        }
        g libBatch = new g(this.batch);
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
        g previous = null;
        for (int i = 0; i < this.groups.size(); ++i) {
            RenderGroup group = this.groups.get(i);
            // Marked as already flushed so the next sort places it last unless it is obtained
            // again.
            group.order = Integer.MAX_VALUE;
            if (i >= this.usedCount) continue;
            g libBatch = group.batch;
            libBatch.c_3 = false;
            libBatch.b(projection);
            libBatch.c_3 = false;
            // Groups with no vertices draw nothing, but still become previous so the next group
            // can compare its shader and texture.
            if ((libBatch.a_4.vertexBufferPos != 0) == false) {
                previous = libBatch;
                continue;
            }
            // The shader is bound only when it changes between consecutive groups.
            if (previous == null || libBatch.a_4.shader != previous.a_4.shader) {
                libBatch.a_4.shader.bind();
            }
            libBatch.f.a(libBatch.e).b(libBatch.d_3);
            g g2 = libBatch;
            g2.a_4.setProjection(g2.f);
            if (libBatch.m.a != Integer.MIN_VALUE) {
                // 3089 is GL_SCISSOR_TEST; the clip rectangle is set only when m.a is not the
                // MIN_VALUE sentinel.
                Gdx.gl.glEnable(3089);
                com.badlogic.gdx.graphics.glutils.HdpiUtils.glScissor(libBatch.m.a, libBatch.m.b, libBatch.m.c, libBatch.m.d);
            }
            if (libBatch.b_4 != null) {
                if (previous == null || previous.b_4 != libBatch.b_4) {
                    libBatch.b_4.bind();
                }
            }
            // 3042 is GL_BLEND; g == -1 means keep the current blend function.
            Gdx.gl.glEnable(3042);
            if (libBatch.g != -1) {
                Gdx.gl.glBlendFuncSeparate(libBatch.g, libBatch.h, libBatch.i, libBatch.j);
            }
            VertexBatch vertexBatch = libBatch.a_4;
            vertexBatch.mesh.setVertices(vertexBatch.vertices, vertexBatch.vertexBufferPos);
            vertexBatch.mesh.indexBuffer.set(vertexBatch.indices, vertexBatch.indexCount);
            // Primitive 4 is GL_TRIANGLES, so each quad uses 6 indices.
            vertexBatch.mesh.render(vertexBatch.shader, 4, vertexBatch.indexCount, vertexBatch.mesh.autoBind);
            vertexBatch.vertexBufferPos = 0;
            vertexBatch.indexCount = 0;
            if (libBatch.m.a != Integer.MIN_VALUE) {
                Gdx.gl.glDisable(3089);
                libBatch.m.a = Integer.MIN_VALUE;
            }
            previous = libBatch;
        }
        // Only the base group stays live after a flush, so groups() must not be empty here.
        this.usedCount = 1;
        this.markedCount = 0;
        this.currentGroup = this.groups.get(0);
        this.currentGroup.order = 50;
        this.currentGroup.batch.c();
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
