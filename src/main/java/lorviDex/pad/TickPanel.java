/*
 * Shows a labelled column of square ticks, one for each group target of a channel, with each tick
 * reflecting two boolean properties. update takes the target list from the subclass's selectTicks
 * and pairs target i with the property that tickAt returns for i. It rebinds a pooled Tick to that
 * pair and lays out again when the number of ticks changes. MarkerTicks pairs mute targets with
 * the mute groups' active flags. DataTicks pairs dcaTargets with a MuteParamControl over a
 * channel's onParam. TickGroup lays out whichever of the two panels is visible.
 */
package lorviDex.pad;

import lorviDex.app.Context;
import lorviDex.bindings.MuteParamControl;
import lorviDex.channel5.Channel;
import lorviDex.channel6.GroupRouting;
import lorviDex.base.BaseWidget;
import lorviDex.css.Stylesheet;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.LayoutBuilder;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.all.GroupBatch;
import lorviDex.theme.Color2;
import lorviDex.ui3.Metrics;
import lorviDex.util2.ColorUtils;
import lorviDex.widgets.Widget;
import lorviDex.widgets.WidgetPool;

import java.util.List;

public abstract class TickPanel extends BaseWidget {
    private final TextLabel bar;
    
    /**
     * The supplier runs only when acquire needs a new tick, after the constructor has set the
     * three colours, so every tick gets the parsed values.
     */
    WidgetPool<Tick> ticks = new WidgetPool<>(
        () -> {
            final Tick tick = new Tick(game, this.tickBrightColor, this.tickDarkColor, this.backgroundColor);
            this.addChild(tick);
            return tick;
    });
    
    private float tickBrightColor;
    private float tickDarkColor;
    private float backgroundColor;
    private int count;
    
    public TickPanel(Context game, String text) {
        super(game);
        
        // Bright and dark tick colours come from the fader style; the colour shown for a true
        // right property comes from the background of the red enabled rule.
        final Stylesheet.Declaration faderStyle = sharedEffects.stylesheet.find("fader");
        this.tickBrightColor = ColorUtils.parseColor(faderStyle.get("tick-bright-color"));
        this.tickDarkColor = ColorUtils.parseColor(faderStyle.get("tick-dark-color"));
        
        final Stylesheet.Declaration redEnabled = sharedEffects.stylesheet.find("red enabled");
        this.backgroundColor = ColorUtils.parseColor(redEnabled.get("background-color"));
        
        this.bar = new TextLabel(game, text, Alignment.CENTER, 1);
        this.bar.setFontSize(Color2.FONT_SIZE);
        
        // Label height is its font size plus one unit of padding above and one below.
        final float prefHeight = this.bar.lastFontSize + Metrics.unit * 2;
        bar.setHeight(prefHeight);
        this.addChild(bar);
        
        this.offset.y = -1f;
        this.offset.x = Metrics.unit * 10;
    }
    
    public static final class MarkerTicks extends TickPanel {
        public MarkerTicks(Context context) {
            super(context, "M");
        }
    
        @Override
        protected final Property<Boolean>[] selectTicks(GroupRouting routing) {
            return routing.muteTargets;
        }
    
        @Override
        protected final Property<Boolean> tickAt(ConsoleBase<?> model, int i) {
            return model.muteGroups[i].active;
        }
    }
    
    public static final class DataTicks extends TickPanel {
        private int stripOffset;
        
        public DataTicks(Context context) {
            super(context, "D");
        }
    
        @Override
        public final void update(Channel strip, ConsoleBase<?> model) {
            this.stripOffset = model.model.dcaBus.offset;
            super.update(strip, model);
        }
        
        @Override
        protected final Property<Boolean>[] selectTicks(GroupRouting routing) {
            return routing.dcaTargets;
        }
    
        @Override
        protected final Property<Boolean> tickAt(ConsoleBase<?> model, int i) {
            // Tick i follows channel stripOffset + i; stripOffset is set from the dcaBus offset
            // just before super.update calls tickAt.
            final Channel strip = model.channels[this.stripOffset + i];
            return new MuteParamControl(strip.mixer.onParam);
        }
    }
    
    public void update(Channel strip, ConsoleBase<?> model) {
        // Panels with no link or no targets are hidden and keep their previous ticks and count.
        if(strip.link == null) {
            setVisible(false);
            return;
        }
        final Property[] targets;
        if((targets = this.selectTicks(strip.link)).length == 0) {
            setVisible(false);
            return;
        }
        this.count = targets.length;
        
        // Layout runs again only when the number of pooled ticks differs from the target count.
        final int reflow = this.ticks.items.size() != targets.length ? 1 : 0;
        final List<Tick> items = this.ticks.acquire(targets.length);
        
        for(int i = 0; i < targets.length; i++) {
            final Tick tick = items.get(i);
            
            final Property<Boolean> left = targets[i];
            final Property<Boolean> right = this.tickAt(model, i);
            
            final Tick boundTick; boundTick = tick;
            // A non-null rightCondition marks a tick that is already bound, so it is detached from
            // its old pair before taking the new one; otherwise it would keep reacting to the old
            // properties.
            if(boundTick.rightCondition != null) {
                boundTick.leftCondition.removeListener(boundTick);
                boundTick.rightCondition.removeListener(boundTick);
            }
            final Property<Boolean> conditionA, conditionB; conditionA = left;
            boundTick.leftCondition = left;
            conditionB = right;
            boundTick.rightCondition = right;
            
            conditionA.addListener(boundTick);
            conditionB.addListener(boundTick);
            // Shows the current values at once instead of waiting for a change.
            boundTick.applyState();
        }
        
        if(reflow != 0) {
            this.layout();
        }
        this.setVisible(true);
    }
    
    protected abstract Property<Boolean>[] selectTicks(GroupRouting routing);
    
    protected abstract Property<Boolean> tickAt(ConsoleBase<?> model, int i);
    
    @Override
    public final void layout() {
        final float cellSpacing = Metrics.unit;
        final float groupSpacing = Metrics.unit * 3;
        final int maxPerRow = 4;
        
        // One extra groupSpacing is reserved for each full group of four: six ticks give numGroups
        // 1, which matches the single gap the loop inserts before tick 4.
        final int numGroups = this.count / maxPerRow;
        
        float gx = this.x;
        float gy = this.y;
    
        this.bar.setBounds(gx, gy, this.width, this.bar.getSize().y);
        
        float y; y = gy;
        final float availableHeight = this.height - this.bar.height - groupSpacing * numGroups;
        // Height left after the label, the group gaps and one cellSpacing per tick, shared equally
        // among the ticks.
        final float cellHeight = (availableHeight - cellSpacing * this.count) / this.count;
    
        // Cells are square: limited by the width, otherwise centered horizontally
        final float cellWidth;
        if(this.width < cellHeight) {
            cellWidth = this.width;
        } else {
            cellWidth = cellHeight;
            gx += this.width * 0.5f - cellWidth * 0.5f;
        }
    
        // Ticks start after the label's height.
        y += this.bar.height;
        final List<? extends Widget> cells = this.ticks.items;
        
        for(int i = 0; i < this.count; i++) {
            // Adds groupSpacing before ticks 4, 8 and so on, so the ticks appear in groups of
            // four.
            if(i != 0 && i % maxPerRow == 0) {
                y += groupSpacing;
            }
            
            final Widget cell = cells.get(i);
            cell.setBounds(gx, y, cellWidth, cellWidth);
            y += cellWidth + cellSpacing;
        }
    }
    
    static class TickBase extends Widget {
        /**
         * tickOffset holds the packed fill colour and tickSize the border colour; Tick.applyState
         * sets both.
         */
        protected float tickSize;
        protected float tickOffset;
        /**
         * Passed as drawBorder's last argument; layout sets it to one unit.
         */
        private float animTime;
    
        public TickBase(Context context) {
            super(context);
        }
    
        @Override
        public final void layout() {
            this.animTime = Metrics.unit;
        }
    
        @Override
        public final void draw(GroupBatch batch, float parentAlpha) {
            // The fill is drawn first and the border second, so the border stays on top.
            batch.setPackedColor(this.tickOffset);
            batch.draw(shapes, this.x, this.y, this.width, this.height);
        
            batch.setPackedColor(this.tickSize);
            drawBorder(batch, this.x, this.y, this.width, this.height, this.animTime);
        }
    
        @Override
        public final boolean touchDown(float screenX, float screenY, int pointer) {
            return false;
        }
    
        @Override
        public final void touchDragged(float x, float y) {}
        
        @Override
        public final void touchUp(float x, float y, int pointer) {}
        
        @Override
        public void dispose() {}
    }
    
    static final class Tick extends TickBase implements DataListener<Boolean> {
        Property<Boolean> leftCondition;
        Property<Boolean> rightCondition;
    
        private final float brightColor;
        private final float darkColor;
        private final float backgroundColor;
    
        public Tick(Context context, float bright, float dark, float background) {
            super(context);
            
            this.brightColor = bright;
            this.darkColor = dark;
            this.backgroundColor = background;
        }
    
        @Override
        public final void dispose() {
            // Checks rightCondition as TickPanel.update does, since both properties are always set
            // together.
            if(this.rightCondition != null) {
                this.leftCondition.removeListener(this);
                this.rightCondition.removeListener(this);
            }
        }
        
        public final void applyState() {
            // Both true gives fill and border in the background colour; only left true gives both
            // bright; left false gives fill 0f, with the border in the background colour when
            // right is true and dark otherwise.
            if(this.leftCondition.getValue()) {
                if(this.rightCondition.getValue()) {
                    this.tickOffset = this.backgroundColor;
                    this.tickSize = this.backgroundColor;
                } else {
                    this.tickOffset = this.brightColor;
                    this.tickSize = this.brightColor;
                }
            } else {
                this.tickOffset = 0f;
                if(this.rightCondition.getValue()) {
                    this.tickSize = this.backgroundColor;
                } else {
                    this.tickSize = this.darkColor;
                }
            }
        }
    
        @Override
        public final void dataChanged(Boolean value, Object extra) {
            // A change to either property recomputes the state from both, since the tick listens
            // to both.
            this.applyState();
        }
    }
    
    public static final class TickGroup extends BaseWidget {
        public MarkerTicks markers = new MarkerTicks(game);
        public DataTicks dataTicks = new DataTicks(game);
    
        public TickGroup(Context context) {
            super(context);
    
            this.addChild(this.markers);
            this.addChild(this.dataTicks);
        }
    
        @Override
        public final void layout() {
            // Only visible panels take space, each with equal weight, so when one is hidden the
            // other gets the whole area.
            final LayoutBuilder layout = new LayoutBuilder(2);
    
            if(this.dataTicks.isVisible()) {
                layout.add(this.dataTicks, 1f);
            }
            if(this.markers.isVisible()) {
                layout.add(this.markers, 1f);
            }
            layout.build().setBounds(this.x, this.y, this.width, this.height);
        }
    }
}
