/*
 * Groups three ChannelSliders (modes 1, 2 and 3) that share the panel's ColorShaders and stacks
 * them in one flex layout with the standard spacing. ColorPickerPanel keeps the group hidden at
 * first and draws each slider's knob itself through drawOpaque.
 */
package lorviDex.colorpicker;

import lorviDex.base.BaseWidget;
import lorviDex.app.Context;
import lorviDex.layout8.FlexLayout;
import lorviDex.widget2.LayoutItem;
import lorviDex.ui3.Metrics;

public final class RgbSliderGroup extends BaseWidget {
    public final ChannelSlider
            redSlider,
            greenSlider,
            blueSlider
            ;

    public RgbSliderGroup(Context game, ColorShaders shaders) {
        super(game);

        redSlider = new ChannelSlider(game, shaders, 1);
        addChild(redSlider);
        greenSlider = new ChannelSlider(game, shaders, 2);
        addChild(greenSlider);
        blueSlider = new ChannelSlider(game, shaders, 3);
        addChild(blueSlider);

    }

    @Override
    public final LayoutItem createLayout() {
        // A new layout tree is built each time one is requested.
        final FlexLayout slidersTable = new FlexLayout(0, Metrics.spacing);
        slidersTable.addChild(redSlider);
        slidersTable.addChild(greenSlider);
        slidersTable.addChild(blueSlider);
        return slidersTable.getLayout();
    }
}
