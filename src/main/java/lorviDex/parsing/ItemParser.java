package lorviDex.parsing;

import lorviDex.binding.Binding;
import lorviDex.choice.Choices;
import lorviDex.items.ListItem;
import lorviDex.message3.Message;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A property registered under a path that receives the list message of that path and hands its
 * items one by one to a listener. Item 0 is the path itself; the message's arguments follow from
 * 1 on. A message without arguments whose value is text is split into items at white space, with
 * double-quoted items kept whole.
 */
public class ItemParser implements Property<String> {

    private final String path;
    private final ItemParseListener listener;
    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified without
     * breaking the loop.
     */
    private final List<DataListener<String>> listeners = new CopyOnWriteArrayList<>();
    private Binding source;
    /**
     * Null until the first message or setValue call. setValue(null) also leaves it null.
     */
    private String value;

    public ItemParser(String path, ItemParseListener listener) {
        this.path = path;
        this.listener = listener;
    }

    /** True for "ON", "TRUE", "YES" and a nonzero number, ignoring case and surrounding blanks. */
    public static boolean parseBool(String text) {
        if (text == null)
            return false;
        String t = text.trim();
        // Only these words count as true. "OFF", "NO" and any other word fall through to the
        // number parse and give false.
        if (t.equalsIgnoreCase("ON") || t.equalsIgnoreCase("TRUE") || t.equalsIgnoreCase("YES"))
            return true;
        try {
            // Decimal text only: "0.0" gives false, "2" and "-1" give true, and hex such as "0x1"
            // throws and gives false.
            return Double.parseDouble(t) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Splits a list line into its items: white space separates, double quotes group. */
    public static List<String> split(String line) {
        List<String> items = new ArrayList<>();
        if (line == null)
            return items;
        StringBuilder sb = new StringBuilder();
        // quoted flips at each double quote. inItem records whether anything, even an empty quoted
        // pair, was read since the last separator.
        boolean quoted = false, inItem = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                // The quote itself is dropped. A quote inside a word joins the parts, so ab"c d"
                // gives the one item "abc d". An unclosed quote runs to the end of the line.
                quoted = !quoted;
                // Set here so that "" gives an empty item instead of nothing.
                inItem = true;
            } else if (!quoted && Character.isWhitespace(c)) {
                // Runs of white space collapse: only the first one after an item closes it.
                if (inItem) {
                    items.add(sb.toString());
                    sb.setLength(0);
                    inItem = false;
                }
            } else {
                sb.append(c);
                inItem = true;
            }
        }
        // Closes the last item when the line does not end in white space. Example: a "b c" ""
        // gives a, "b c" and an empty item.
        if (inItem)
            items.add(sb.toString());
        return items;
    }

    /** Hands every item to the listener, the path as item 0. */
    protected void parse(List<String> items) {
        // Sent even when items is empty, so the listener always gets the path as item 0.
        listener.itemParsed(0, path);
        for (int i = 0; i < items.size(); i++)
            listener.itemParsed(i + 1, items.get(i));
    }

    @Override
    public void setMessage(Message message) {
        List<String> items;
        // Arguments take precedence over the value, which is split only when there are none. With
        // neither, the message is ignored: the value is kept and no one is notified.
        if (message.args != null && message.args.length > 0) {
            items = new ArrayList<>(message.args.length);
            // A null argument becomes an empty item, so item numbers stay in line with argument
            // positions.
            for (Object arg : message.args)
                items.add(arg == null ? "" : arg.toString());
        } else if (message.value != null) {
            items = split(message.value.toString());
        } else
            return;
        // The joined text drops the quotes. An item holding white space comes back as several
        // items if this text is split again.
        value = String.join(" ", items);
        parse(items);
        // Listeners are told only after the field listener has had every item, so they see all
        // fields parsed. Messages notify with a null origin.
        notifyListeners(null);
    }

    @Override
    public Binding getSource() {
        return source;
    }

    @Override
    public void setSource(Binding source) {
        this.source = source;
    }

    @Override
    public String getName() {
        return path;
    }

    /** Parses the text as a list line. */
    @Override
    public void setValue(String value, Object origin) {
        this.value = value;
        // split(null) gives no items, so a null value still sends the path as item 0.
        parse(split(value));
        notifyListeners(origin);
    }

    @Override
    public void writeValue(String value, Object origin) {
        setValue(value, origin);
    }

    @Override
    public void setValueFrom(String value, Object origin, Property<String> originParam) {
        setValue(value, origin);
    }

    /** The items of the last list received, joined by spaces. */
    @Override
    public String getValue() {
        return value;
    }

    /** Null: a list of text items has no value range or choices. */
    @Override
    public Choices getValueType() {
        return null;
    }

    @Override
    public ListItem[] getChannels() {
        // A new empty array on every call.
        return new ListItem[0];
    }

    @Override
    public void addListener(DataListener<String> l) {
        // Adding a listener twice keeps one entry, so it is notified once.
        if (!listeners.contains(l))
            listeners.add(l);
    }

    @Override
    public void removeListener(DataListener<String> l) {
        listeners.remove(l);
    }

    @Override
    public void clearListeners() {
        listeners.clear();
    }

    @Override
    public void notifyListeners(Object origin) {
        for (DataListener<String> l : listeners)
            l.dataChanged(value, origin);
    }

    /** The read request of the path: the path alone, as call.CallCodec writes a name (console7.MessageRouter's read form). */
    @Override
    public byte[] getBytes() {
        // Encodes the path only, never the value.
        return lorviDex.call.CallCodec.encodeString(path);
    }

    @Override
    public String toString() {
        return path + " " + value;
    }
}
