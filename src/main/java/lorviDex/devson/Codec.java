/*
 * Reads and writes Devson values. parseValue runs a character state machine over a Reader and
 * collects one scalar, group or null into a DevsonValue. Once an opening '[' is seen, it collects
 * a list of items instead. writeValue emits the items again and brackets them only when the value
 * is complex or empty. Groups go through the instance's DevsonCodec in both directions, and nested
 * lists recurse into these same methods.
 */
package lorviDex.devson;

import lorviDex.text.StringCodec;
import lorviDex.layout3.LayoutStyle;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public final class Codec {

	/**
	 * Parses an array of (possibly any) values.
	 */
	public final DevsonValue parseValue(Reader reader, Devson instance, char firstChar) throws IOException {
		DevsonCodec codec = instance.codec;
		DevsonValue dest = new DevsonValue();
		char cc = firstChar;

		// parser state and progress through the letters of 'null'
		int status = 0, nullState = 0;
		// escape string?
		boolean escape = false;

		// Becomes true once the opening '[' has been read; items then accumulate until ']',
		// otherwise the first complete item is returned alone.
		boolean moreObj = false;

		StringBuilder b = new StringBuilder(32);
		do {

			switch (status) {
			case 0:

				switch (cc) {
				// element separator
				case ',':
					if (!moreObj)
						throw new IOException("Syntax error: Unexpected char: ','");
					break;

				case '}':
					throw new RuntimeException("Expected start of value but got end of block");

				case '{':
					dest.addGroup(codec.read(reader, instance, false));

					// check if this was meant to be an array
					if (!moreObj)
						return dest;
					break;

				case '[':
					// The first '[' opens this list; a further '[' recurses with that char, and
					// the nested call consumes everything through its own ']'.
					if (moreObj)
						dest.addValue(parseValue(reader, instance, cc));
					else
						moreObj = true;
					break;

				case ']':
					if (!moreObj)
						throw new IOException("Syntax error: Unexpected char: ']'");
					dest.setExtended(); // make sure to mark extended
					return dest;

				case 'N':
				case '-':
				case '0':
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
					b.setLength(0);
					b.append(cc);
					status = 2;
					// Marks the position after this char so that reset can step back to the char
					// that ends the number.
					reader.mark(1);
					break;

				case '"':
					status = 1;
					b.setLength(0);
					break;

				case 't':
					status = 4;
					b.setLength(0);
					b.append(cc);
					break;

				case 'f':
					status = 5;
					b.setLength(0);
					b.append(cc);
					break;

				case 'n':
					status = 6;
					break;

				}
				break;
			case 1:

				switch (cc) {
				// string value ended
				case '"':
					// escape is true only after an odd run of backslashes, so an escaped quote
					// stays in the buffer; the raw text is unescaped at the closing quote.
					if (escape) {
						b.append(cc);
						escape = false;
					} else {
						dest.addString(StringCodec.unescape(b.toString()));
						status = 0;
						// break here, if not array
						if (!moreObj)
							return dest;
					}
					break;

				case '\\':
					b.append(cc);
					// Toggling means two backslashes cancel out, so in \\" the quote closes the
					// string.
					if (escape)
						escape = false;
					else
						escape = true;
					break;
				default:
					b.append(cc);
					escape = false;
				}
				break;
			case 2:
			case 3:
				switch (cc) {
				case '0':
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
				case '-':
					reader.mark(1);
					b.append(cc);
					break;
				case '.':
					if (status == 2)
						b.append(cc);
					else
						throw new IOException("Syntex error: Only one '.' in float allowed");
					status = 3;
					break;
				// These letters mark a float, so NaN passes through states 2 and 3 and is handled
				// by Float.parseFloat.
				case 'E':
				case 'e':
				case 'N':
				case 'a':
					status = 3; // mark as float
					reader.mark(1);
					b.append(cc);
					break;
				default:
					// For 12, the reset steps back to the ',' so that, in a list, the next pass
					// reads the separator again in state 0.
					reader.reset();

					// decide to write a float or int
					String value = b.toString();
					// For example, 1.5 reaches status 3 and becomes a float, while 12 stays at
					// status 2 and becomes a long.
					if (status == 3)
						dest.addFloat(Float.parseFloat(value));
					else if (status == 2)
						dest.addLong(Long.parseLong(value));

					// single value?
					if (!moreObj)
						return dest;

					status = 0;
				}
				break;

			case 4:
				b.append(cc);
				if (b.length() == 4) {
					// Only the first letter must be lowercase; tRUE is accepted.
					String ns = b.toString().toLowerCase();
					if ("true".equals(ns)) {
						dest.addBoolean(true);
						if (!moreObj)
							return dest;
						else
							status = 0;
					} else
						throw new IOException("Syntax error: Expected 'true' - got '" + ns + "'");
				}
				break;

			case 5:
				b.append(cc);
				if (b.length() == 5) {
					String ns = b.toString().toLowerCase();
					if ("false".equals(ns)) {
						dest.addBoolean(false);
						if (!moreObj)
							return dest;
						else
							status = 0;
					} else
						throw new IOException("Syntax error: Expected 'false' - got '" + ns + "'");
				}
				break;
			case 6:

				// Expects 'u' and then two 'l's; nullState reaches 2 on the final 'l'.
				if (nullState == 0 && cc != 'u')
					throw new IOException("Syntax error: Unexpected char: 'u'");
				else if (nullState > 0 && cc != 'l')
					throw new IOException("Syntax error: Unexpected char: 'u'");

				if (nullState == 2) {
					// A lone null returns null, not a DevsonValue; inside a list it is stored as a
					// null string.
					if (!moreObj)
						return null;
					dest.addString((String) null);
					status = 0;
					nullState = 0;
					break;
				}
				nullState++;
				break;
			}
		} while ((cc = (char) reader.read()) != (char) -1);

		// End of input before any return means the value is incomplete, and the state tells which
		// part is missing.
		switch (status) {
		case 0:
			throw new IOException("Syntex error: Expected value start (\"{) or array end (])");
		case 1:
			throw new IOException("Syntex error: Expected value end (\")");
		default:
			throw new IOException("Syntex error: Unknown");
		}
	}

	/**
	 * Writes the content of an array.
	 */
	public final void writeValue(DevsonValue dest, Writer writer, Devson instance) throws IOException {
		LayoutStyle f = instance.formatter;
		DevsonCodec codec = instance.codec;
		int len = dest.items.size();

		// don't write single item arrays as array
		if (dest.isComplex() || len == 0)
			writer.write('[');

		for (int i = 0; i < len; i++) {
			// The low seven bits of flags select one type for every item.
			switch (0x7f & dest.flags) {

			case 8: // string
				String s;
				// A null string is written as the bare word null, which parseValue reads back as a
				// null entry.
				if ((s = dest.getItemAs(i, String.class)) == null)
					writer.write("null");
				else
					writer.write(StringCodec.escape(s));
				break;

			case 32: // long
				writer.write(String.valueOf((Object) dest.getItemAs(i, Long.class)));
				break;

			case 2: // float
				writer.write(Float.toString((float) dest.getItemAs(i, Float.class)));
				break;

			case 16: // group
				codec.write(dest.getGroup(i), writer, instance);
				break;

			case 64: // nested value
				writeValue(dest.getValue(i), writer, instance);
				break;

			case 4: // boolean
				writer.write(Boolean.toString((boolean) dest.getItemAs(i, Boolean.class)));
				break;
			}
			// Separators go only between items, so three items get two.
			if (i + 1 < len)
				f.writeSeparator(writer);
		}

		// don't write single item arrays as array
		if (dest.isComplex() || len == 0)
			writer.write(']');
	}

}
