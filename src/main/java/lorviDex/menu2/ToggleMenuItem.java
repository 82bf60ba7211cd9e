/*
 * Top-bar button for a MenuItem. It shows a SwitchView icon, plus a text label when the switch is
 * not visible or the item is compact, drawn over a background styled from a stylesheet rule. When
 * the item has a state source, the widget listens to it and swaps between the base rule and its "
 * enabled" variant; focus applies the current rule's ":hover" state. onClick reports an item with
 * an id to the selection listener, while a group item with id -1 either selects its single leaf
 * child or opens a MenuPopup.
 */
package lorviDex.menu2;

import lorviDex.app.Context;
import lorviDex.color.ColorParser;
import lorviDex.decor.StyledBackground;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.all.GroupBatch;
import lorviDex.css.Stylesheet.Declaration;
import lorviDex.css.Stylesheet.Rule;
import lorviDex.switches.SwitchView;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.theme.Color2;
import lorviDex.touch.TouchDispatcher;
import lorviDex.ui3.ClickListener;
import lorviDex.ui.UiScale;
import lorviDex.widgets.Widget;

/**
 * Menu entry showing a switch icon and an optional label.
 */
public class ToggleMenuItem extends Widget implements DataListener, ClickListener {

    public final int itemId;

    protected MenuListener selectionListener;
    /**
     * Null unless the switch is hidden or the item is compact, and the item has a label; every use
     * in this class checks for null.
     */
    public final TextLabel icon;
    protected final SwitchView switchView;
    public MenuItem item;
    protected final StyledBackground background = new StyledBackground();

    /**
     * Rules looked up by the base name and by the base name plus " enabled". currentStyle
     * remembers which one is applied so focus changes can derive ":hover" from it.
     */
    private final Rule offStyle, onStyle;
    private Rule currentStyle;

    public ToggleMenuItem(Context context, MenuItem item, String baseRuleName) {
        super(context);
        this.offStyle = sharedEffects.stylesheet.getRule(baseRuleName);
        this.onStyle = sharedEffects.stylesheet.getRule(baseRuleName + " enabled");
        itemId = item.id;
        this.item = item;

        switchView = new SwitchView(context, item.style);
        switchView.setScale(0.8f);

        if ((!switchView.isVisible() || item.compact) && item.label != null) {
            icon = new TextLabel(context, item.label, Alignment.CENTER, 3);
        } else {
            icon = null;
        }

        // Starts in the off style; a state source below may switch it.
        applyRule(offStyle);
        offset.x = UiScale.buttonSize * 0.77f;

        // Binding happens last, so setChecked applies a rule only after the switch and label
        // exist.
        if (item.stateSource != null) {
            stateSource = item.stateSource;
            stateSource.addListener(this);
            setChecked(stateSource.getValue());
        }
    }

    private void applyRule(Rule r) {
        currentStyle = r;
        applyStyleRules(r.style);
    }

    private void applyStyleRules(Declaration d) {
        background.applyStyle(d);
        // One parsed color drives both the switch and the label text.
        float textColor = ColorParser.parseColor(d.get("color"));
        switchView.setColor(textColor);
        if (icon != null) {
            icon.setTextColor(textColor);
        }
    }

    public final void setSelectionListener(final MenuListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Set only when the item had a state source; dispose uses it to detach.
     */
    private Property<Boolean> stateSource;

    @Override
    public final void dispose() {
        if (this.stateSource != null) {
            stateSource.removeListener(this);
        }
    }

    @Override
    public final void notifyListeners() {
        switchView.notifyListeners();
    }

    /**
     * Unboxes checked and selects the on or off rule.
     */
    public final void setChecked(Boolean checked) {
        if (checked) {
            applyRule(onStyle);
        } else {
            applyRule(offStyle);
        }
    }

    @Override
    public void layout() {
        background.setBounds(x, y, width, height);

        if (switchView.isVisible()) {
            // in case we have an icon + label, switch is smaller to have room for label text
            if (icon == null) {
                // when no icon text, switch can be larger and is centered
                float size = (height - UiScale.spacing) * 0.75f;
                // With height 100 and spacing 10, size is 67.5 and the top is y + 16.25, which
                // centres the switch vertically.
                switchView.setBounds( x, y + height * 0.5f - size * 0.5f, width, size);
            } else {
                // With height 100, spacing 10 and px 1, size is 61.5, iconHeight 38.5 and the
                // switch top y + 6.15; the label fills the band starting at y + size.
                float size = (height - UiScale.spacing - UiScale.px * 8) * 0.75f;
                float iconHeight = height - size;

                // place it higher up than default position
                float defaultY = y + (height - iconHeight) * 0.6f - size * 0.5f;

                switchView.setBounds( x, defaultY, width, size);
                icon.log(Color2.LABEL);
                icon.setBounds(x, y + size, width, iconHeight);
            }
        } else {
            // With the switch hidden, the label takes the whole area.
            if (icon != null) {
                icon.setBounds( x, y, width, height);
            }
        }
    }

    @Override
    public void draw(GroupBatch b, float parentAlpha) {
        if (!visible) return;
        // Background first, then label, then switch, so the switch paints on top.
        background.draw(b);
        if (icon != null) {
            icon.draw(b, parentAlpha);
        }
        switchView.draw(b, parentAlpha);
    }

    /**
     * Focus applies the ":hover" variant of the current rule and unfocus re-applies the current
     * rule's own declaration.
     */
    @Override
    public void setFocused(boolean focused) {
        if (focused) {
            applyStyleRules(currentStyle.withState(":hover"));
        } else {
            applyStyleRules(currentStyle.style);
        }
    }

    @Override
    public final boolean isHovered() {
        // Always reports hovered, regardless of pointer position.
        return true;
    }

    @Override
    public void onClick(int clicks) {
        int childCount = item.children.size();
        int clickedItem = itemId;
        boolean hasSubMenu = true;
        // For id -1, a single leaf child is reported with that child's id. Any other case,
        // including zero children, opens a MenuPopup of the item, which forwards the chosen id to
        // the selection listener.
        if (clickedItem == -1 ) {
            if (childCount == 1) {
                // a single leaf child is selected directly instead of opening a submenu
                MenuItem subItem = item.children.get(0);
                hasSubMenu = subItem.children.size() > 0;

                if (!hasSubMenu) {
                    clickedItem = subItem.id;
                }
            }
            if (hasSubMenu) {
                // The listener is read when a popup item is chosen, and nothing happens if it is
                // null.
                new MenuPopup(game, item, i -> {
                    if (selectionListener != null) {
                        selectionListener.menuItemSelected(i);
                    }
                }).buildMenu();
            } else {
                if (selectionListener != null) {
                    selectionListener.menuItemSelected(clickedItem);
                }
            }
        } else {
            if (selectionListener != null) {
                selectionListener.menuItemSelected(clickedItem);
            }
        }
    }

    private final TouchDispatcher touchHandler = new TouchDispatcher(this, this, null);

    @Override
    public final boolean touchDown(float stageX, float stageY, int pointer) {
        // Pointer is always passed as 0, whichever pointer touched.
        touchHandler.press(0);
        return true;
    }

    @Override
    public final void touchDragged(float stageX, float stageY) {
        touchHandler.drag(stageX, stageY);
    }

    @Override
    public final void touchUp(float x, float y, int pointer) {
        touchHandler.release();
    }

    @Override
    public void dataChanged(Object newValue, Object origin) {
        // Callback from the state source; the new value must be a Boolean.
        setChecked( (Boolean) newValue );
    }
}
