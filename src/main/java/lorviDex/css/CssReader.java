package lorviDex.css;

import lorviDex.devson.DevsonException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads theme files into {@link #stylesheet}. A file holds rules such as
 * {@code button drag-handle, label { color: 255,128,0; border-width: 2; }}; a selector with a
 * state, such as {@code button:hover}, gives the state's variant of the rule. Several files can
 * be read into the same sheet, later rules laid over earlier ones.
 */
public final class CssReader {
    /**
     * Final: several files are read into this one sheet.
     */
    public final Stylesheet stylesheet = new Stylesheet();
    /** 0: comments are skipped; 1: a comment heads a new entry, kept as its header. */
    public int mode;
    /** When set, a malformed rule is skipped instead of failing the whole file. */
    public boolean lenient;

    public Stylesheet read(InputStream in) throws DevsonException {
        parseInto(in);
        return stylesheet;
    }

    public void parseInto(InputStream in) throws DevsonException {
        String text;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            // The whole stream is read and decoded as UTF-8 before parsing begins.
            text = bytes.toString(StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new DevsonException(e);
        }
        parse(text);
    }

    private void parse(String text) throws DevsonException {
        Stylesheet.Entry entry = null;
        int pos = 0;
        while (true) {
            pos = skipSpace(text, pos);
            if (pos >= text.length()) {
                break;
            }
            if (text.startsWith("/*", pos)) {
                int end = text.indexOf("*/", pos + 2);
                if (end < 0) {
                    throw new DevsonException("Comment not closed at " + pos);
                }
                // In mode 1 each comment starts a new entry for the rules after it; in mode 0
                // every rule goes into the one entry made at the first rule.
                if (mode == 1) {
                    entry = new Stylesheet.Entry();
                    entry.header = text.substring(pos + 2, end).trim();
                    stylesheet.entries.add(entry);
                }
                pos = end + 2;
                continue;
            }
            // A body ends at the first '}', so braces do not nest.
            int open = text.indexOf('{', pos);
            int close = open < 0 ? -1 : text.indexOf('}', open);
            if (open < 0 || close < 0) {
                // When lenient, the unclosed rest is dropped and the rules before it are kept.
                if (lenient) {
                    break;
                }
                throw new DevsonException("Rule not closed at " + pos);
            }
            String selectors = text.substring(pos, open).trim();
            String body = text.substring(open + 1, close);
            pos = close + 1;
            // Only whitespace before the brace, e.g. "{ color: 1; }".
            if (selectors.isEmpty()) {
                if (lenient) {
                    continue;
                }
                throw new DevsonException("Rule without selector at " + open);
            }
            if (entry == null) {
                entry = new Stylesheet.Entry();
                stylesheet.entries.add(entry);
            }
            // "button, label" gives two rules with the same body.
            for (String selector : selectors.split(",")) {
                addRule(entry, selector.trim(), body);
            }
        }
    }

    private void addRule(Stylesheet.Entry entry, String selector, String body) throws DevsonException {
        int colon = selector.indexOf(':');
        // "button:hover" gives the base "button"; only the first colon splits.
        String base = colon < 0 ? selector : selector.substring(0, colon).trim();
        Stylesheet.Rule rule = stylesheet.rule(base);
        if (!entry.rules.contains(rule)) {
            entry.rules.add(rule);
        }
        Stylesheet.Declaration target = rule.style;
        if (colon >= 0) {
            // The state keeps its colon, so the variant's name is ":hover".
            String state = selector.substring(colon).trim();
            if (rule.declarations == null) {
                rule.declarations = new ArrayList<>();
            }
            target = null;
            for (Stylesheet.Declaration variant : rule.declarations) {
                if (state.equals(variant.name)) {
                    target = variant;
                }
            }
            if (target == null) {
                target = new Stylesheet.Declaration(state);
                rule.declarations.add(target);
            }
        }
        for (String property : body.split(";")) {
            if (property.isBlank()) {
                continue;
            }
            // Only the first colon splits, so a value may hold colons: "font: a:b" gives the key
            // "font" and the value "a:b".
            int separator = property.indexOf(':');
            if (separator < 0) {
                if (lenient) {
                    continue;
                }
                throw new DevsonException("Property without value in " + selector + ": " + property.trim());
            }
            // A property set again, here or in a later file, replaces the earlier value.
            target.properties.put(property.substring(0, separator).trim(), property.substring(separator + 1).trim());
        }
        // Updated once, after all the properties are in.
        target.update();
    }

    private static int skipSpace(String text, int pos) {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
        return pos;
    }
}
