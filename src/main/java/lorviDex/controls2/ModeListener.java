package lorviDex.controls2;

import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.effects5.Effect;
import lorviDex.expander.ExpanderControls;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.effects5.PresetSource;

import java.io.IOException;
import java.util.Objects;

/**
 * Loads the matching quick channel preset of a channel whenever the mode is changed by a user.
 */
public final class ModeListener implements DataListener {

    private final ExpanderControls owner;

    private final Channel node;

    private final PresetSource channelReader;

    private final Property<Integer> previous;

    /**
     * Creates a new quick channel listener on the given channel.
     *
     * @param controls our target..
     * @param presetAccess..and the access for loading the presets when needed.
     */
    public ModeListener(final Channel controls, final PresetSource presetAccess) {
        node = controls;
        channelReader = presetAccess;

        owner = (ExpanderControls) controls.expander;

        // The original mode property is swapped for a local copy. Changes coming from the original
        // are pushed into the copy with a null caller, so they load no preset.
        previous = owner.mode;
        owner.mode = DataAdapter.ofNumber(owner.mode.getValue(), owner.mode.getValueType());
        owner.mode.addListener(this);
        previous.addListener((v, caller) -> owner.mode.setValue(v, null));
    }

    @Override
    public void dataChanged(final Object newValue, final Object caller) {
        final Integer value = (Integer) newValue;

        // A null caller means a programmatic change. It is only written back to the original when
        // it differs, which stops an endless loop between the two.
        if (caller == null) {
            if (!Objects.equals(value, previous.getValue())) {
                previous.setValue(value, null);
            }

            return;
        }

        // Map the selection to its value and load the first preset of that variant.
        final int mode = (int) previous.getValueType().valueAt(previous.getValueType().indexOf(value));
        try {
            for (final Effect effect : channelReader.presetsFor(1)) {
                if (effect.getVariant() == mode) {
                    channelReader.sendPresetAt(effect, node.slot.number);
                    break;
                }
            }
        }
        catch (final IOException ignore) {}

        previous.setValue(value, null);
    }
}
