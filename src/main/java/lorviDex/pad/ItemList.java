/*
 * Lays out one slider for each send that a channel's mixer offers, and turns a tap on the list
 * into a listener call. update binds pooled SliderBinder items to the sends and hides the list
 * when there are none. layout arranges them in rows of up to eight and hides inactive sliders when
 * cells get too small. Integer touch events reach the child sliders first; the float handlers
 * drive a gesture handler, whose progress callback decides whether a release counts as a click.
 * The pool creates sliders through get, which also registers this list as their listener.
 */
package lorviDex.pad;

import lorviDex.util.Functions;
import lorviDex.base.BaseWidget;
import lorviDex.app.Context;
import lorviDex.widgets.WidgetPool;
import lorviDex.choice.ChoiceOption;
import lorviDex.channel5.Channel;
import lorviDex.dial.Knob;
import lorviDex.dial.SliderBinder;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.layout8.LayoutBuilder;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.IndexedListener;
import lorviDex.ui3.LongClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.ui3.ProgressListener;
import lorviDex.ui3.ResizeListener;
import lorviDex.gesture.GestureHandler;

import java.util.List;

public final class ItemList extends BaseWidget implements Functions, ClickListener, IndexedListener<Object>, ProgressListener, LongClickListener, SliderBinder.Listener {
    public ResizeListener listener;
    private float pressX;
    private float pressY;
    
    /**
     * Route index of the bound channel, reported to the listener on click.
     */
    private int routeIndex;
    
    private final WidgetPool<SliderBinder> items = new WidgetPool<>(this);
    private final GestureHandler gestures = new GestureHandler(this, this, this, null, this);
    
    private final ItemFactory factory;
    
    /**
     * Number of sliders in use; only the first itemCount pooled sliders are bound and laid out.
     */
    private int itemCount;
    
    @Knob.Mode private final int index;
    /**
     * forceWrap forces the vertical arrangement even in a wide widget; clickable turns a release
     * into a click and stops touch events from falling through to the base handling.
     */
    public boolean forceWrap = false;
    public boolean clickable = false;
    /** Passed on to each slider's knob: a non-interactive knob is drawn dimmed. */
    public boolean interactive = true;
    /** Passed on to each slider's knob: a read-only knob ignores touches. */
    public boolean readOnly = false;
    /**
     * Recomputed by every layout from the cell size; onActiveChanged relayouts only while it is
     * set.
     */
    private boolean compact;
    private boolean clickPending;
    
    public ItemList(Context context, ItemFactory factory) {
        super(context);
        
        this.factory = factory;
        this.index = 0;
        this.gestures.scale = 1f;
    }
    
    public final void update(Channel strip, ConsoleBase<?> model) {
        final ChannelParamGroup mixer;
        if((mixer = strip.mixer) == null) {
            this.setVisible(false);
            return;
        }
        final ChoiceOption[] items = mixer.selectSends(model);
        
        this.routeIndex = strip.routeInfo.index;
        
        this.itemCount = items.length;
        
        if(this.itemCount == 0) {
            this.setVisible(false);
            return;
        }
        // The pool is built with this list as its supplier, so any slider it has to add comes from
        // get.
        final List<SliderBinder> segments = this.items.acquire(this.itemCount);
        
        for(int i = 0; i < this.itemCount; i++) {
            segments.get(i).bindData(model, items[i]);
        }
        // Layout waits until the widget has a width, since the cell sizes derive from it.
        if(this.width > 0) {
            this.layout();
        }
        
        this.setVisible(true);
    }
    
    @Override
    public final void onActiveChanged() {
        // In compact mode visibility depends on each slider's active flag, so a change to that
        // flag needs a new layout.
        if(this.compact) {
            this.layout();
        }
    }
    
    @Override
    public final void layout() {
        final List<SliderBinder> items = this.items.items;
        
        // Skips layout until update has supplied enough sliders.
        if(items.size() < this.itemCount) {
            return;
        }
        
        // isZero holds for a widget at least as wide as it is tall, unless forceWrap is set; it
        // selects slider orientation 0 and splits the width, and otherwise orientation 1 and the
        // height.
        final boolean isZero = !this.forceWrap && !(this.height > this.width);
        
        for(int i = 0; i < this.itemCount; i++) {
            items.get(i).setOrientation(this.index, isZero ? 0 : 1);
        }
        
        final float cellSize;
        
        if(isZero) {
            cellSize = this.width / this.itemCount;
        } else {
            cellSize = this.height / this.itemCount;
        }
        
        // In compact mode only the active sliders are shown
        this.compact = cellSize < Metrics.unit * 2;
        
        // Rows hold at most eight sliders: 19 items give ceil(19 / 8) = 3 rows of 8, 8 and 3.
        final int maxPerRow = 8;
        final int numRows = Math.max(0, (int) Math.ceil(this.itemCount / (float) maxPerRow));
        
        final float groupSpacing = Metrics.unit * 3;
        final LayoutBuilder layout;
        (layout = new LayoutBuilder(isZero ? 1 : 2)).spacing = groupSpacing;
        
        int start = 0;
        
        for(int i = 0; i < numRows; i++) {
            final LayoutBuilder sub = new LayoutBuilder(isZero ? 1 : 2);
            final int range = Math.min(this.itemCount - start, maxPerRow);
            int count = 0;
            
            for(int j = 0; j < range; j++) {
                // start keeps counting across rows, so each row continues with the slider after
                // the previous row's last one.
                final SliderBinder slider = items.get(start);
                
                if(this.compact && !slider.active) {
                    slider.setVisible(false);
                } else {
                    sub.add(slider, 1f);
                    slider.setVisible(true);
                    count++;
                }
                start++;
            }
            
            // A row whose sliders are all hidden is left out; the other rows are weighted by their
            // number of visible sliders.
            if(count != 0) {
                layout.add(sub.build(), count);
            }
        }
        layout.build().setBounds(this.x, this.y, this.width, this.height);
    }
    
    @Override
    public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
        
        // Children see the event first; when clickable their result is returned as is, otherwise
        // the base handling also runs.
        final boolean a = this.dispatchTouchDown(screenX, screenY, pointer, button);
        
        if(this.clickable) {
            return a;
        }
        return super.touchDown(screenX, screenY, pointer, button);
    }
    
    @Override
    public final boolean touchDragged(int screenX, int screenY, int pointer) {
        final boolean a = this.dispatchTouchDragged(screenX, screenY, pointer);
        
        if(this.clickable) {
            return a;
        }
        // Without clickable, drags and releases are always reported as consumed.
        super.touchDragged(screenX, screenY, pointer);
        return true;
    }
    
    @Override
    public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
        final boolean a = this.dispatchTouchUp(screenX, screenY, pointer, button);
        
        if(this.clickable) {
            return a;
        }
        super.touchUp(screenX, screenY, pointer, button);
        return true;
    }
    
    @Override
    public final boolean touchDown(float screenX, float screenY, int pointer) {
        
        this.gestures.onDown(screenX, screenY, pointer);
        return true;
    }
    
    @Override
    public final void touchDragged(float x, float y) {
        this.gestures.onDrag(x, y);
    }
    
    @Override
    public final void touchUp(float x, float y, int pointer) {
        // Stores the release point in the same coordinates as the sliders' bounds, which layout
        // sets from this.x and this.y, so onClick can test contains against it.
        this.pressX = x + this.x;
        this.pressY = y + this.y;
        
        // onProgress sets clickPending during a press; a release then counts as a click when
        // clickable is set, and otherwise the gesture handler finishes the press.
        if(this.clickPending && this.clickable) {
            this.clickPending = false;
            this.onClick(0);
        } else {
            this.gestures.onUp();
        }
    }
    
    @Override
    public final void onClick(int button) {
        // Reports the index of the last slider that contains the release point, or 0 when none
        // does, together with the route index.
        if(this.listener != null) {
            final List<SliderBinder> segments = this.items.items;
            int index = 0;
            
            for(int i = 0; i < this.itemCount; i++) {
                final SliderBinder item;
                (item = segments.get(i)).isTouchable();
                if(item.contains(this.pressX, this.pressY)) {
                    index = item.index;
                }
            }
            this.listener.onResize(this.routeIndex, index);
        }
    }
    
    @Override
    public final void onProgress(float elapsed) {
        this.clickPending = true;
    }
    
    @Override
    public final void onItem(int index, Object context) {
    }
    
    @Override
    public final void onLongClick(int button) {
        this.gestures.longPress();
    }
    
    @Override
    public final Object get() {
        // Pool supplier: each new knob copies interactive and readOnly as they are now, so
        // changing those flags later only affects sliders created afterwards.
        final Knob knob = this.factory.create(game);
        knob.interactive = this.interactive;
        knob.disabled = this.readOnly;
        final SliderBinder o = new SliderBinder(game, knob);
        knob.listener = this;
        o.activeListener = this;
        this.addChild(o);
        return o;
    }
    
    public interface ItemFactory {
        Knob create(Context context);
    }
}
