/*
 * Formatting hooks used while writing: separator, newline and indent output, plus nesting level
 * changes.
 */
package lorviDex.layout3;

import java.io.IOException;
import java.io.Writer;

public interface LayoutStyle{
	public void writeSeparator(Writer writer) throws IOException;
	public void writeNewline(Writer writer) throws IOException;
	public void writeIndent(Writer writer) throws IOException;
	public void indent();
	public void outdent();
}
