/*
 * Assembles a colour picker from a plane, an HSV bar, an alpha slider, optional RGB sliders, two
 * HueStrips and two swatch rows, all drawing with one ColorShaders compiled in the constructor.
 * bindData expects colors, colorsProperty and colorProperty to be assigned first; it publishes a
 * copy of the colour array and makes its first entry current. layout rebuilds the whole layout
 * tree on every call and puts the strip column above or below the plane depending on the panel
 * height. draw renders the children first, then overlays the crosshair and each slider's knob at
 * full alpha.
 */
package lorviDex.colorpicker;

import lorviDex.util.ArrayUtil;
import lorviDex.colors.RgbaColor;
import lorviDex.base.BaseWidget;
import lorviDex.app.Context;
import lorviDex.layout8.AlignBox;
import lorviDex.layout8.AspectBox;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.StackLayout;
import lorviDex.ui3.Metrics;
import lorviDex.observe.Property;
import lorviDex.all.GroupBatch;
import lorviDex.shader.ShaderCompileException;
import lorviDex.shader.ShaderLoader;
import lorviDex.picker.HueStrip;

public final class ColorPickerPanel extends BaseWidget {
    private final ColorShaders shaders;

    public final ColorPlane     plane;
    public final HsvSlider      hsvSlider;
    public final HueStrip hueStrip = new HueStrip(game);
    public final HueStrip alphaStrip = new HueStrip(game);
    /** The colours of the set being edited, and the ones it had when the picker opened. */
    public final lorviDex.picker.Swatches palette = new lorviDex.picker.Swatches(game);
    public final lorviDex.picker.Swatches defaults = new lorviDex.picker.Swatches(game);
    public final RgbSliderGroup rgbSliders;
    public final ChannelSlider.AlphaSlider alphaSlider;

    public Property<RgbaColor>    colorProperty;
    public RgbaColor[] colors;
    public Property<RgbaColor[]> colorsProperty;

    /**
     * Throws if any program fails to compile; every child gets the same ColorShaders, so the
     * programs and texture exist once.
     */
    public ColorPickerPanel(Context game) throws ShaderCompileException {
        super(game);
        final ShaderLoader shaderLoader = game.app.assets().shaderLoader;

        shaders = new ColorShaders(shaderLoader);

        rgbSliders = new RgbSliderGroup(game, shaders);
        // The RGB sliders start hidden; layout and draw include them only while visible.
        rgbSliders.setVisible(false);
        addChild(rgbSliders);

        alphaSlider = new ChannelSlider.AlphaSlider(game, shaders);
        addChild(alphaSlider);

        plane = new ColorPlane(game, shaders);
        addChild(plane);

        hsvSlider = new HsvSlider(game, shaders);
        addChild(hsvSlider);

        addChild(hueStrip);
        addChild(alphaStrip);
        addChild(palette);
        addChild(defaults);
    }

    public final void bindData() {
        // Publishes ArrayUtil.copyOf(colors) rather than colors itself, then makes its first entry
        // current; if that array is empty, the [0] index throws.
        colorsProperty.setValue(ArrayUtil.copyOf(colors), this);
        colorProperty.setValue(colorsProperty.getValue()[0], this);
    }

    @Override
    public final void draw(GroupBatch b, float parentAlpha) {
        super.draw(b, parentAlpha);
        // Pending child quads are flushed before the overlays, so the overlays land on top.
        b.flushState();

        // crosshair lines through the plane's handle
        b.setColor(ColorPlane.palette.foreground);
        // Horizontal bar across the full plane width, handleSize thick, at handleY; the next call
        // draws the vertical bar at handleX through the full plane height.
        b.draw(ColorPlane.shapes, plane.x, plane.handleY, plane.width, plane.handleSize);
        b.draw(ColorPlane.shapes, plane.handleX, plane.y, plane.handleSize, plane.height);

        // Knobs go last, at full alpha, above the gradients that super.draw painted.
        hsvSlider.drawOpaque(b);
        if (rgbSliders.visible) {
            rgbSliders.redSlider.drawOpaque(b);
            rgbSliders.greenSlider.drawOpaque(b);
            rgbSliders.blueSlider.drawOpaque(b);
        }

        alphaSlider.drawOpaque(b);
        b.restoreState();
    }

    @Override
    public final void layout() {
        final StackLayout root = new StackLayout(1);
        final DockLayout content = new DockLayout(Metrics.spacing);
        // Keeps the plane, hue bar and alpha slider together in a square.
        final AspectBox planeBox = new AspectBox(1f);
        final DockLayout planeDock = new DockLayout(Metrics.spacing);
        planeDock.stackMode = 1;
        planeDock.center = plane;
        final RowLayout hueRow = new RowLayout(0, 0f);
        hueRow.addChild(hsvSlider);
        planeDock.setLeftChild(hueRow.getLayout());
        planeDock.setRightChild(alphaSlider);
        planeBox.addChild(planeDock.getLayout());
        content.center = planeBox.getLayout();

        // With Metrics.scale 2, s is 170: both strips become 170 × 170 and each swatch row 170 ×
        // 42.5.
        final float s = 85f * Metrics.scale;
        hueStrip.setSize(s, s);
        alphaStrip.setSize(s, s);

        final AspectBox stripPrefW = new AspectBox(1f);
        stripPrefW.addChild(hueStrip);
        final AspectBox aStripPrefW = new AspectBox(1f);
        aStripPrefW.addChild(alphaStrip);

        final FlexLayout stripLayout = new FlexLayout(0, Metrics.spacing);
        stripLayout.crossSizeMode = 1;
        final RowLayout barsCombo = new RowLayout(0, Metrics.spacing);
        barsCombo.addChild(aStripPrefW.fit(alphaStrip.getPrefSize().width, alphaStrip.getPrefSize().height));
        barsCombo.addChild(stripPrefW.fit(hueStrip.getPrefSize().width, hueStrip.getPrefSize().height));
        stripLayout.addChild(new AlignBox(barsCombo.getLayout()).getLayout());
        // The swatch rows are a strip's width and a quarter of its height each.
        palette.setSize(s, s * 0.25f);
        defaults.setSize(s, s * 0.25f);
        stripLayout.addChild(palette);
        stripLayout.addChild(defaults);

        // Example: a rowHeight of 20 gives a threshold of 80, so a 60-high panel puts the strips
        // above the plane and a 120-high one puts them below.
        if (height < Metrics.rowHeight * 4f) {
            content.setTopChild(stripLayout.getLayout());
        } else {
            content.setBottomChild(stripLayout.getLayout());
        }
        root.addChild(content.getLayout(), 1f);
        // Hidden RGB sliders take no room in the stack.
        if (rgbSliders.isVisible()) {
            root.addChild(rgbSliders, 1f);
        }
        // The new tree is sized to the panel's own bounds, which places every child.
        root.getLayout().setBounds(x, y, width, height);
    }

    @Override
    public final void notifyListeners() {
        super.notifyListeners();
        shaders.dispose();
    }
}
