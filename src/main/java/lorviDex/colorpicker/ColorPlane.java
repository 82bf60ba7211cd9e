/*
 * A touch plane that edits an HSV colour property: touches and drags set value from the horizontal
 * position and saturation from the vertical one, and syncHandle maps the colour back to a handle
 * position the same way. colorProperty must be assigned before layout, a touch or a data change,
 * because syncHandle and pickAt read it without a null check. The picture is a HueShader kept at
 * the plane's bounds, and the panel draws the crosshair from handleX, handleY and handleSize.
 */
package lorviDex.colorpicker;

import lorviDex.colors.HsvValue;
import lorviDex.app.Context;
import lorviDex.geometry.GeoMath;
import lorviDex.ui3.Metrics;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.all.GroupBatch;
import lorviDex.widgets.Widget;

public final class ColorPlane extends Widget implements DataListener {
    public final ShaderGradient.HueShader renderer;

    public Property<HsvValue>  colorProperty;

    /** The colours the picker draws its overlays in. */
    public static final Palette palette = new Palette();

    /** The overlay colours: foreground, the crosshair through the plane's handle (white). */
    public static final class Palette {
        public final com.badlogic.gdx.graphics.Color foreground = new com.badlogic.gdx.graphics.Color(1f, 1f, 1f, 1f);
    }
    /** Follows the edited colour: the plane shows its hue, with the handle at its saturation and value. */
    public final lorviDex.picker.Handles.PlaneHandle handle = new lorviDex.picker.Handles.PlaneHandle(this);

    /**
     * Bottom-left corner of the handle square, in the same coordinates as x and y.
     */
    float handleX, handleY;
    float handleSize;

    public ColorPlane(Context game, ColorShaders shaders) {
        super(game);
        renderer = new ShaderGradient.HueShader(game, shaders);
    }

    @Override
    public final void notifyListeners() {
        super.notifyListeners();
        renderer.notifyListeners();
    }

    @Override
    public final void dispose() {
        renderer.dispose();
        // The null check lets dispose run on a plane that was never bound.
        if (colorProperty != null)
            colorProperty.removeListener(this);
    }

    @Override
    public final void layout() {
        // handleSize must be set before syncHandle, which centres the handle by subtracting half
        // of it.
        handleSize = 3f * Metrics.scale;
        renderer.setBounds(x, y, width, height);
        syncHandle();
    }

    @Override
    public final void draw(GroupBatch b, float parentAlpha) {
        renderer.draw(b, parentAlpha);
    }

    public final void syncHandle() {
        final HsvValue color = colorProperty.getValue();
        // Example: x 10, width 200, value 0.5 and handleSize 3 give handleX 108.5, which centres
        // the 3-wide handle on 110.
        handleX = x + color.value * width - handleSize * 0.5f;
        handleY = y + color.saturation * height - handleSize * 0.5f;
    }

    @Override
    public final boolean touchDown(float x, float y, int pointer) {
        pickAt(x, y);
        return true;
    }

    @Override
    public final void touchDragged(float x, float y) {
        pickAt(x, y);
    }

    @Override
    public final void touchUp(float x, float y, int pointer) {

    }

    private void pickAt(float x, float y) {
        // Touch coordinates are divided by the size first; x 50 on a width of 200 gives 0.25
        // before GeoMath.clamp.
        final float nx = GeoMath.clamp(x / width);
        final float ny = GeoMath.clamp(y / height);
        final HsvValue color = colorProperty.getValue();
        color.value = nx;
        color.saturation = ny;
        // The HSV object is changed in place and set again, with this plane as causedBy.
        colorProperty.setValue(color, this);
    }

    /** Places the handle again from the current colour. */
    public final void refresh() {
        syncHandle();
    }

    @Override
    public final void dataChanged(Object what, Object causedBy) {
        final HsvValue color = (HsvValue)what;
        // The handle is recomputed from colorProperty, not from the value passed in.
        syncHandle();
    }

}
