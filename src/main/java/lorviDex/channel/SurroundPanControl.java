/*
 * Strip item that draws a channel's surround pan position as a square grid with a movable knob.
 * SurroundPanModel reads the channel's surroundPan X and Y properties, listens to both, and moves
 * the knob when either changes. Dragging writes the touch point back as values from 0 to 1. In a
 * strip the model has openOnTap set, so a tap opens SurroundPanWidget, a popup holding its own
 * model that can be dragged directly. Listeners are registered in addListener and removed on
 * rebinding and in dispose.
 */
package lorviDex.channel;

import lorviDex.channel5.Channel;
import lorviDex.util2.ColorUtils;
import lorviDex.menu2.MenuItem;
import lorviDex.mixer.MixTarget;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.ui3.IndexedListener;
import lorviDex.ui3.Metrics;
import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.gesture.PressTimer;
import lorviDex.geometry.GeoMath;
import lorviDex.popup.AbstractPopup;
import lorviDex.prefs.SettingsView;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.all.GroupBatch;
import lorviDex.strip.LayoutItem;
import lorviDex.strip3.ControlBinding;
import lorviDex.strip3.StripControl;
import lorviDex.labels.LabelWidget;
import lorviDex.styling.StyleColor;
import lorviDex.css.Stylesheet;
import lorviDex.datamodel.Node2;
import lorviDex.widget3.StateController;
import lorviDex.widgets.Widget;
import lorviDex.app.Context;
import org.dranevik.mixingstation.core.data.console.surround.SurroundPanController;

public final class SurroundPanControl extends StripControl<SurroundPanControl.SurroundPanModel> {

    public SurroundPanControl(LayoutItem channelConfig) {
        super(channelConfig);
        // The height is 1.3 slider heights, stored in dp units like the other items.
        channelConfig.height = Metrics.sliderSize * 1.3f / Metrics.dp;
    }

    @Override
    public final ControlBinding<SurroundPanModel> createElement(Context context, SettingsView settings, ConsoleBase<?> console, StateController stateContext) {
        SurroundPanModel widget = new SurroundPanModel(context);
        // The strip copy only opens the popup on touch; dragging happens in the popup's own model,
        // whose openOnTap stays false.
        widget.openOnTap = true;
        return new SurroundPanElement(widget, this);
    }

    static final class SurroundPanElement extends ControlBinding<SurroundPanModel> {

        public SurroundPanElement(SurroundPanModel widget, SurroundPanControl control) {
            super(widget, control);
        }

        @Override
        public final void handleEvent(Channel eventArgs, MixTarget id, int index, ConsoleBase<?> console) {
            // Only index -1 rebinds the channel; any other index hides the widget and binds
            // nothing.
            if (index != -1) {
                element.setVisible(false);
                return;
            }
            element.addListener(eventArgs);
        }
    }

    public static final class SurroundPanWidget extends AbstractPopup {

        /**
         * Built with the popup's game context and bound to the channel in the constructor below.
         */
        private final SurroundPanModel model = new SurroundPanModel(game);

        public SurroundPanWidget(Context game, Channel eventArgs) {
            super(game);
            setTitle(eventArgs.toString());
            model.addListener(eventArgs);
            addWidget(model);
        }

        @Override
        public final void fillMenu(MenuItem menu) {
            addPinItem(menu);
        }

        @Override
        public final float scaleWidth(float maxWidth) {
            // Capped at 250 dp in each direction, or smaller if the available space is smaller.
            return Math.min(maxWidth, Metrics.dp * 250);
        }

        @Override
        public final float scaleHeight(float maxWidth, float maxHeight) {
            return Math.min(maxHeight, Metrics.dp * 250);
        }

        @Override
        public final void layoutContent(float x, float y, float width, float height) {
            model.setBounds(x, y, width, height);
        }
    }

    public static final class SurroundPanModel extends Widget implements DataListener, IndexedListener<Object> {

        private final Vec2 touchStart = new Vec2(0, 0);
        private final Vec2 knobPos = new Vec2(0, 0);
        private final FloatBox area = new FloatBox();
        private final LabelWidget grid;
        private final float gridColor;

        /**
         * Both stay null until a channel with a surroundPan child is bound; a null yAxis is the
         * check used throughout for "not bound".
         */
        private Property<Float> xAxis;
        private Property<Float> yAxis;
        private Channel eventArgs;
        private float knobSize;
        private float gridLine;

        final StyleColor enabledBinding = new StyleColor();
        private final PressTimer touchHandler = new PressTimer(this);
        boolean openOnTap;

        public SurroundPanModel(Context game) {
            super(game);
            grid = new LabelWidget(game, "diagram-grid");
            gridColor = ColorUtils.parseColor(grid.style.get("color"));
            Stylesheet.Declaration enabledProperties = sharedEffects.stylesheet.find("diagram enabled");
            enabledBinding.apply(enabledProperties);
        }

        public final void addListener(Channel eventArgs) {
            this.eventArgs = eventArgs;
            Node2 sp;
            // A channel without surround pan hides the widget and leaves any earlier axes and
            // listeners in place.
            if ((sp = eventArgs.properties.getChild("surroundPan")) == null) {
                setVisible(false);
                return;
            }
            Property<Float> xAxis = sp.getAdapter(SurroundPanController.X_KEY);
            Property<Float> yAxis = sp.getAdapter(SurroundPanController.Y_KEY);
            // Unhooks the previous channel's axes before replacing them, so those properties no
            // longer call back into this widget.
            if (this.yAxis != null) {
                this.xAxis.removeListener(this);
                this.yAxis.removeListener(this);
            }
            this.xAxis = xAxis;
            this.yAxis = yAxis;
            xAxis.addListener(this);
            yAxis.addListener(this);
            updateKnob();
            setVisible(true);
        }

        @Override
        public final void dispose() {
            if (yAxis != null) {
                xAxis.removeListener(this);
                yAxis.removeListener(this);
            }
        }

        private void updateKnob() {
            // Centres the knob on the value point: with area.x 10, width 100, value 0.5 and
            // knobSize 15, knobPos.x is 10 + 50 - 7.5 = 52.5.
            knobPos.x = area.x + area.width * xAxis.getValue() - knobSize * 0.5f;
            knobPos.y = area.y + area.height * yAxis.getValue() - knobSize * 0.5f;
        }

        @Override
        public final void layout() {
            // For width 200, height 100 and dp 1, knobSize = min(15, 20) = 15 and the square side
            // is 100 - 15 = 85, centred at x + 57.5, y + 7.5. The grid extends half a knob beyond
            // the square on each side (x + 50, y, 100 by 100), so the knob stays inside the grid
            // at values 0 and 1.
            knobSize = Math.min(Metrics.dp * 15, Math.min(width, height) * 0.2f);
            gridLine = Metrics.dp;
            float min = Math.min(width, height);
            min = min - knobSize;
            float dx = x + (width - min) * 0.5f, dy = y + (height - min) * 0.5f;
            area.x = dx;
            area.y = dy;
            area.width = min;
            area.height = min;
            grid.setBounds(area.x - knobSize * 0.5f, area.y - knobSize * 0.5f, area.width + knobSize, area.height + knobSize);
            if (yAxis != null) {
                updateKnob();
            }
        }

        @Override
        public final void draw(GroupBatch batch, float parentAlpha) {
            if (!visible) return;
            grid.draw(batch, parentAlpha);
            batch.setPackedColor(gridColor);
            // The two grid lines are centred on the grid's middle, offset by half their thickness.
            float h = gridLine * 0.5f;
            batch.draw(shapes,
                    grid.x + grid.width * 0.5f - h,
                    grid.y,
                    gridLine,
                    grid.height);
            batch.draw(shapes,
                    grid.x,
                    grid.y + grid.height * 0.5f - h,
                    grid.width,
                    gridLine);

            batch.setPackedColor(enabledBinding.color);
            batch.draw(shapes,
                    knobPos.x,
                    knobPos.y,
                    knobSize,
                    knobSize);
        }

        @Override
        public final boolean touchDown(float mx, float my, int pointer) {
            // In the strip a tap only opens the popup and returns false, so no drag follows.
            if (openOnTap) {
                new SurroundPanWidget(game, eventArgs).buildMenu();
                return false;
            }
            touchHandler.start();
            moveKnob(mx, my);
            return true;
        }

        @Override
        public final void touchDragged(float mx, float my) {
            moveKnob(mx, my);
        }

        @Override
        public final void touchUp(float mx, float my, int pointer) {
            if (openOnTap) return;
            moveKnob(mx, my);
            // The release point is kept for the snapping in onItem.
            touchStart.x = mx;
            touchStart.y = my;
            touchHandler.stop();
        }

        private void moveKnob(float mx, float my) {
            if (yAxis == null) return;
            // Touch points are relative to the widget, so this.x is added before area.x is
            // subtracted. With this.x 0, area.x 10, width 100 and mx 60, the value is 0.5. Both
            // values pass through GeoMath.clamp before being written.
            float x = (((mx + this.x - area.x) / area.width)),
                    y = ((my + this.y - area.y) / area.height);
            x = GeoMath.clamp(x);
            y = GeoMath.clamp(y);
            xAxis.setValue(x, this);
            yAxis.setValue(y, this);
        }

        /**
         * Snaps the knob to the nearest grid position of the last touch
         */
        @Override
        public final void onItem(int id, Object value) {
            if (yAxis == null) return;
            // Converts the stored release point from widget coordinates to grid coordinates.
            touchStart.x -= grid.x - x;
            touchStart.y -= grid.y - y;
            // Each axis snaps by quarters of the grid. For a height of 100, y 30 gives 0.5, y 20
            // gives 0 and y 80 gives 1. A value of exactly 25 or 75 matches the first test and
            // snaps to 0.5.
            if (touchStart.y >= grid.height * 0.25f && touchStart.y <= grid.height * 0.75f) {
                yAxis.setValue(0.5f, this);
            } else if (touchStart.y <= grid.height * 0.25f) {
                yAxis.setValue(0f, this);
            } else if (touchStart.y >= grid.height * 0.75f) {
                yAxis.setValue(1f, this);
            }
            if (touchStart.x >= grid.width * 0.25f && touchStart.x <= grid.width * 0.75f) {
                xAxis.setValue(0.5f, this);
            } else if (touchStart.x <= grid.width * 0.25f) {
                xAxis.setValue(0f, this);
            } else if (touchStart.x >= grid.width * 0.75f) {
                xAxis.setValue(1f, this);
            }
        }

        @Override
        public final void dataChanged(Object value, Object source) {
            Float newValue = (Float) value;
            // Both axes are read again on any change, so the value passed in is not needed.
            updateKnob();
        }

    }
}
