/*
 * Shows a text label over a tooltip background, styled by one of two stylesheet rules depending on
 * a boolean property. addListener subscribes to the property and applies its current value. Later
 * changes arrive through dataChanged, and setActive then picks the on or off rule, flipped when
 * inverted is set. log loads both rules from a style suffix, and dispose detaches the listener.
 */
package lorviDex.pad;

import lorviDex.theme.Color2;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;
import lorviDex.css.Stylesheet;
import lorviDex.all.GroupBatch;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.util2.ColorUtils;
import lorviDex.util2.LogSink;
import lorviDex.decor.Tooltip;

public class IndicatorWidget extends Widget implements LogSink, DataListener<Boolean> {
    /**
     * When true, a true value shows the off style and a false value the on style.
     */
    public boolean inverted;
    protected final TextLabel bar;
    private final Tooltip tooltip = new Tooltip();
    
    private Property<Boolean> condition;
    
    private Stylesheet.Rule offItem;
    private Stylesheet.Rule onItem;
    
    public IndicatorWidget(Context context, String text) {
        this(context, text, "");
    }
    
    public IndicatorWidget(Context context, String text, String styleSuffix) {
        super(context);
        this.bar = new TextLabel(context, text, Alignment.CENTER, 0);
        this.bar.setFontSize(Color2.FONT_SIZE);
        
        // Loads both rules before any property can be bound, since setActive reads them.
        this.log(styleSuffix);
    }
    
    public final void setLabel(String text) {
        this.bar.setText(text);
    }
    
    @Override
    public final void log(String styleSuffix) {
        // Rules are looked up by name: with suffix "compact" the keys are "indicator compact" and
        // "indicator enabled compact".
        this.offItem = sharedEffects.stylesheet.getRule("indicator " + styleSuffix);
        this.onItem = sharedEffects.stylesheet.getRule("indicator enabled " + styleSuffix);
    }
    
    private void applyRule(Stylesheet.Rule rule) {
        final Stylesheet.Declaration declaration = rule.style;
        this.tooltip.applyStyle(declaration);
        // The text colour comes from the rule's color entry, and the whole declaration styles the
        // tooltip.
        this.bar.setTextColor(ColorUtils.parseColor(declaration.get("color")));
    }
    
    public final void addListener(Property<Boolean> conditionVal) {
        // Detaches from any previous property first, so the widget listens to at most one
        // property.
        if(this.condition != null) {
            this.condition.removeListener(this);
            this.condition = null;
        }
        if(conditionVal == null) {
            // A null property hides the widget and leaves it unbound.
            this.setVisible(false);
            return;
        }
        this.setVisible(true);
        this.condition = conditionVal;
        conditionVal.addListener(this);
        // Applies the current value at once so the style is right before the first change event.
        this.setActive(conditionVal.getValue());
    }
    
    @Override
    public void dispose() {
        if(this.condition == null) {
            return;
        }
        this.condition.removeListener(this);
        this.condition = null;
    }
    
    @Override
    public final void layout() {
        this.tooltip.setBounds(this.x, this.y, this.width, this.height);
        this.bar.setBounds(this.x, this.y, this.width, this.height);
    }
    
    @Override
    public final void draw(GroupBatch batch, float delta) {
        if(!this.visible) {
            return;
        }
        this.tooltip.draw(batch);
        this.bar.draw(batch, delta);
    }
    
    public final void setActive(Boolean flag) {
        if(this.inverted) {
            flag = !flag;
        }
        if(flag) {
            this.applyRule(this.onItem);
        } else {
            this.applyRule(this.offItem);
        }
    }
    
    @Override
    public final boolean touchDown(float screenX, float screenY, int pointer) {
        // The indicator never consumes touches.
        return false;
    }
    
    @Override
    public final void touchDragged(float x, float y) {}
    
    @Override
    public final void touchUp(float x, float y, int pointer) {}
    
    @Override
    public void dataChanged(Boolean value, Object extra) {
        this.setActive(value);
    }
}
