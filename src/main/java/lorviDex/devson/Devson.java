/*
 * Turns DevsonObject maps into text and back through one instance holding a value codec, a
 * replaceable DevsonCodec and a layout style. The write paths hand this instance to codec.write,
 * which takes the formatter and valueCodec from it. The read paths wrap their input in a Reader
 * and call codec.read in strict mode. convertNode separately builds a DevsonObject from a parsed
 * ObjectNode tree.
 */
package lorviDex.devson;

import lorviDex.tree.ArrayNode;
import lorviDex.tree.Node2;
import lorviDex.tree.ObjectNode;
import lorviDex.layout3.LayoutStyle;
import lorviDex.layout3.PrettyLayout;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Devson {
  /**
   * Package-private value parser and writer that DevsonCodec fetches from this instance during
   * read and write.
   */
  Codec valueCodec;
  public DevsonCodec codec;
  public LayoutStyle formatter;

  public Devson() {
    valueCodec = new Codec();
    codec = new DevsonCodec();
    formatter = new PrettyLayout();
  }

  public final void save(DevsonObject dev, File file) throws IOException {
    if (dev == null) throw new IOException("Devson property is null");

    if (!file.exists()) {
      if (!file.createNewFile()) {
        throw new IOException("Could not create file: " + file.getName());
      }
    }

    // Opening with append set to false truncates any existing content, and UTF-8 is fixed for both
    // save and load.
    try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8))) {
      codec.write(dev, writer, this);
    }
  }

  public final String serialize(DevsonObject dev) {
    try (Writer writer = new StringWriter()) {
      codec.write(dev, writer, this);
      writer.flush();
      return writer.toString();
    } catch (IOException e) {
      // An I/O failure while writing to the in-memory writer yields null rather than a partial
      // string.
      return null;
    }
  }

  public final DevsonObject parse(String str) throws IOException {
    return read(new StringReader(str));
  }

  public final DevsonObject load(File file) throws IOException {
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
      return read(reader);
    }
  }

  public final DevsonObject read(Reader in) throws IOException {
    return codec.read(in, this, true);
  }

  public static DevsonObject convertNode(ObjectNode node) {
    DevsonObject map = new DevsonObject();
    for (Map.Entry<String, Node2> child : node.children.entrySet()) {
      String k = child.getKey();
      Node2 v = child.getValue();
      // Children that are neither ObjectNode nor ArrayNode are skipped, so their keys are absent
      // from the result.
      if (v instanceof ObjectNode) {
        DevsonObject group = convertNode((ObjectNode) v);
        map.putGroup(k, group);
      } else if (v instanceof ArrayNode) {
        ArrayNode arr = (ArrayNode) v;
        DevsonValue value = convertArray(arr);
        map.putValue(k, value);
      }
    }
    return map;
  }

  private static DevsonValue convertArray(ArrayNode arr) {
    DevsonValue values = new DevsonValue();

    for (ObjectNode child : arr.elements) {
      DevsonObject group = convertNode(child);
      values.addGroup(group);
    }

    // Group elements are added before any string. Each string is tried as int, then float
    // (3000000000 overflows int and becomes a float), then literal true or false, then plain
    // string. DevsonValue throws when a kind clashes with the items already stored, which moves
    // the string on to the next try.
    for (String str : arr.strings) {
      if (str == null) continue;

      try {
        int i = Integer.parseInt(str) ;
        values.addInt(i);
        continue;
      } catch (NumberFormatException | DevsonRuntimeException e) {}
      try {
        float f = Float.parseFloat(str);
        values.addFloat(f);
        continue;
      } catch (NumberFormatException | DevsonRuntimeException e) {}
      if ("true".equals(str) || "false".equals(str)) {
        try {
          boolean b = Boolean.parseBoolean(str);
          values.addBoolean(b);
          continue;
        } catch (NumberFormatException | DevsonRuntimeException e) {}
      }
      try {
        values.addString(str);
      } catch (DevsonRuntimeException e) {
        // mixed types: fall back to storing every item as a string
        List<String> strs = new ArrayList<>();
        for (Object o : values.items) {
          strs.add(o.toString());
        }
        values.items.clear();
        values.flags = DevsonCodec.FLAG_TRIMMED;
        for (String st : strs) {
          values.addString(st);
        }
        values.addString(str);
      }
    }
    return values;
  }
}
