/*
 * Reads a DevsonObject from a character stream with a small state machine, and writes one back
 * through the instance's layout style. Keys are parsed here as quoted, escaped text. Each value
 * after a colon is handed to the Devson's value codec together with the same reader. Subclasses
 * can end parsing at a key through acceptsKey and choose the write order through orderKeys.
 */
package lorviDex.devson;

import lorviDex.text.StringCodec;
import lorviDex.layout3.LayoutStyle;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;
import java.util.Set;

public class DevsonCodec {

  public static final byte FLAG_TRIMMED = 1;
  public static final byte FLAG_COMPLEX_VALUE = 16;
  public static final byte FLAG_NUMBER_VALUE = 32;

  /// parsing

  public DevsonObject read(Reader in, Devson devson, boolean strict) throws IOException {
    DevsonObject devs = new DevsonObject();
    Codec codec = devson.valueCodec;
    DevsonValue currentValue = null;

    char ch;
    boolean escape = false;
    // Non-strict reading starts in the key state, where a leading brace is ignored like any other
    // stray character, so the outer braces become optional.
    int state = strict ? 0 : 1;
    String currentKey = null;
    StringBuilder sb = new StringBuilder(30);

    // end of stream reads as '\uFFFF'
    do {
      // read returns -1 at end of stream, which casts to U+FFFF; a literal U+FFFF in the input
      // also ends the loop.
      ch = (char) in.read();

      // An escaped character is kept with its backslash in the key text, to be unescaped later.
      if (escape) {
        sb.append('\\').append(ch);
        escape = false;
        continue;
      }

      switch (state) {
        case 0: // structure (strict)
          switch (ch) {
            case '{': state = 1; break;
            case '}': return devs;
          }
          break;
        // Characters other than a quote or closing brace, such as commas and whitespace between
        // entries, are skipped here.
        case 1: // key (open)
          if (ch == '"') {
            state = 2;
            sb.setLength(0);
          } else if (ch == '}') {
            return devs;
          }
          break;
        case 2: // key
          switch (ch) {
            case '"':
              state = 3;
              currentKey = StringCodec.unescape(sb.toString());
              if (!acceptsKey(currentKey)) {
                // A rejected key ends parsing early and returns the entries read so far.
                return devs;
              }
              break;
            case '\\':
              escape = true;
              break;
            default:
              sb.append(ch);
              break;
          }
          break;
        case 3: // value seperator
          if (ch == ':') {
            // The character after the colon is read here and passed to parseValue along with the
            // reader; a null result leaves the key out of the map.
            char lookAhead = (char) in.read();
            currentValue = codec.parseValue(in, devson, lookAhead);
            if (currentValue != null) devs.values.put(currentKey, currentValue);
            state = 1;
          } else if (ch != ' ') throw new IOException("Syntax error: Expected ':' - got (char)'" + ch + "' for key " + currentKey);
          break;
      }
    } while (ch != '\uFFFF');

    switch (state) {
      case 0: throw new IOException("Expected group key or ({})");
      case 1: throw new IOException("Excepted end of string (\")");
      default: throw new IOException("Unknown syntax error");
    }
  }

  /// format

  public void write(DevsonObject dev, Writer out, Devson devson) throws IOException {
    LayoutStyle layout = devson.formatter;
    Codec codec = devson.valueCodec;

    out.write('{');
    layout.writeNewline(out);
    layout.indent();

    Set<String> keys = dev.values.keySet();
    int i = 0, size = keys.size();
    for (String key : orderKeys(keys)) {
      layout.writeIndent(out);

      DevsonValue value = dev.values.get(key);
      out.write(StringCodec.escape(key));

      out.write(": ");

      codec.writeValue(value, out, devson);

      // Separators go only between entries: with two keys the first gets one and the second does
      // not. size comes from the key set, so an orderKeys override should yield each key exactly
      // once.
      if (++i < size) {
        layout.writeSeparator(out);
        layout.writeNewline(out);
      }
    }
    layout.writeNewline(out);

    layout.outdent();
    layout.writeIndent(out);
    out.write('}');
  }

  protected boolean acceptsKey(String k) {
    return true;
  }

  protected Iterable<String> orderKeys(Set<String> keys) {
    return keys;
  }
}
