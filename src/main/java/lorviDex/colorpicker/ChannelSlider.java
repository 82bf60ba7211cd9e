/*
 * A slider knob for one channel of an RgbaColor property, drawn as a shader gradient behind the
 * knob's own graphics. The mode chooses the gradient program (0–3 the RGB one, 4–6 the HSV one)
 * and, through ChannelBinding, which byte of argb the knob reads and writes. bindColor makes the
 * gradient a listener of the colour property and installs the binding, so knob edits change the
 * shared colour in place and then re-fire the property. draw paints only the gradient; the owning
 * panel calls drawOpaque afterwards to put the knob on top at full alpha. AlphaSlider adds a
 * checkerboard under the gradient.
 */
package lorviDex.colorpicker;

import lorviDex.binding3.AbstractBinding;
import lorviDex.colors.RgbaColor;
import lorviDex.app.Context;
import lorviDex.dial.Knob;
import lorviDex.ui3.Metrics;
import lorviDex.observe.Property;
import lorviDex.all.GroupBatch;
import lorviDex.param.FloatRange;
import lorviDex.choice.Choices;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class ChannelSlider extends Knob {
    /**
     * Gradient quad; layout sets its bounds, and AlphaSlider copies them for its checkerboard.
     */
    final ShaderGradient.RgbShader renderer;
    private final int mode;

    public ChannelSlider(Context game, ColorShaders shaders, int mode) {
        super(game);
        configure(1, 1);
        final ShaderProgram shader;
        // Any mode outside 0–6 throws here, before a renderer is created.
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
                shader = shaders.rgbShader;
                break;
            case 4:
            case 5:
            case 6:
                shader = shaders.hsvShader;
                break;
            default:
                throw new IllegalStateException("Unsupported mode: "+ mode);
        }
        renderer = new ShaderGradient.RgbShader(game, shader, shaders.texture, mode);
        this.mode = mode;
    }

    @Override
    public final void release() {
        super.release();
        // Disposing the renderer detaches it from the colour property it listens to, if bindColor
        // was called.
        renderer.dispose();
    }

    @Override
    public void notifyListeners() {
        super.notifyListeners();

        // Flushes the gradient's own vertex batch after the knob has notified.
        renderer.notifyListeners();
    }

    @Override
    public void layout() {
        super.layout();
        final float margin = 2f * Metrics.scale;
        // Example: at scale 1 and a height of 100, margin is 2 and bottomMargin is 15 + 4 = 19, so
        // the gradient is inset 2 on three sides, 4 narrower and 81 high, leaving a band along one
        // edge for the knob.
        final float bottomMargin = dialModel.bounds.height * 0.15f + margin * 2f;
        renderer.setBounds(dialModel.bounds.x + margin, dialModel.bounds.y + margin, dialModel.bounds.width - margin* 2f, dialModel.bounds.height - bottomMargin);
    }

    @Override
    public void draw(GroupBatch b, float parentAlpha) {
        renderer.draw(b, parentAlpha);
    }

    public final void drawOpaque(GroupBatch b) {
        // Draws the knob itself at alpha 1 whatever the parent alpha, bypassing the gradient-only
        // draw above.
        super.draw(b, 1f);
    }

    public final void bindColor(Property<RgbaColor> color) {
        renderer.listener = color;
        renderer.listener.addListener(renderer);
        // Seeding the current colour right away means the gradient matches before the first change
        // event arrives.
        renderer.setColor(renderer.listener.getValue());
        setBinding(new ChannelBinding(color, mode));
    }

    public static final class AlphaSlider extends ChannelSlider {

        private final ShaderGradient.GridShader checkerboardRenderer;

        public AlphaSlider(Context game, ColorShaders shaders) {
            super(game, shaders, 0);
            checkerboardRenderer = new ShaderGradient.GridShader(game, shaders.checkerboardShader, shaders.texture);
        }

        @Override
        public final void notifyListeners() {
            super.notifyListeners();
            checkerboardRenderer.notifyListeners();
        }

        @Override
        public final void layout() {
            // super.layout must run first: it sets the gradient's bounds, which the checkerboard
            // then copies.
            super.layout();
            // the checkerboard sits right behind the gradient
            checkerboardRenderer.setBounds(renderer.x, renderer.y, renderer.width, renderer.height);
        }

        @Override
        public final void draw(GroupBatch b, float parentAlpha) {
            // Checkerboard first, so the gradient is drawn over it.
            checkerboardRenderer.draw(b, parentAlpha);
            super.draw(b, parentAlpha);
        }
    }

    static final class ChannelBinding extends AbstractBinding<Float, RgbaColor> {
        public ChannelBinding(Property<RgbaColor> source, int channel) {
            super(source);
            this.channel = channel;
            // Channel values are whole numbers from 0 to 255.
            valueRange = new FloatRange(0f, 255f, 1f);
        }

        private final int               channel;
        private final FloatRange        valueRange;

        @Override
        public final Choices getValueType() {
            return valueRange;
        }

        @Override
        public final Float getValue() {
            switch (channel) {
                // The unsigned shift keeps the top byte in 0–255; a signed shift would give
                // negative values for bytes of 128 and up. Channel 1 and any unknown channel fall
                // to the default and read red().
                case 0:     return (float)(source.getValue().argb >>> 24);
                case 2:     return (float)(source.getValue().green());
                case 3:     return (float)(source.getValue().blue());
                default:    return (float)(source.getValue().red());
            }
        }

        @Override
        public final void setValue(Float value, Object causedBy) {
            final Float channelValue = value;
            switch (channel) {
                case 0:
                    // The cast truncates, so 127.9 becomes 127.
                    source.getValue().setAlpha((int)(float)channelValue);
                    break;
                case 1: {
                    // bits 0-7
                    final RgbaColor color = source.getValue();
                    final int channelByte = (int)(float)channelValue;
                    // & binds tighter than |, so this clears the low byte and ORs in the new one;
                    // masking with 0xff keeps out-of-range input inside that byte, so 300 becomes
                    // 44.
                    color.argb = color.argb & ~0xff | channelByte & 0xff;
                    break;
                }
                case 2: {
                    // bits 8-15
                    final RgbaColor color = source.getValue();
                    final int channelByte = (int)(float)channelValue;
                    color.argb = color.argb & ~0xff00 | (channelByte & 0xff) << 8;
                    break;
                }
                case 3: {
                    // bits 16-23
                    final RgbaColor color = source.getValue();
                    final int channelByte = (int)(float)channelValue;
                    color.argb = color.argb & ~0xff0000 | (channelByte & 0xff) << 16;
                    break;
                }
                default:
                    break;
            }
            // The colour was changed in place, so the same object is set again to notify listeners
            // with causedBy passed through; channels outside 0–3 change nothing but still notify.
            source.setValue(source.getValue(), causedBy);
        }

    }
}
