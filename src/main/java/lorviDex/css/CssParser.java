package lorviDex.css;

import lorviDex.devson.DevsonException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Parses style sheet text (the syntax {@link CssReader} reads) into {@link #stylesheet}. The sheet
 * can be replaced before parsing; the rules of the text are laid over the rules already in it, so
 * several texts can be collected in one sheet.
 */
public final class CssParser {
    public Stylesheet stylesheet = new Stylesheet();

    public void parse(Reader in) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        int count;
        // The whole text is read before parsing; read gives -1 at the end.
        while ((count = in.read(buffer)) >= 0) {
            text.append(buffer, 0, count);
        }

        CssReader reader = new CssReader();
        try {
            // The text is turned into UTF-8 bytes because CssReader decodes its input as UTF-8.
            reader.parseInto(new ByteArrayInputStream(text.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (DevsonException e) {
            // Wrapped so callers handle IOException only; the message is kept.
            throw new IOException(e.getMessage(), e);
        }

        for (Stylesheet.Entry entry : reader.stylesheet.entries) {
            Stylesheet.Entry merged = new Stylesheet.Entry();
            merged.header = entry.header;
            for (Stylesheet.Rule rule : entry.rules) {
                // The sheet's rule for the selector: a selector found in several texts ends with
                // one rule, and the later values replace the earlier ones.
                Stylesheet.Rule target = stylesheet.rule(rule.selector());
                layOver(target, rule);
                // A rule is listed only once per entry, even when its selector appears twice.
                if (!merged.rules.contains(target)) {
                    merged.rules.add(target);
                }
            }
            // Entries are always added, never merged, so each parse appends its entries even for
            // selectors listed before.
            stylesheet.entries.add(merged);
        }
    }

    /** Copies the properties of the rule, and of its state variants, over those of the target. */
    private static void layOver(Stylesheet.Rule target, Stylesheet.Rule rule) {
        // Properties with the same name take the rule's value; the target's other properties are
        // kept.
        target.style.properties.putAll(rule.style.properties);
        target.style.update();
        if (rule.declarations == null) {
            return;
        }
        if (target.declarations == null) {
            target.declarations = new ArrayList<>();
        }
        for (Stylesheet.Declaration variant : rule.declarations) {
            Stylesheet.Declaration existing = null;
            for (Stylesheet.Declaration candidate : target.declarations) {
                // With duplicate names, the last match is used.
                if (variant.name.equals(candidate.name)) {
                    existing = candidate;
                }
            }
            if (existing == null) {
                existing = new Stylesheet.Declaration(variant.name);
                target.declarations.add(existing);
            }
            existing.properties.putAll(variant.properties);
            existing.update();
        }
    }
}
