/*
 * Draws a button made of a stylesheet-driven border, a text label and an optional context-menu
 * indicator in the top-right corner. The constructor creates the label, hides the indicator and
 * runs `log`, which looks up a base rule and an enabled rule for the selector and applies one of
 * them. Every style change then flows from `applyRule` through `applyDeclaration` into
 * `applyProperties`, which sets the border, the indicator colour and the label's text colour.
 * `layout` sizes the border first, then the label inside the margins, then the indicator. Once
 * `lock` is called, later style passes use the rule's `:disabled` state, and focus no longer
 * switches to `:hover`.
 */
package lorviDex.widget3;

import lorviDex.app.Context;
import lorviDex.geom.FloatRect;
import lorviDex.ui3.Metrics;
import lorviDex.menu.ObservableMenu;
import lorviDex.observe.Property;
import lorviDex.all.GroupBatch;
import lorviDex.shape.Border;
import lorviDex.css.Stylesheet.Declaration;
import lorviDex.css.Stylesheet.Rule;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.util2.ColorUtils;
import lorviDex.util2.Logger2;
import lorviDex.widgets.Widget;

public class BaseButton extends Widget implements Logger2, LabelFactory {
    public TextLabel label;

    /**
     * Hidden by the constructor and shown only through `setActive`. While it is visible,
     * `layoutContextMenu` positions it and `draw` paints it.
     */
    final ObservableMenu contextMenu = new ObservableMenu(game,
            "context_menu");
    /**
     * The rule applied most recently, whether base or enabled. `setFocused` builds its hover and
     * plain declarations from it, so `log` in the constructor must set it before any focus change.
     */
    private Rule normalState;
    private Rule buttonStyle;
    private Rule enabledStyle;
    /**
     * Set by `lock` and never cleared in this class. It affects only style passes made after it is
     * set.
     */
    protected boolean locked;

    /**
     * Its thickness feeds `defaultMargin`, the indicator's position and `getBorderWidth`.
     */
    protected final Border border = new Border();
    /**
     * The caller's margin, added on top of `defaultMargin` on every `layoutContent`. `setMargin`
     * stores the reference itself, so later changes to that rect show at the next layout.
     */
    protected FloatRect layout = new FloatRect();
    /** Extra space around the content, for subclasses that lay out their own content. */
    public final FloatRect insets = new FloatRect();

    public BaseButton(Context factory, String text) {
        this(factory, text, "", null);
    }

    public BaseButton(Context factory, String text, String subStyle) {
        this(factory, text, subStyle, null);
    }

    public BaseButton(Context factory, String text, String subStyle, LabelFactory labelFactory) {
        super(factory);
        // Without a factory, the button's own `createLabel` is used, which gives a centred label.
        if (labelFactory == null) labelFactory = this;
        label = labelFactory.createLabel(factory, text);
        offset.x = Metrics.buttonOffsetX;
        offset.y = Metrics.buttonOffsetY;
        // `enabledState` is still false at this point, so the constructor always starts with the
        // base rule rather than the enabled one.
        log(subStyle);

        contextMenu.setVisible(false);
    }

    public final void setMargin(FloatRect margin) {
        layout = margin;
    }

    public final void lock() {
        locked = true;
    }

    public final void setActive(boolean enabled) {
        // Returns early when nothing changes, which skips a needless re-layout.
        if (contextMenu.isVisible() == enabled) return;

        // Before the first layout the width is zero and there is nothing to place against.
        // `layout` positions the indicator later instead.
        if (enabled && width > 0) layoutContextMenu();
        contextMenu.setVisible(enabled);
    }

    @Override
    public TextLabel createLabel(Context factory, String text) {
        return new TextLabel(factory, text, Alignment.CENTER, 0);
    }

    @Override
    public final void log(String selector) {
        // Two rules are looked up per selector: "button <selector>" for the normal look and
        // "button enabled <selector>" for the enabled look.
        buttonStyle = sharedEffects.stylesheet.getRule("button " + selector);
        enabledStyle = sharedEffects.stylesheet.getRule("button enabled " + selector);
        // Re-applies the current enabled state, so calling this again with a new selector swaps
        // the rule set without changing enabled or disabled.
        applyEnabledStyle(enabledState);
    }

    private boolean enabledState;

    public void applyEnabledStyle(boolean enabled) {
        enabledState = enabled;
        if (enabled) applyRule(enabledStyle);
        else applyRule(buttonStyle);
    }

    private void applyRule(Rule style) {
        normalState = style;
        Declaration override = style.style;
        // A locked button shows the disabled variant of whichever rule was chosen.
        if (locked) override = style.withState(":disabled");
        applyDeclaration(override);
    }

    /**
     * Applies a style declaration chosen for the button's current state. Subclasses that style
     * parts of their own call this first; it also runs from the constructor, before their fields
     * are set.
     */
    public void applyDeclaration(Declaration style) {
        applyProperties(style);
    }

    public void applyProperties(Declaration style) {
        border.apply(style);
        contextMenu.setIndicatorColor(ColorUtils.parseColor(style.get("ctx-indicator-color")));
        label.setTextColor(ColorUtils.parseColor(style.get("color")));
    }

    public void setLabelText(String value) {
        label.setText(value);
    }

    public final void addListener(Property<String> textSource) {
        label.bindText(textSource);
    }

    @Override public void dispose() {
        label.dispose();
    }

    @Override public void layout() {
        border.setBounds(x, y, width, height);
        layoutContent();
        layoutContextMenu();
    }

    protected final void layoutContextMenu() {
        if (!contextMenu.isVisible()) return;

        float border = this.border.thickness;
        // The icon is `scale*20` wide but at most a quarter of the button width. For example, with
        // scale 1 and width 60 this gives min(20, 15) = 15, and a height of 15/3.684 ≈ 4.07,
        // placed flush with the right inner edge of the border and at its top.
        float icoSize = Math.min(Metrics.scale * 20, width * .25f);
        float r = icoSize / 3.684f;
        contextMenu.setBounds(x + width - icoSize - border,
                                                  y + border,
                                                  icoSize, r);
    }

    /** Use this to change content layout on subclass */
    protected void layoutContent() {
        // `defaultMargin` returns a fresh rect, so adding the stored margin into it leaves both
        // the default and `this.layout` unchanged.
        FloatRect layout = defaultMargin();
        layout.add(this.layout);
        // With border thickness 2, scale 1 and no extra margin, every inset is 3. A 100×40 button
        // then gets its label at (x+3, y+3) with size 94×34.
        label.setBounds(x + layout.left, y + layout.top,
                      width - layout.right - layout.left, height - layout.bottom - layout.top);
    }

    /** Use this to set default margin on subclass */
    public FloatRect defaultMargin() {
        // Each side is inset by the border thickness plus one scale unit.
        float i = border.thickness + Metrics.scale;
        return new FloatRect(i, i, i, i);
    }

    public final float getBorderWidth() {
        return border.thickness;
    }

    @Override public void draw(GroupBatch canvas, float parentAlpha) {
        // Paint order is background and border, then the indicator, then the label on top.
        if (!visible) return;
        paintBackground(canvas);
        contextMenu.draw(canvas, parentAlpha);
        label.draw(canvas, parentAlpha);
    }

    protected void paintBackground(GroupBatch canvas) {
        border.draw(canvas);
    }

    /**
     * The plain button does not claim touches. `BindableButton` overrides this.
     */
    @Override public boolean touchDown(float x, float y, int pointer) {
        return false;
    }

    @Override public void touchDragged(float x, float y) {
    }

    @Override public void touchUp(float x, float y, int pointer) {
    }

    @Override public void setFocused(boolean isFocused) {
        // A locked button keeps its disabled look whatever the focus.
        if (locked) return;
        // Focus shows the `:hover` variant of the last applied rule. Losing focus restores that
        // rule's plain declaration.
        if (isFocused) applyDeclaration(normalState.withState(":hover"));
        else applyDeclaration(normalState.style);
    }

    @Override public boolean isHovered() {
        return true;
    }
}
