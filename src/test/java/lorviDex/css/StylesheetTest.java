package lorviDex.css;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class StylesheetTest {
    /**
     * Every test reads through this helper, so each sheet has been finished before find or getRule
     * is called on it.
     */
    private static Stylesheet read(String css) throws Exception {
        CssReader reader = new CssReader();
        reader.mode = 1;
        Stylesheet sheet = reader.read(new ByteArrayInputStream(css.getBytes(StandardCharsets.UTF_8)));
        sheet.finish();
        return sheet;
    }

    @Test
    void moreSpecificAndLaterRulesWin() throws Exception {
        // The leading comment becomes the first entry's header. A longer selector beats plain
        // button, and properties it leaves unset still come from the plain rule.
        Stylesheet sheet = read("/* meta */\n"
                + "button { color: 1,2,3; border-width: 2px; }\n"
                + "button enabled { color: 4,5,6; }\n"
                + "button:hover { color: 7,8,9; }\n");
        assertEquals("meta", sheet.entries.get(0).header);
        assertEquals("1,2,3", sheet.find("button").get("color"));
        // find matches the selector words in either order.
        assertEquals("4,5,6", sheet.find("enabled button").get("color"));
        assertEquals(2f, sheet.find("button enabled").borderWidth);
        // A selector no rule matches still gives a result, whose get returns null.
        assertNull(sheet.find("label").get("color"));
        // The hover rule is reached through withState; it never changes what plain find returns.
        assertEquals("7,8,9", sheet.getRule("button").withState(":hover").get("color"));
    }

    @Test
    void writtenSheetReadsBackTheSame() throws Exception {
        // Both selectors of the comma list must come back from the written text as separately
        // findable rules.
        Stylesheet sheet = read("/* meta */\npopup overlay, label { background-color: 0,0,0,128; }\n");
        StringWriter out = new StringWriter();
        new CssWriter().write(sheet, out);
        Stylesheet again = read(out.toString());
        assertEquals("meta", again.entries.get(0).header);
        assertEquals("0,0,0,128", again.find("popup overlay").get("background-color"));
        assertEquals("0,0,0,128", again.find("label").get("background-color"));
    }

    @Test
    void propertyWrittenThroughRuleShowsInFind() throws Exception {
        // As a theme styler does on a finished sheet before the root background is read.
        Stylesheet sheet = read("/* meta */\nroot { background-color: 1,2,3; }\n");
        // A value put through rule after finish must show in find without finishing again.
        sheet.rule("root").properties.put("background-color", "4,5,6");
        assertEquals(5, sheet.find("root").getColor("background-color").green());
    }

    @Test
    void findFollowsRulesReplacedInTheList() throws Exception {
        // As App.applyStyle swaps the theme: rules.clear(), rules.addAll(source.rules), find("root").
        Stylesheet shared = read("root { background-color: 1,2,3; }\n");
        assertEquals(2, shared.find("root").getColor("background-color").green());
        // find must read the list as it is now, not a copy taken when the sheet was finished.
        shared.rules.clear();
        shared.rules.addAll(read("root { background-color: 4,5,6; }\n").rules);
        assertEquals(5, shared.find("root").getColor("background-color").green());
    }
}
