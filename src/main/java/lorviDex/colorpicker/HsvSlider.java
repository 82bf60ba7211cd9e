/*
 * A knob over a hue bar gradient that uses the vertical bar program and sends it no colour
 * uniforms. As in ChannelSlider, draw paints only the gradient, and drawOpaque paints the knob's
 * dial model at full alpha after the panel's children. HsvBinding maps one component of an
 * HsvProperty to a float from 0 to 1: channel 4 reads and writes hue, 5 saturation and 6 value.
 */
package lorviDex.colorpicker;

import lorviDex.binding3.AbstractBinding;
import lorviDex.colors.HsvProperty;
import lorviDex.colors.HsvValue;
import lorviDex.app.Context;
import lorviDex.dial.Knob;
import lorviDex.ui3.Metrics;
import lorviDex.all.GroupBatch;
import lorviDex.param.FloatRange;
import lorviDex.choice.Choices;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public final class HsvSlider extends Knob {
    public final ShaderGradient.HsvShader renderer;
    public final int mode4;

    public HsvSlider(Context game, ColorShaders shaders) {
        super(game);
        configure(1, 0);
        final ShaderProgram shader = shaders.verticalBarShader;
        // HueBarShader sends no h, s, v or mode uniforms, so the bar does not follow the edited
        // colour.
        renderer = new ShaderGradient.HueBarShader(game, shader, shaders.texture);
        mode4 = 4;
    }

    @Override
    public final void release() {
        super.release();
        renderer.dispose();
    }

    @Override
    public final void notifyListeners() {
        super.notifyListeners();
        renderer.notifyListeners();
    }

    @Override
    public final void layout() {
        super.layout();
        final float margin = 2f * Metrics.scale;
        // Example: a width of 40 at scale 1 gives margin 2 and a side margin of 6 + 4 = 10, so the
        // bar starts 10 in from x, is 30 wide and is 4 shorter than the knob.
        final float bottomMargin = dialModel.bounds.width * 0.15f + margin * 2f;
        renderer.setBounds(dialModel.bounds.x + bottomMargin, dialModel.bounds.y + margin, dialModel.bounds.width - bottomMargin, dialModel.bounds.height - margin* 2f);
    }


    @Override
    public final void draw(GroupBatch b, float parentAlpha) {
        renderer.draw(b, parentAlpha);
    }

    public final void drawOpaque(GroupBatch b) {
        dialModel.draw(b, 1f);
    }

    public final static class HsvBinding extends AbstractBinding<Float, HsvValue> {
        public HsvBinding(HsvProperty source, int channel) {
            super(source);
            this.channel = channel;
            if (channel == 4) {
                // Hue moves in one-degree steps (1/360); the other components step by 0.01.
                valueRange = new FloatRange(0f, 1f, 1f / 360f);
            } else {
                valueRange = new FloatRange(0f, 1f, 0.01f);
            }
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
                case 4:     return source.getValue().hue;
                case 6:     return source.getValue().value;
                // Channel 5 and any unknown channel read saturation.
                default:    return source.getValue().saturation;
            }
        }

        @Override
        public final void setValue(Float value, Object causedBy) {
            final Float channelValue = value;
            switch (channel) {
                case 4:     source.getValue().hue = channelValue;          break;
                case 5:     source.getValue().saturation = channelValue;   break;
                case 6:     source.getValue().value = channelValue;        break;
                default:
                    break;
            }
            // Changed in place and then set again to notify; unknown channels notify without a
            // change.
            source.setValue(source.getValue(), causedBy);
        }

    }
}
