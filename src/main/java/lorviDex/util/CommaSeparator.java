/*
 * CompactLayout whose separator is a single comma, written as character code 44.
 */
package lorviDex.util;

import lorviDex.layout3.CompactLayout;
import java.io.IOException;
import java.io.Writer;

public final class CommaSeparator extends CompactLayout {
    @Override
    public final void writeSeparator(Writer writer) throws IOException {
        writer.write(44);
    }
}
