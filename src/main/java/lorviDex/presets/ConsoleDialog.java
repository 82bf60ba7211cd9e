package lorviDex.presets;

import lorviDex.app.Context;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.popup.AbstractPopup;
import lorviDex.target.Target2;
import lorviDex.ui3.Metrics;

/**
 * Popup about the connected console: its model and the firmware version it was selected for.
 */
public final class ConsoleDialog extends AbstractPopup {

    private final TextLabel modelLabel;
    private final TextLabel firmwareLabel;

    public ConsoleDialog(Context c, ConsoleBase<?> device) {
        super(c);
        setTitle("Console");
        Target2 target = device.getContext();
        // The model comes from the device's target, read once when the dialog is made.
        modelLabel = new TextLabel(game, "Model: " + target.getModelName());
        // The version is set once a firmware was selected for the device; an offline console has none.
        firmwareLabel = new TextLabel(game, "Firmware: " + (target.version != null ? target.version.getLabel() : "-"));
        addWidget(modelLabel);
        addWidget(firmwareLabel);
    }

    /** Shows the popup. */
    public final void show() {
        // The dialog is only built and shown here, not in the constructor.
        buildMenu();
    }

    @Override
    public final float scaleWidth(float w) {
        // A fixed three by two cells, unlike Popup, which caps its size to the space given.
        return Metrics.cellWidth * 3;
    }

    @Override
    public final float scaleHeight(float w, float h) {
        return Metrics.cellHeight * 2;
    }

    @Override
    public final void layoutContent(float x, float y, float width, float height) {
        // A new layout is made on every pass and kept nowhere; it only places the two labels.
        LinearLayout layout = new FlexLayout(4, Metrics.gap);
        layout.crossSizeMode = 1;
        layout.addChild(modelLabel);
        layout.addChild(firmwareLabel);
        layout.getLayout();
        layout.setBounds(x, y, width, height);
    }
}
