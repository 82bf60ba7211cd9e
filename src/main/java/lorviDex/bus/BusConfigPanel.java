package lorviDex.bus;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.channel6.InputRouting;
import lorviDex.layout8.AbstractLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.panels2.BusPanel;
import lorviDex.selector.DefaultSelector;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;

/**
 * The "Bus Setup" panel of a channel's configuration: a selector for the config's mode entry (such
 * as its ABCD group mode) and a button for its stereo link. Each control shows only when the
 * config has its entry; the panel hides when the channel has no config or neither entry.
 */
public final class BusConfigPanel extends BusPanel {
    private final DefaultSelector modeSelect = new DefaultSelector(game, "Mode");
    private final BindableButton linkButton = new BindableButton(game, "Stereo Link");

    public BusConfigPanel(Context context) {
        super(context);
        addChild(modeSelect);
        addChild(linkButton);
    }

    /** Shows the config of the channel; the console is not needed for these two entries. */
    public void bind(Channel channel, InputRouting config, ConsoleBase<?> console) {
        // With no config both entries are null, which hides both controls and the panel.
        Property<Integer> mode = config != null ? config.getMode() : null;
        Property<Boolean> link = config != null ? config.stereoLink : null;
        // setSelection(null) hides the selector itself.
        modeSelect.setSelection(mode);
        // The button is bound only when there is an entry to bind it to.
        if (link != null) {
            linkButton.bindValue(link);
        }
        linkButton.setVisible(link != null);
        // The panel shows while at least one of its controls does.
        setVisible(mode != null || link != null);
    }

    @Override
    protected AbstractLayout createBusSetup() {
        // Both controls sit in one row with the standard gap.
        LinearLayout layout = new RowLayout(0, Metrics.GAP);
        layout.add(modeSelect);
        layout.add(linkButton);
        return layout.build();
    }
}
