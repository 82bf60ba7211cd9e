/*
 * Layout that writes commas, newlines and one tab per nesting level, with indent and outdent
 * changing that level.
 */
package lorviDex.layout3;

import java.io.IOException;
import java.io.Writer;

public final class PrettyLayout implements LayoutStyle {
	private int depth = 0;
	
	@Override
	public final void indent() {
		this.depth++;
	}

	@Override
	public final void outdent() {
		this.depth--;
	}

	@Override
	public final void writeSeparator(Writer writer) throws IOException {
		writer.write(',');
	}

	@Override
	public final void writeNewline(Writer writer) throws IOException {
		writer.write('\n');
	}

	@Override
	public final void writeIndent(Writer writer) throws IOException {
		// At depth 2 this writes two tabs; a depth below zero writes none.
		for (int i = 0; i < this.depth; i++) {
			writer.write('\t');
		}
	}
}
