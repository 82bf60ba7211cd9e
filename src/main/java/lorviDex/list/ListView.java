package lorviDex.list;

import lorviDex.app.Context;
import lorviDex.basic.WrapperView;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.touch.TouchDispatcher;
import lorviDex.input.TouchHandler;
import lorviDex.measure.LayoutData;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;
import lorviDex.ui3.BooleanCallbackE;

/// Hosts a single [ItemSlot] and places its content widget.
public abstract class ListView<T extends Widget & BooleanCallbackE> extends WrapperView<ItemSlot<T>> implements SelectionHandler<T>, ClickListener, TouchHandler {

    @Override
    public abstract void bindData(Channel channel, ConsoleBase<?> console);

    @Override
    public final LayoutData getLayoutData() {
        // Layout data comes from the hosted slot.
        return current.getLayoutData();
    }

    @Override
    public final void onSelected(T item) {
        // The result of selected from the slot's last render decides where the next item is drawn.
        unselected = !current.selected;
    }

    /// Places the item over this view when unselected, otherwise over the slot.
    @Override
    public final void draw(Widget item) {
        if (unselected) {
            item.setBounds(x, y, width, height);
            return;
        }
        item.setBounds(current.x, current.y, current.width, current.height);
    }

    /// Sets the index passed on to the click listener.
    @Override
    public final void setClickIndex(int index) {
        clickIndex = index;
    }

    @Override
    public final void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(int i) {
        // The stored click index is passed on, not the argument.
        if (clickListener != null) {
            clickListener.onClick(clickIndex);
        }
    }

    /// Begins tracking a touch and returns true so drag/up events are routed here.
    @Override
    public final boolean onTouchDown(float x, float y, int pointer) {
        dispatcher.press(pointer);
        // Always claims the touch so later drag and up events come here.
        return true;
    }

    /// Forwards drag coordinates to the dispatcher.
    @Override
    public final void onTouchDrag(float x, float y) {
        dispatcher.drag(x, y);
    }

    /// Ends the touch on the dispatcher.
    @Override
    public final void onTouchUp(float x, float y, int pointer) {
        dispatcher.release();
    }

    protected abstract ItemSlot<T> createSlot(int slotIndex);

    public ListView(Context context, int slotIndex) {
        super(context, null);
        current = createSlot(slotIndex);
        current.setListener(this);
        // Default size is 4 cells wide and 3 cells tall.
        setSize(Metrics.cellWidth * 4.0F, Metrics.cellHeight * 3.0F);
    }

    private final TouchDispatcher dispatcher = new TouchDispatcher(this, this, null);

    private ClickListener clickListener;
    private int clickIndex;
}
