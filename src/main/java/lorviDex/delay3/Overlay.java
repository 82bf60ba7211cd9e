package lorviDex.delay3;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.geom.Vec2;
import lorviDex.items.ListItem;
import lorviDex.label2.TextLabel;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line text field with a title. A press focuses it; typed characters edit the text and
 * Enter writes it to the bound property, provided every filter accepts it. A secret field shows
 * its text as dots.
 */
public class Overlay extends Widget implements DataListener<String> {
    private final TextLabel titleLabel;
    private final TextLabel textLabel;
    private final List<ListItem> filters = new ArrayList<>();
    private Property<String> source;
    private String text = "";
    private boolean focused;
    public boolean secret;
    /** Shown in place of an empty text. */
    public String placeholder;
    /** Draws a line between the title and the text. */
    public boolean showDividers;

    public Overlay(Context context, String title) {
        super(context);
        titleLabel = new TextLabel(context, title);
        textLabel = new TextLabel(context, "");
    }

    /** Shows the property's text and writes edits back to it; null unbinds. */
    public void bind(Property<String> property) {
        if (source != null) {
            source.removeListener(this);
        }
        source = property;
        if (property != null) {
            property.addListener(this);
            setText(property.getValue());
        }
    }

    /** Replaces the filters by this one. */
    public void setFilter(ListItem filter) {
        filters.clear();
        filters.add(filter);
    }

    public void addItem(ListItem filter) {
        filters.add(filter);
    }

    /** Replaces the filters by these. */
    public void setItems(ListItem[] items) {
        filters.clear();
        for (ListItem item : items) {
            filters.add(item);
        }
    }

    /** Removes every filter, so any text is accepted. */
    public void clearItems() {
        filters.clear();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        showText();
    }

    /** The placeholder stands in for an empty text; a secret text shows as dots. */
    private void showText() {
        if (this.text.isEmpty() && placeholder != null) {
            textLabel.setText(placeholder);
        } else {
            textLabel.setText(secret ? "\u2022".repeat(this.text.length()) : this.text);
        }
    }

    public Vec2 getPreferredSize() {
        return offset;
    }

    @Override
    public void dataChanged(String value, Object origin) {
        if (origin != this) {
            setText(value);
        }
    }

    /** Accepts the text when every filter does, and writes it to the bound property. */
    private boolean commit() {
        for (ListItem filter : filters) {
            if (!filter.accepts(text)) {
                return false;
            }
        }
        if (source != null) {
            source.setValue(text, this);
        }
        return true;
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean keyTyped(char character) {
        if (!focused) {
            return false;
        }
        if (character == '\b') {
            if (!text.isEmpty()) {
                setText(text.substring(0, text.length() - 1));
            }
        } else if (character == '\r' || character == '\n') {
            // A rejected text keeps the focus, so it can be corrected.
            if (commit()) {
                focused = false;
            }
        } else if (!Character.isISOControl(character)) {
            setText(text + character);
        }
        return true;
    }

    /** The title takes the upper third, the text the rest. */
    @Override
    protected void layout() {
        float titleHeight = height / 3f;
        titleLabel.setBounds(x, y, width, titleHeight);
        textLabel.setBounds(x, y + titleHeight, width, height - titleHeight);
        // The placeholder may have been set after the text.
        showText();
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible) {
            return;
        }
        titleLabel.draw(batch, parentAlpha);
        textLabel.draw(batch, parentAlpha);
        if (showDividers) {
            batch.draw(shapes, x, textLabel.y, width, 1f);
        }
        // The box around the text is thicker while the field has the focus.
        drawBorder(batch, textLabel.x, textLabel.y, textLabel.width, textLabel.height, focused ? 2f : 1f);
    }

    @Override
    public boolean touchDown(float localX, float localY, int button) {
        focused = true;
        return true;
    }

    @Override
    public void touchDragged(float localX, float localY) {
        focused = containsLocal(localX, localY);
    }

    @Override
    public void touchUp(float localX, float localY, int button) {
        focused = containsLocal(localX, localY);
    }

    @Override
    public void dispose() {
        bind(null);
        titleLabel.dispose();
        textLabel.dispose();
    }
}
