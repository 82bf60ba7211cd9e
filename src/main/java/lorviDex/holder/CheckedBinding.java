/*
 * Mirrors the phantom-power flag of the current PreampSettings into the flagged state of its
 * gain's value type. The flag is subscribed to only while this binding has listeners. attach
 * switches to a new holder's flag and applies its value at once.
 */
package lorviDex.holder;

import lorviDex.flagged.FlaggedChoices;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

@SuppressWarnings("ALL")
public abstract class CheckedBinding extends SourceBinding {
    private final FlagListener listener = new FlagListener();

    private Property<Boolean> flag;

    @Override
    public void onFirstListener() {
        if (currentValue == null) {
            return;
        }
        // Re-reads the flag from the cached holder, since attach skips subscribing while nobody
        // listens.
        flag = ((PreampSettings) currentValue).getPhantomState();
        if (flag != null) {
            flag.addListener(listener);
        }
    }

    @Override
    public void onNoListeners() {
        unsubscribe();
    }

    protected final void attach(PreampSettings value) {
        unsubscribe();
        flag = value.getPhantomState();
        if (flag != null) {
            // With no listeners the flag is not watched; onFirstListener subscribes later.
            if (listenerCount() > 0) {
                flag.addListener(listener);
            }

            applyFlag(value, flag.getValue());
        }
    }

    private void unsubscribe() {
        if (flag != null) {
            flag.removeListener(listener);
            flag = null;
        }
    }

    // Mirrors the flag into the gain's value type and notifies when it changed.
    @SuppressWarnings("unchecked")
    private void applyFlag(PreampSettings value, boolean flag) {
        Property gain = value.gain;
        if (gain.getValueType() instanceof FlaggedChoices) {
            FlaggedChoices phantom = (FlaggedChoices) gain.getValueType();
            // Notifying only on a real change avoids redundant gain updates; gains without a
            // FlaggedChoices value type are left alone.
            if (flag != phantom.isFlagged()) {
                phantom.setFlagged(flag);
                gain.notifyListeners(this);
            }
        }
    }


    final class FlagListener implements DataListener {

        @Override
        public final void dataChanged(Object value, Object origin) {
            boolean v = (boolean) (Boolean) value;
            // currentHolder may build a new holder when none is cached.
            applyFlag(currentHolder(), v);
        }
    }

}
