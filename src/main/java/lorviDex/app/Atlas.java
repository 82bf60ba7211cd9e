package lorviDex.app;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The texture regions widgets draw with. The theme's art is not shipped, so the regions are made
 * at run time: a white pixel that shapes are drawn with in the batch colour, and a transparent
 * pixel that stands in for the knob art.
 */
public final class Atlas {
    public final TextureRegion whitePixel;
    public final TextureRegion knobShadow;
    public final TextureRegion knobHighlight;

    Atlas() {
        whitePixel = new TextureRegion(pixel(1f, 1f, 1f, 1f));
        TextureRegion blank = new TextureRegion(pixel(0f, 0f, 0f, 0f));
        // Both knob regions share one texture, so disposing it through either one also frees the
        // other.
        knobShadow = blank;
        knobHighlight = blank;
    }

    private static Texture pixel(float r, float g, float b, float a) {
        // RGBA8888 keeps an alpha channel, which the transparent pixel needs.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(r, g, b, a);
        pixmap.fill();
        Texture texture = new Texture(pixmap);
        // The texture keeps its own copy of the pixels once uploaded, so the pixmap can be freed
        // here.
        pixmap.dispose();
        return texture;
    }
}
