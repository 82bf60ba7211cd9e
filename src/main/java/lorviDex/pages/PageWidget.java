package lorviDex.pages;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.bindings.DataFactory;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.track.Layer;
import lorviDex.track.TrackHost;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The page buttons of a track host: one button for each of its layers, named after the layer and
 * lit while it is the chosen one; a tap chooses it. Laid out in a column when its menu puts it in
 * a column, in a row otherwise.
 */
public final class PageWidget extends BaseWidget {
    private final List<BindableButton> buttons = new ArrayList<>();

    public PageWidget(Context context) {
        super(context);
    }

    /** Shows the layers of the host of the console, replacing the buttons shown before. */
    public void bindTrack(ConsoleBase<?> console, TrackHost host) {
        // The previous buttons are taken off and disposed before new ones are made, so a rebind
        // never shows the previous host's layers.
        removeChildren(buttons);
        for (BindableButton button : buttons) {
            button.dispose();
        }
        buttons.clear();
        List<Layer> layers = host.getLayers();
        for (int i = 0; i < layers.size(); i++) {
            BindableButton button = new BindableButton(context, layers.get(i).getName());
            // Button i is bound to the host's chooser property with the value i: it is lit while
            // the chooser holds i, and a tap sets i.
            button.bindValue(new DataFactory(host.getChooserProperty(), i));
            buttons.add(button);
            addChild(button);
        }
        // Hidden when there is no console, and also when the host has no layers.
        setVisible(console != null && !buttons.isEmpty());
    }

    @Override
    public LayoutItem buildLayout() {
        // Orientation 1 lays the buttons in a column; any other value lays them in a row.
        LinearLayout layout = menuOrientation == 1
                ? new FlexLayout(0, Metrics.gap)
                : new RowLayout(0, Metrics.gap);
        for (BindableButton button : buttons) {
            layout.add(button);
        }
        return layout.build();
    }
}
