package lorviDex.all;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.GdxNativesLoader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import lorviDex.gfx.Mesh;
import lorviDex.render.VertexBatch;
import org.junit.jupiter.api.Test;

class RenderStackTest {

    @Test
    void findLastSearchesNewestFirstDownToTheMark() {
        RenderStack stack = new RenderStack(null);
        RenderGroup base = stack.obtain();
        assertSame(base, stack.currentGroup);
        RenderGroup first = stack.obtain();
        assertSame(first, stack.findLast(g -> true));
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

    /** A group with no vertices binds nothing: the next group's shader is compared with the last drawn. */
    @Test
    void flushBindsTheShaderAfterAnEmptyGroupOfTheSameShader() {
        GdxNativesLoader.load();
        GL20 gl = Gdx.gl, gl20 = Gdx.gl20;
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {GL20.class},
                (p, m, a) -> m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null);
        try {
            List<ShaderProgram> bound = new ArrayList<>();
            ShaderProgram first = shader(bound), second = shader(bound);
            RenderStack stack = new RenderStack(null);
            stack.obtain().batch.vertexBatch = batch(first, 2);
            stack.obtain().batch.vertexBatch = batch(second, 0);
            stack.obtain().batch.vertexBatch = batch(second, 2);
            stack.flush(new Matrix4());
            assertEquals(List.of(first, second), bound);
        } finally {
            Gdx.gl = gl;
            Gdx.gl20 = gl20;
        }
    }

    private static ShaderProgram shader(List<ShaderProgram> bound) {
        return new ShaderProgram("", "") {
            @Override
            public void bind() {
                bound.add(this);
            }
        };
    }

    private static VertexBatch batch(ShaderProgram shader, int floats) {
        VertexBatch batch = new VertexBatch(shader, 4, 2, 2) {
            @Override
            public void addVertex(float x, float y, float width, float height, float extraSize1, float extraSize2) {
            }
        };
        batch.mesh = new Mesh(Mesh.Usage.DEFAULT, 4, 6,
                new VertexAttribute[] {new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position")});
        batch.vertexBufferPos = floats;
        return batch;
    }

    @Test
    void stepperStartsNearOneNinthAndRises() {
        Stepper stepper = new Stepper();
        float first = stepper.next();
        assertEquals(0.111f, first, 0.001f);
        assertEquals(10f, stepper.value);
        assertTrue(stepper.next() > first);
    }
}
