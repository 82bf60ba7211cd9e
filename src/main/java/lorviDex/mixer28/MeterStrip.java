/*
 * Shows one layer as a labelled panel of level meters. buildMeters makes a MeterPair for each
 * available channel, two for stereo channels wrapped in a Pair, and swaps them in on a deferred
 * action. It hides the strip when no channel qualifies. onTrackSelected reloads the panel style
 * for the selected or unselected look and recolours the meters. Touch input goes through a
 * TouchDispatcher, which reports clicks and long clicks to handlers set by the owning list. While
 * a long-clickable strip is pressed, a highlight shape is drawn over it.
 */
package lorviDex.mixer28;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.common.Strings;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.css.Stylesheet;
import lorviDex.touch.TouchDispatcher;
import lorviDex.util2.ColorUtils;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.WeightedLayout;
import lorviDex.observe.Pointer;
import lorviDex.all.GroupBatch;
import lorviDex.session.SessionController;
import lorviDex.shape.Shape;
import lorviDex.shape.Shapes;
import lorviDex.labels.LabelWidget;
import lorviDex.shape.HighlightShape;
import lorviDex.entry.LayerEntry;
import lorviDex.style.Fonts;
import lorviDex.task.DeferredAction;
import lorviDex.track.Layer;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.ItemLongClickListener;
import lorviDex.ui3.ItemClickListener;
import lorviDex.ui3.LongClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

public final class MeterStrip extends BaseWidget
        implements ClickListener, LongClickListener {
    /**
     * Holds every MeterPair, both sides of a stereo channel included, so that applyColors can
     * reach each one.
     */
    private final List<MeterPair> pairs = new ArrayList<>();
    /**
     * The widgets currently added as children; they are replaced inside the deferred action in
     * buildMeters.
     */
    private List<Widget> stripViews = new ArrayList<>();
    private final TextLabel label;
    private final LabelWidget meter;
    private Shape overlayPaint = Shapes.NONE;

    private final int index;
    private final int columns;
    private final Layer layer;
    ItemClickListener<Layer> clickHandler;
    ItemLongClickListener<Layer> longClickHandler;
    private final boolean trackMode;
    private final boolean showMute;
    private final TouchDispatcher gesture = new TouchDispatcher(this, this, this);
    /**
     * Views per group: layout adds an extra gap after every eighth view.
     */
    final int rowSize = 8;

    public MeterStrip(Context areas, int strip, Layer track, boolean simple, int width, boolean trackPopup) {
        super(areas);
        index = strip;
        layer = track;
        showMute = simple;
        columns = width;

        meter = new LabelWidget(areas, "meterbridge");
        trackMode = trackPopup;

        label = new TextLabel(areas, Strings.toLabel(track.getName()), Alignment.CENTER, 1);
        label.setFontSizeScaled(Fonts.LABEL);
        addChild(meter);
        addChild(label);
    }

    // Re-reads the meter colours from the current style
    private void applyColors() {
        Stylesheet.Declaration style = meter.style;
        for (MeterPair meter : pairs) {
            // Each pair takes its top colour from fader-color and its bottom from
            // mute-overlay-color in the current style.
            meter.top = ColorUtils.parseColor(style.get("fader-color"));
            meter.bottom = ColorUtils.parseColor(style.get("mute-overlay-color"));
        }
    }

    // Track loading / selection on metrics page
    public void onTrackSelected(Layer selected) {
        // In track mode strips are matched by index; -1 stands for no selection. Otherwise the
        // layer object itself is compared by reference.
        if (trackMode) {
            // In track mode, extract index from layer and compare
            int selectedIndex = -1;
            if (selected.hasIndex())
                selectedIndex = selected.getIndex();
            setActive(index == selectedIndex);
        } else {
            setActive(layer == selected);
        }
    }

    // Set highlight if track is selected
    private void setActive(boolean enable) {
        if (enable) {
            // applyColors must follow loadStyle, because it reads the colours from the style just
            // loaded.
            meter.loadStyle("meterbridge enabled");
            applyColors();
        } else {
            meter.loadStyle("meterbridge");
            applyColors();
        }
    }

    // Creates the meters for the layer's enabled channels
    public final void buildMeters(ConsoleBase<?> console) {
        List<Widget> views = new ArrayList<>();
        for (LayerEntry slot : layer.getItems()) {
            Channel channel = slot.channel;
            // Channels that are null or not available get no meter.
            if (channel == null || !channel.isAvailable())
                continue;
            MeterPair activity = new MeterPair(context, console);
            activity.setSource(channel.sourceLeft);
            // Both sides of a stereo channel share this level pointer and the same mute parameter;
            // only their sources differ.
            Pointer level = channel.observe(SessionController.LEVEL);
            activity.setLevel(level);
            if (showMute)
                activity.setMute(channel.mixer.onParam);
            pairs.add(activity);

            if (channel.routeInfo.stereo) {
                MeterPair second = new MeterPair(context, console);
                second.setSource(channel.sourceRight);
                second.setLevel(level);
                if (showMute)
                    second.setMute(channel.mixer.onParam);
                pairs.add(second);
                views.add(new Pair(context, activity, second));
            } else {
                views.add(activity);
            }
        }

        // The early return comes before the deferred swap, so views added by an earlier call stay
        // as children while the strip is hidden.
        if (views.isEmpty()) {
            setVisible(false);
            return;
        }
        // Children are swapped on a deferred action. Pairs are coloured straight away, since the
        // pairs list is already filled.
        new DeferredAction(() -> {
            removeChildren(stripViews);
            for (Widget w : views)
                addChild(w);
            stripViews = views;
        }).execute();
        applyColors();
        setVisible(true);
    }

    @Override
    public void layout() {
        meter.setBounds(x, y, width, height);
        float margin = Metrics.unit;
        float gap = Metrics.gap;
        float padding = meter.box.padding;
        float actualWidth = width - padding * 2;
        // The label is the smaller of 0.7 cells and three sevenths of the strip height; the meters
        // get what is left after padding.
        float labelHeight = Math.min(Metrics.cellSize * 0.7f, height * 0.42857143f);
        float actualHeight = height - labelHeight - padding * 2;

        List<Widget> views = stripViews;
        int size = views.size();
        // columns is at least the number of views. A configured width larger than the view count
        // leaves each view narrower, as if that many columns were present.
        int columns = Math.max(this.columns, size);

        // Number of groups of eight
        int rows = (int) Math.ceil(size / 8.0f);

        // Example: actualWidth 400, margin 4, gap 8, 10 views and 10 columns give rows 2. That is
        // (400 - 4 * 7 - 8 * 2) / 10 = 35.6 per view.
        float itemWidth = (actualWidth - margin * (size - 1 - rows) - gap * rows) / columns;

        float x0 = x + padding;
        float inY = y + padding;
        label.setBounds(x0, inY, actualWidth, labelHeight);

        inY += labelHeight;
        int slot = 0;
        for (int i = 0; i < size; i++) {
            Widget item = views.get(slot++);
            item.setBounds(x0, inY, itemWidth, actualHeight);
            x0 += itemWidth + margin;
            // Add gap after every group of 8
            if (i != 0)
                if ((i + 1) % rowSize == 0)
                    x0 += gap;
        }
    }

    @Override
    public void draw(GroupBatch batch, float alpha) {
        super.draw(batch, alpha);
        overlayPaint.draw(batch, shapes);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return dispatchTouchDown(x, y, pointer, button);
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return dispatchTouchUp(x, y, pointer, button);
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return dispatchTouchDragged(x, y, pointer);
    }

    @Override
    public boolean cancelTouch() {
        gesture.cancel();
        overlayPaint = Shapes.NONE;
        return true;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer) {
        gesture.press(0);
        // Only strips with a long-click handler show the press highlight, a band two units tall
        // along the strip's top edge.
        if (longClickHandler != null) {
            HighlightShape h = new HighlightShape();
            h.setBounds(this.x, this.y, width, Metrics.unit * 2f);
            overlayPaint = h;
        }
        return true;
    }

    @Override
    public void touchDragged(float x, float y) {
        // Once the dispatcher rejects the drag, the highlight is cleared.
        if (!gesture.drag(x, y))
            overlayPaint = Shapes.NONE;
    }

    @Override
    public void touchUp(float x, float y, int pointer) {
        gesture.release();
        overlayPaint = Shapes.NONE;
    }

    @Override
    public void onClick(int pointer) {
        if (clickHandler != null)
            clickHandler.onClick(index, layer);
    }

    @Override
    public void onLongClick(int pointer) {
        if (longClickHandler != null)
            longClickHandler.onLongClick(index, layer);
    }

    // Helper widget for Left and Right audio channel
    static final class Pair extends BaseWidget {
        final MeterPair top;
        final MeterPair bottom;

        public Pair(Context areas, MeterPair topPair, MeterPair bottomPair) {
            super(areas);
            top = topPair;
            bottom = bottomPair;
            addChild(topPair);
            addChild(bottomPair);
        }

        @Override
        public void layout() {
            WeightedLayout layout = new WeightedLayout(1);
            layout.add(top, 1f);
            layout.add(bottom, 1f);
            layout.build().setBounds(x, y, width, height);
        }
    }
}
