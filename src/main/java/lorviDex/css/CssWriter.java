package lorviDex.css;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Writes a stylesheet in the form {@link CssReader} reads: each entry's header as a comment, then
 * its rules, then the rules that belong to no entry.
 */
public final class CssWriter {
    /**
     * The file is created or cut to empty and written as UTF-8, and the writer is closed even when
     * writing fails.
     */
    public void write(Stylesheet stylesheet, File file) throws IOException {
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            write(stylesheet, out);
        }
    }

    public void write(Stylesheet stylesheet, Writer out) throws IOException {
        // Rule does not override equals, so this set catches the same rule object listed under
        // several entries or in the sheet's rules, and writes it once where it first appears.
        Set<Stylesheet.Rule> written = new HashSet<>();
        for (Stylesheet.Entry entry : stylesheet.entries) {
            if (entry.header != null) {
                out.write("/* " + entry.header + " */\n");
            }
            for (Stylesheet.Rule rule : entry.rules) {
                if (written.add(rule)) {
                    writeRule(rule, out);
                }
            }
        }
        for (Stylesheet.Rule rule : stylesheet.rules) {
            if (written.add(rule)) {
                writeRule(rule, out);
            }
        }
    }

    private static void writeRule(Stylesheet.Rule rule, Writer out) throws IOException {
        writeBlock(rule.selector(), rule.style, out);
        if (rule.declarations != null) {
            for (Stylesheet.Declaration state : rule.declarations) {
                // The state name is appended directly, so ":hover" on "fader" gives "fader:hover".
                writeBlock(rule.selector() + state.name, state, out);
            }
        }
    }

    private static void writeBlock(String selector, Stylesheet.Declaration declaration, Writer out) throws IOException {
        out.write(selector + " {\n");
        for (Map.Entry<String, Object> property : declaration.properties.entrySet()) {
            out.write("  " + property.getKey() + ": " + property.getValue() + ";\n");
        }
        out.write("}\n");
    }
}
