/*
 * Keeps a mute group's label in step with the mixer settings. The constructor loads the stored
 * label for its slot and then listens for edits. Each new value is written back into the settings'
 * label array at the same slot.
 */
package lorviDex.mutegroup;

import lorviDex.blocks.BlockFactory;
import lorviDex.items.ListItem;
import lorviDex.data.DataAdapter;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.usersettings.MixerSettings;

/**
 * Mute group whose label is kept in the mixer settings
 */
public final class MuteGroupSlot extends MuteGroup implements DataListener {
    private final int slot;
    private final MixerSettings mixerSettings;

    public MuteGroupSlot(Property<Boolean> mute, int slot, MixerSettings mixerSettings) {
        super(mute, DataAdapter.ofTextWithOptions("", new ListItem[]{new BlockFactory(15)}), slot);
        this.slot = slot;
        this.mixerSettings = mixerSettings;
        // The array grows by only one entry, so the lookup below needs slot to equal the old
        // length. For example, length 4 and slot 4 give five labels.
        if (slot >= mixerSettings.muteGroupLabels.length) {
            // grow the mute group label array
            String[] labels = new String[mixerSettings.muteGroupLabels.length + 1];
            System.arraycopy(mixerSettings.muteGroupLabels, 0, labels, 0, mixerSettings.muteGroupLabels.length);
            // The new label is its 1-based position, e.g. "5" for the fifth entry.
            labels[labels.length - 1] = String.valueOf(labels.length);
            mixerSettings.muteGroupLabels = labels;
        }
        // The stored label is loaded with a null origin. The listener is added only after this
        // load, so the load is not written back.
        muteLabel.setValue(mixerSettings.muteGroupLabels[slot], null);
        muteLabel.addListener((DataListener)this);
    }

    @Override
    public final void dataChanged(Object newValue, Object origin) {
        String value = (String) newValue;
        // Stores each edited label at this group's slot, replacing the previous text.
        mixerSettings.muteGroupLabels[slot] = value;
    }
}
