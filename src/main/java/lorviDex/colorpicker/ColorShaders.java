/*
 * Holds the GPU resources the picker widgets draw with: five shader programs that share one vertex
 * shader, and a 2×2 texture for the gradient quads to sample. Widgets in this package read the
 * package-private fields directly. dispose releases all of them, so nothing may draw with them
 * afterwards.
 */
package lorviDex.colorpicker;

import lorviDex.graphics.Colors;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import lorviDex.shader.ShaderCompileException;
import lorviDex.shader.ShaderLoader;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import lorviDex.widget2.Disposable;

public final class ColorShaders implements Disposable {

    ShaderProgram paletteShader;
    ShaderProgram verticalBarShader;
    ShaderProgram hsvShader;
    ShaderProgram rgbShader;
    ShaderProgram checkerboardShader;

    Texture texture;

    private final ShaderLoader shaderLoader;
    private final boolean hsvEnabled = true;

    public ColorShaders(ShaderLoader shaderLoader) throws ShaderCompileException {
        this.shaderLoader = shaderLoader;

        paletteShader       = this.shaderLoader.compileShader("color/default.vert", "color/palette.frag",         true);
        verticalBarShader   = this.shaderLoader.compileShader("color/default.vert", "color/verticalBar.frag",     true);
        checkerboardShader  = this.shaderLoader.compileShader("color/default.vert", "color/checkerboard.frag",    true);

        // hsvEnabled is always true, so both programs are always compiled and later disposed.
        if (hsvEnabled) {
            hsvShader = this.shaderLoader.compileShader("color/default.vert", "color/hsv.frag", true);
            rgbShader = this.shaderLoader.compileShader("color/default.vert", "color/rgb.frag", true);
        }

        final Pixmap texturePx = new Pixmap(2, 2, Pixmap.Format.RGB888);
        texturePx.setColor(Colors.DEFAULT);
        texturePx.fill();
        texturePx.drawRectangle(0, 0, 2, 2);
        // The texture takes the pixel data when it is created, so the pixmap is disposed right
        // after; repeat wrapping applies on both axes.
        texture = new Texture(texturePx);
        texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        texturePx.dispose();
    }

    @Override
    public void dispose() {
        texture.dispose();
        paletteShader.dispose();
        verticalBarShader.dispose();
        checkerboardShader.dispose();
        if (hsvEnabled) {
            hsvShader.dispose();
            rgbShader.dispose();
        }
    }

}
