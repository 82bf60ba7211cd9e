/*
 * Layout without whitespace: indentation and newlines are no-ops, and only a comma goes between
 * items.
 */
package lorviDex.layout3;

import java.io.IOException;
import java.io.Writer;

public class CompactLayout implements LayoutStyle{
	@Override
	public final void indent() {
	}

	@Override
	public final void outdent() {
	}

	@Override
	public void writeSeparator(Writer writer) throws IOException {
		writer.write(',');
	}

	@Override
	public final void writeNewline(Writer writer) {
	}

	@Override
	public final void writeIndent(Writer writer) {
	}
}
