/*
 * A widget that draws one quad over its bounds through a given shader program and texture, the
 * base of every gradient in the picker. Its own TextureBatch sets u_projTrans and then calls
 * setUniforms each time it sets its projection; subclasses override that hook to feed their state
 * to the shader. draw follows the group batch to a sub-batch that takes this texture and shader
 * and has room for a quad, then appends four vertices at a fresh depth. The listener subclasses
 * copy fields from property change events for those uniforms, and each dispose only detaches that
 * listener, leaving the programs and texture to ColorShaders.
 */
package lorviDex.colorpicker;

import lorviDex.render.TextureBatch;
import lorviDex.colors.HsvValue;
import lorviDex.colors.RgbaColor;
import lorviDex.app.Context;
import com.badlogic.gdx.graphics.Texture;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.all.GroupBatch;
import lorviDex.widgets.Widget;

import com.badlogic.gdx.graphics.g2d.SubBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

public class ShaderGradient extends Widget {
    private final Texture texture;
    private final ShaderProgram shader;
    private final TextureBatch mesh;

    public ShaderGradient(Context game, ShaderProgram shader, Texture texture) {
        super(game);

        this.texture = texture;
        this.shader = shader;
        mesh = new TextureBatch(shader, 50, 50) {
            @Override
            public final void setProjection(Matrix4 projection) {
                // Uniforms are sent here, so subclass values are current each time the batch sets
                // up its projection.
                shader.setUniformMatrix("u_projTrans", projection);
                setUniforms(shader);
            }
        };
    }

    /**
     * Empty hook; subclasses send their own uniforms.
     */
    public void setUniforms(ShaderProgram shader) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public final void notifyListeners() {
        mesh.flush();
    }

    @Override
    public final void layout() { }

    @Override
    public final void draw(GroupBatch b, float parentAlpha) {
        b.setColor(1f, 1f, 1f, 1f);
        b.saveState();
        final SubBatch client = b.activeGroup.batch;

        // The active sub-batch is pointed at this widget's own mesh, so its vertices go through
        // this gradient's batch.
        client.vertexBatch = mesh;
        client.groupFor(texture, shader);
        b.view.apply();

        // find a batch that accepts this texture/shader and has room for one quad
        SubBatch target = client;
        // Redirects are followed first; only a batch that returns no redirect is checked for room
        // for 4 vertices and 6 indices, and a full one moves on to its owner's next group. Drawing
        // before begin throws.
        while (true) {
            if (!target.drawing) {
                throw new IllegalStateException("Begin must be called before draw");
            }
            final SubBatch redirected = target.groupFor(texture, shader);
            if (redirected != null) {
                target = redirected;
                continue;
            }
            if (target.vertexBatch.hasSpace(4, 6)) {
                break;
            }
            target = target.owner.nextGroup();
        }
        target.vertexBatch.addIndices(target.quadIndices);
        final float right = x + width;
        final float top = y + height;
        final float packedColor = target.packedColor;
        // Each quad takes the next value from the shared depth stepper.
        final float depth = SubBatch.depthStepper.next();
        // The corners go (x, y), (x, top), (right, top), (right, y); texture v is flipped, so the
        // y edge samples v = 1 and the top edge v = 0.
        target.vertexBatch.addVertex(x, y, depth, packedColor, 0f, 1f);
        target.vertexBatch.addVertex(x, top, depth, packedColor, 0f, 0f);
        target.vertexBatch.addVertex(right, top, depth, packedColor, 1f, 0f);
        target.vertexBatch.addVertex(right, y, depth, packedColor, 1f, 1f);
        b.restoreState();
    }

    public final static class HueShader extends ShaderGradient implements DataListener {
        public HueShader(Context game, ColorShaders shaders) {
            super(game, shaders.paletteShader, shaders.texture);
        }

        private float h;
        public Property<HsvValue> color;

        @Override
        public final void setUniforms(ShaderProgram shader) {
            shader.setUniformf("u_h", h);
        }

        @Override
        public final void dispose() {
            if (color != null)
                color.removeListener(this);
        }

        public final void setColor(HsvValue color) {
            // Only the hue is kept from the colour.
            this.h = color.hue;
        }

        @Override
        public final void dataChanged(Object what, Object causedBy) {
            setColor((HsvValue)what);
        }
    }

    public static class HsvShader extends ShaderGradient implements DataListener {
        public HsvShader(Context game, ShaderProgram shader, Texture texture, int mode) {
            super(game, shader, texture);
            this.mode = 4;
        }

        private final int mode;

        /**
         * Until setColor runs, h is 0 and s and v are 1.
         */
        float h, s = 1f, v = 1f;

        public Property<HsvValue> listener;

        @Override
        public void setUniforms(ShaderProgram shader) {
            shader.setUniformf("u_h", h);
            shader.setUniformf("u_s", s);
            shader.setUniformf("u_v", v);
            shader.setUniformi("u_mode", mode);
        }

        @Override
        public final void dispose() {
            if (listener != null)
                listener.removeListener(this);
        }

        public final void setColor(HsvValue color) {
            h = color.hue;
            s = color.saturation;
            v = color.value;
        }

        @Override
        public void dataChanged(Object what, Object causedBy) {
            setColor((HsvValue)what);
        }
    }

    public final static class HueBarShader extends HsvShader {
        public HueBarShader(Context game, ShaderProgram shader, Texture texture) {
            super(game, shader, texture, 4);
        }

        @Override
        public final void setUniforms(ShaderProgram shader) {

        }
    }

    public final static class GridShader extends ShaderGradient {

        /**
         * Grid cell size sent with the current width and height each time uniforms are set, so a
         * resize takes effect without extra calls.
         */
        private final float gridSize = 12f;

        public GridShader(Context game, ShaderProgram shader, Texture texture) {
            super(game, shader, texture);
        }

        @Override
        public final void setUniforms(ShaderProgram shader) {
            shader.setUniformf("u_width", width);
            shader.setUniformf("u_height", height);
            shader.setUniformf("u_gridSize", gridSize);
        }
    }

    public final static class RgbShader extends ShaderGradient implements DataListener {
        public RgbShader(Context game, ShaderProgram shader, Texture texture, int mode) {
            super(game, shader, texture);
            this.mode = mode;
        }

        private final int mode;
        float r, g, b, a;

        /**
         * Set by ChannelSlider.bindColor, which also registers this object; dispose unregisters
         * it.
         */
        Property<RgbaColor> listener;

        @Override
        public final void setUniforms(ShaderProgram shader) {
            // Sends the stored fields g, b and a as u_r, u_g and u_b, and the mode as an integer.
            shader.setUniformf("u_r", g);
            shader.setUniformf("u_g", b);
            shader.setUniformf("u_b", a);
            shader.setUniformi("u_mode", mode);
        }

        @Override
        public final void dispose() {
            if (listener != null)
                listener.removeListener(this);
        }

        final void setColor(RgbaColor color) {
            // The four channel floats are stored in the order alpha, red, green, blue into r, g, b
            // and a.
            r = color.getAlphaFloat();
            g = color.getRedFloat();
            b = color.getGreenFloat();
            a = color.getBlueFloat();
        }

        @Override
        public final void dataChanged(Object what, Object causedBy) {
            setColor((RgbaColor) what);
        }
    }

    @Override
    public final boolean touchDown(float x, float y, int pointer) {
        return false;
    }


    @Override
    public final void touchDragged(float x, float y) {

    }

    @Override
    public final void touchUp(float x, float y, int pointer) {

    }
}
