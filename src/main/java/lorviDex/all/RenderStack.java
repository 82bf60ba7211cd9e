/*
 * Holds the render groups of one stack and draws them. Groups are pooled: the first usedCount
 * entries are in use, obtain hands out the next one after clearing it or appends a new one, and
 * findLast searches only between the mark and usedCount. flush sorts groups by order, draws each
 * used group that holds vertices with its shader, texture, matrices, clip and blending, then
 * resets the stack to its first group.
 */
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

public final class RenderStack {
    /**
     * Never shrinks; groups past usedCount wait to be reused.
     */
    final List<RenderGroup> groups = new ArrayList<>(5);
    int usedCount = 0;
    /**
     * Lower bound for findLast, raised by mark.
     */
    int markedCount = 0;
    /**
     * The group the stack starts from: the first group ever made, and after each flush the lowest
     * ordered one.
     */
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
        SubBatch subBatch = new SubBatch(this.batch);
        result = new RenderGroup(subBatch);
        if (this.groups.isEmpty()) {
            this.currentGroup = result;
            this.currentGroup.order = 50;
        }
        this.groups.add(result);
        ++this.usedCount;
        return result;
    }

    public final void flush(Matrix4 projection) {
        // Below, each group's order is set to MAX_VALUE, and obtain resets it to 50. Groups left
        // unused in a frame therefore sort behind the used ones, since the sort is stable, and the
        // used groups stay in the first usedCount slots as long as none of them has order
        // MAX_VALUE.
        Collections.sort(this.groups, (a, b) -> a.order - b.order);
        SubBatch previous = null;
        for (int i = 0; i < this.groups.size(); ++i) {
            RenderGroup group = this.groups.get(i);
            group.order = Integer.MAX_VALUE;
            if (i >= this.usedCount) continue;
            SubBatch subBatch = group.batch;
            subBatch.drawing = false;
            // Every used group gets the flush projection, even those with no vertices.
            subBatch.setProjectionMatrix(projection);
            subBatch.drawing = false;
            // Groups with no vertices draw nothing and bind nothing, so the next group compares its
            // shader and texture with the last group drawn.
            if ((subBatch.vertexBatch.vertexBufferPos != 0) == false) {
                continue;
            }
            // The shader is bound only when it changes between consecutive drawn groups.
            if (previous == null || subBatch.vertexBatch.shader != previous.vertexBatch.shader) {
                subBatch.vertexBatch.shader.bind();
            }
            // The combined matrix is rebuilt per group, as View.apply does.
            subBatch.combinedMatrix.setTo(subBatch.projectionMatrix).multiply(subBatch.transformMatrix);
            subBatch.vertexBatch.setProjection(subBatch.combinedMatrix);
            if (subBatch.clip.x != Integer.MIN_VALUE) {
                // The clip rectangle is set only when clip.x is not the MIN_VALUE sentinel.
                Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
                com.badlogic.gdx.graphics.glutils.HdpiUtils.glScissor(subBatch.clip.x, subBatch.clip.y, subBatch.clip.width, subBatch.clip.height);
            }
            if (subBatch.texture != null) {
                // Like the shader, the texture is bound only when it differs from the previous
                // drawn group; a group without a texture binds nothing.
                if (previous == null || previous.texture != subBatch.texture) {
                    subBatch.texture.bind();
                }
            }
            // blendSrcFunc == -1 means keep the current blend function.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            if (subBatch.blendSrcFunc != -1) {
                Gdx.gl.glBlendFuncSeparate(subBatch.blendSrcFunc, subBatch.blendDstFunc, subBatch.blendSrcFuncAlpha, subBatch.blendDstFuncAlpha);
            }
            VertexBatch vertexBatch = subBatch.vertexBatch;
            vertexBatch.mesh.setVertices(vertexBatch.vertices, vertexBatch.vertexBufferPos);
            vertexBatch.mesh.indexBuffer.set(vertexBatch.indices, vertexBatch.indexCount);
            // Drawn as triangles, so each quad uses 6 indices.
            vertexBatch.mesh.render(vertexBatch.shader, GL20.GL_TRIANGLES, vertexBatch.indexCount, vertexBatch.mesh.autoBind);
            // Emptying the counts lets the vertex batch be filled again from the start.
            vertexBatch.vertexBufferPos = 0;
            vertexBatch.indexCount = 0;
            if (subBatch.clip.x != Integer.MIN_VALUE) {
                Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
                // Resetting the sentinel means a clip lasts for one flush only.
                subBatch.clip.x = Integer.MIN_VALUE;
            }
            previous = subBatch;
        }
        // Afterwards only the first group, the lowest ordered one, counts as used; it is cleared
        // and set back to order 50.
        this.usedCount = 1;
        this.markedCount = 0;
        this.currentGroup = this.groups.get(0);
        this.currentGroup.order = 50;
        this.currentGroup.batch.clear();
    }

    public final RenderGroup findLast(Functions.Function2<Boolean, RenderGroup> predicate) {
        // Newest first, down to markedCount; returns null if nothing matches or usedCount is not
        // above markedCount.
        for (int i = this.usedCount - 1; i >= this.markedCount; --i) {
            RenderGroup group = this.groups.get(i);
            if (predicate.get(group).booleanValue() == false) continue;
            return group;
        }
        return null;
    }
}
