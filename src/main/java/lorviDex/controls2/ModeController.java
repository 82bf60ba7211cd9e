package lorviDex.controls2;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.data.DataAdapter;
import lorviDex.compressor.ui.ExpanderEffect;
import lorviDex.messages.RawSender;
import lorviDex.models.ModelSourceBase;
import lorviDex.observe.Property;
import lorviDex.transport4.Transport;
import lorviDex.util.ByteStrings;

/**
 * Expander effect that also sends a raw message to the mixer when the mode is changed by a user.
 */
public final class ModeController extends ExpanderEffect {

    /** Mode property as created by the expander effect. */
    public final Property<Integer> modeParam;

    private final ConsoleBase<?> dataSource;

    /**
     * Creates the effect in the given source node, tied to the given sender.
     *
     * @param dataSource the parent node of this effect
     * @param sender the sender for the raw message
     */
    public ModeController(final ModelSourceBase dataSource, final RawSender sender) {
        super(dataSource, sender);
        this.dataSource = dataSource.console;
        // The expander's own mode is kept in modeParam, and mode is replaced by a converted
        // adapter that carries this effect's listener.
        modeParam = mode;
        mode = DataAdapter.createConvertedNumber(null, null, 0, null, this);
        mode.addListener((v, caller) -> {
            // Only user changes send anything; an offline console gets just the local apply.
            if (caller == null)
                return;
            super.applyMode(v, caller);
            if (this.dataSource.isEngineStopped())
                return;
            this.dataSource.runOnEngine((b) -> {
                final Transport t = b.transport();
                byte[] buffer = ByteStrings.fromHex("0200dc0014007a8e0000452a70b400009cf22f28017eb90500");
                // Byte 1 of the fixed message carries the mode value.
                buffer[1] = v.byteValue();
                sender.send(buffer, t);

                notifier.view.refresh();
                // Setting enabled again to its own value makes listeners re-send it after the mode
                // switch.
                enabled.setValue(enabled.getValue(), caller);
            });
        });
    }

    @Override
    public final void applyMode(final Integer index, final Object origin) {
        super.applyMode(index, origin);
        mode.setValue(index, origin);
    }

    @Override
    public final void dataChanged(final Object value, final Object origin) { applyMode((Integer) value, origin); }

}
