/*
 * Hands out vertex batches per shader, choosing by identity. It reuses a pooled batch only if that
 * batch's vertex buffer is empty; otherwise it creates a new batch and keeps it in the pool. The
 * material shader gets a TextureBatch and every other shader gets a DefaultBatch.
 */
package lorviDex.render;

import lorviDex.all.MeshSource;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.util.ArrayList;
import java.util.List;

public final class BatchPool {
	public final List<VertexBatch> batches = new ArrayList<>();
	private final MeshSource renderer;

	public BatchPool(MeshSource renderer) {
		this.renderer = renderer;
	}

	public final VertexBatch obtain (ShaderProgram shader) {
		for (VertexBatch renderContext : batches) {
			// A batch that already holds vertices is skipped, so obtain always returns an empty
			// batch.
			if (renderContext.shader == shader && renderContext.vertexBufferPos == 0) {
				return renderContext;
			}
		}

		final VertexBatch batch = create(shader);
		batches.add(batch);
		return batch;
	}

	private VertexBatch create(ShaderProgram shader) {
		if (renderer.getMaterialShader() == shader) {
			return new TextureBatch(shader, 25_000, 50_000);
		} else {
			return new DefaultBatch(shader);
		}
	}
}
