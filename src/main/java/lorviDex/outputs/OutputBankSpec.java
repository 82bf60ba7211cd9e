/*
 * Contract an output bank fulfils: it builds source and insert menus from a console and supplies
 * tap and output label lists.
 */
package lorviDex.outputs;

import lorviDex.binding7.Track;
import lorviDex.mixer7.ConsoleBase;

public interface OutputBankSpec {
    Track[] buildMenuItems(ConsoleBase<?> cc);

    Track[] buildInsertMenu(ConsoleBase<?> cc);

    String[] getPrePostLabels();

    String[] getOutputNames();

    String[] getAuxOutNames();

    String[] getP16Names();
}
