/*
 * Callback that receives the confirmed paste values and the index of the chosen option.
 */
package lorviDex.mixer.panel;

import java.util.List;

public interface PasteConfirmListener {
    void pasteConfirmed(List<Integer> values, int choiceIndex);
}
