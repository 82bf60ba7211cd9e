/*
 * Fills a row of MeterStrip widgets in one of two modes chosen by the app settings. In layer mode
 * there is one strip per output target whose source is enabled; a click stores the strip index in
 * the chooser property and a long click navigates. Otherwise track layers are built from the
 * console's route catalog at a fixed width, and a click toggles that layer as the track host's
 * active one. bindTrack must run after construction to listen for selection changes, build each
 * strip's meters and apply the current highlight; dispose removes the listener. layout divides the
 * width evenly among visible strips.
 */
package lorviDex.mixer28;

import lorviDex.app.Context;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.OutputTarget;
import lorviDex.nav.Navigator;
import lorviDex.observe.DataListener;
import lorviDex.prefs.SettingsView;
import lorviDex.routing.RouteCatalog;
import lorviDex.entry.LayerEntry;
import lorviDex.track.Layer;
import lorviDex.track.TrackFactory;
import lorviDex.track.TrackHost;
import lorviDex.track.TrackLayer;
import lorviDex.ui3.ItemLongClickListener;
import lorviDex.ui3.ItemClickListener;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

public final class MeterList extends BaseWidget
        implements DataListener {
    private final List<MeterStrip> meters = new ArrayList<>(10);
    private final TrackHost host;

    public MeterList(Context areas, ConsoleBase<?> console, TrackHost tracks) {
        super(areas);
        SettingsView config = new Grouper(areas).mainFrame.globalSettings.appSettings;
        host = tracks;

		if (config.isUseLayersForMeterBridge()) {
            ItemClickListener<Layer> select = (index, layer) -> {
                // Passing this as the origin makes the change reach this list's own dataChanged,
                // which refreshes the highlights.
                tracks.getChooserProperty().setValue(index, this);
            };
            ItemLongClickListener<Layer> open = (index, layer) -> {
                Navigator.go(areas, index);
            };
            int meterIndex = 0;
            List<OutputTarget> all = tracks.getTargets();
            // meterIndex also advances for disabled targets but not for targets with a null
            // source. A strip's index is thus its position among the targets that have a source.
            for (OutputTarget layer : all) {
                if (layer.source == null) continue;
                if (layer.source.getState().enabled) {
                    int width = config.getDefaultChannelsPerLayer();
                    // A setting of 200 is replaced by the source's own size.
                    if (width == 200)
                        width = layer.source.size();
                    MeterStrip meterWidget = new MeterStrip(areas, meterIndex,
                            layer.source, config.isOnAsMute(), width, false);
                    meterWidget.clickHandler = select;
                    meterWidget.longClickHandler = open;
                    addChild(meterWidget);
                    meters.add(meterWidget);
                    meterIndex++;
                } else {
                    meterIndex++;
                }
            }
            return;
        }
        // Clicking the already active layer deactivates the track host. Any other click sets
        // pendingIndex, replaces the track layer's entries with the clicked layer's items and
        // activates it.
        ItemClickListener<Layer> select = (index, existing) -> {
            Layer active = tracks.getLayer();

            // If this layer is already active, deactivate it
            if (active.hasIndex() && active.getIndex() == index) {
                tracks.setActive(false);
                return;
            }
            TrackLayer selectedLayer = tracks.getTrackLayer();
            selectedLayer.pendingIndex = (index);
            selectedLayer.clear();
            for (LayerEntry slot : existing.getItems())
                selectedLayer.add(slot);
            tracks.setActive(true);
        };

        int meterIndex = 0;
        TrackFactory factory = new TrackFactory();
        int width = config.getDefaultChannelsPerLayer();
        // In this mode a setting of 200 is replaced by a fixed width of 8.
        if (width == 200)
            width = 8;
        RouteCatalog catalog = console.config.routes;
        List<Layer> layers = tracks.bindTracks(factory.layersFor(catalog, width), catalog);

        for (Layer t : layers) {
            MeterStrip meterWidget = new MeterStrip(areas, meterIndex, t, config.isOnAsMute(),
                    width, true);
            meterWidget.clickHandler = select;
            addChild(meterWidget);
            meters.add(meterWidget);
            meterIndex++;
        }
    }

    /**
     * The order matters: register for chooser changes, build each strip's meters, then apply the
     * current selection so the highlight matches from the start.
     */
    public void bindTrack(ConsoleBase<?> console) {
        host.getChooserProperty().addListener(this);
        for (MeterStrip meter : meters)
            meter.buildMeters(console);
        refreshMeters();
    }

    @Override
    public void dispose() {
        super.dispose();
        // Stop listening for layer selection changes
        host.getChooserProperty().removeListener(this);
    }

    private void refreshMeters() {
        Layer active = host.getLayer();
        for (MeterStrip t : meters)
            t.onTrackSelected(active);
    }

    // Full width layout
    @Override
    public void layout() {
        int activeCount = 0;
        for (MeterStrip w : meters) {
            if (w.isVisible())
                activeCount++;
        }

        float stripHeight = height;
        // Example: width 1000 with 4 visible strips gives stripWidth 250, margin 10 and
        // contentWidth 240. The strips then start at x + 10, x + 260, x + 510 and x + 760.
        float stripWidth = width / activeCount;
        float margin = stripWidth * 0.04f;
        float contentWidth = stripWidth - margin;

        float xPos = x + margin;
        float yPos = y;

        for (Widget w : meters) {
            Widget meter = w;
            if (!meter.isVisible())
                continue;
            meter.setBounds(xPos, yPos, contentWidth, stripHeight);
            xPos += contentWidth + margin;
        }
    }

    @Override
    public void dataChanged(Object data, Object origin) {
        Integer code = (Integer) data;
        // Any chooser change re-evaluates the highlight of every strip against the host's current
        // layer.
        refreshMeters();
    }
}
