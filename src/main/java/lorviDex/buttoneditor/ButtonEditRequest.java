package lorviDex.buttoneditor;

import lorviDex.css.Stylesheet;
import lorviDex.label2.TextLabel;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;
import lorviDex.widgets.Widget;

import java.util.Map;

/**
 * The page that shows the style of one button: the properties the shared theme gives the button's
 * selector ({@link #selector}), one per line.
 */
public final class ButtonEditRequest extends ViewPage {
    /** The style selector of the button; set by the opener before the page is shown. */
    public String selector;

    private TextLabel content;

    public ButtonEditRequest(PageContext context, int id) {
        super(context, id);
    }

    @Override
    public void attach() {
        // Without a selector the title is "Button" and the content is empty.
        context.setTitle(selector == null ? "Button" : selector);
        StringBuilder text = new StringBuilder();
        if (selector != null) {
            Stylesheet.Declaration style = Widget.sharedEffects.stylesheet.find(selector);
            for (Map.Entry<String, Object> property : style.properties.entrySet()) {
                // One "key: value" line per property, in the map's iteration order.
                text.append(property.getKey()).append(": ").append(property.getValue()).append('\n');
            }
        }
        // A new label on each attach, so the text shows the theme as it is at that moment.
        content = new TextLabel(context, text.toString());
        context.setContent(content);
    }

    @Override
    public void detach() {
        // Nulled after disposal so a second detach does not dispose the label twice.
        if (content != null) {
            content.dispose();
            content = null;
        }
    }
}
