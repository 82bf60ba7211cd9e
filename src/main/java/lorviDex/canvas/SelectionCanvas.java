package lorviDex.canvas;

import lorviDex.table.ItemListener;
import lorviDex.model.BoundsCalculator;
import lorviDex.element.ElementModel;
import lorviDex.model.Page;
import lorviDex.util.Pair;
import lorviDex.widgets.Widget;
import lorviDex.task.DeferredAction;
import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.menu2.MenuItem;
import lorviDex.base.Grouper;
import lorviDex.notify.NoticeDispatch;
import lorviDex.mixer.GroupElement;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.layers.LayerRegistry;
import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.support.ListUtils;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.handlers.Handler;
import lorviDex.labels.LabelWidget;
import lorviDex.items.CanvasItem;
import lorviDex.items.Resizer;
import lorviDex.zoom.Zoom.ZoomLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 Main editing surface. Items are moved and resized through the resizer,
 selected by click or with a selection marquee, and can be grouped and ungrouped.
 */
public final class SelectionCanvas extends BaseCanvas implements ItemListener, ItemUpdater {

    private boolean readOnly;
    public ItemListener<CanvasItem> listener;

    // Element models of the current page.
    private List<ElementModel> itemModels;

    // The current marquee selection.
    private final Set<CanvasItem> selectedItems = new HashSet<>();

    // The current selected group.
    public CanvasItem selectedGroup;

    // Most recently selected item.
    private CanvasItem lastItem;

    private boolean marqueeActive;
    private final LabelWidget selectionBox = new LabelWidget(game, "selection");
    private final Vec2 dragOrigin = new Vec2(0, 0);

    // Item last pressed.
    private CanvasItem hoveredItem = null;

    public interface ItemModifier {
        void modify(ElementModel model);
    }

    // Records page states before changes.
    private final History history = new History();

    private final Grouper grouper;

    // Icons shown next to the currently selected item, if any.
    private final Resizer resizer = new Resizer(game);

    public int zoom;

    public SelectionCanvas(Context context, GridSnapper gridSnapper) {
        super(context, gridSnapper);

        grouper = new Grouper(context);

        // Forwards resizer clicks for the last selected item.
        ClickListener actionListener = (src) -> {
            if (lastItem == null) {
                return;
            }
            listener.onItemChanged(0, src, lastItem);
        };

        resizer.clickListener = actionListener;

        for (Handler handler : resizer.widgets) {
            handler.clickListener = actionListener;
        }
    }

    /**
     * readOnly follows the first flag alone, while interactive needs both flags to be true.
     */
    public void setInteractive(boolean active, boolean moving) {
        readOnly = active;
        interactive = active && moving;
        for (Widget widget : widgets) {
            ((CanvasItem) widget).readOnly = active;
        }
    }

    public void setZoom(@ZoomLevel int level) {
        zoom = level;
        for (Widget widget : widgets) {
            ((CanvasItem)widget).setZoom(level);
        }
    }

    /**
     * A selected group is dissolved back into its children before the move is recorded, and its
     * record type is 2 rather than 1.
     */
    public void applyMove() {
        if (selectedGroup != null) {
            clearSelection(null);
            history.record(page, grouper.mainFrame, 2);
        } else {
            history.record(page, grouper.mainFrame, 1);
        }
        // Rebuilds every canvas item so the items match the page after the change.
        setPage(page);
    }

    // Replaces the canvas items with items for the page's elements.
    @Override
    public void setPage(Page pageArg) {
        page = pageArg;

        // Clears and rebuilds the whole widget list, so references to earlier CanvasItems stop
        // matching any widget.
        new DeferredAction(() -> {
            visible = false;
            removeWidgets(widgets);

            // Query and map model elements
            itemModels = pageArg.getElements();
            createItems(itemModels);

            // Layout canvas items after re-adding.
            if (width > 0 && height > 0) {
                layout();
            }
            visible = true;
        }).execute();
    }

    @Override
    public void layout() {
        super.layout();
        // Write item bounds back to their models.
        if (dirty) {
            for (Widget widget : widgets) {
                CanvasItem item = (CanvasItem) widget;
                setItemBounds(item, new FloatBox(item.x, item.y, item.width, item.height));
            }
        }
    }

    // Creates and adds a canvas item for each model.
    private List<CanvasItem> createItems(List<ElementModel> models) {
        List<CanvasItem> items = new ArrayList<>();

        new DeferredAction(() -> {
            for (ElementModel model : models) {
                Widget widget = model.createView(game, true).widget;
                CanvasItem item = new CanvasItem(game, widget, this, model);
                // New items start at the canvas zoom level.
                item.setZoom(zoom);
                item.listener = this;
                item.grid = grid;
                widgets.add(item);
                items.add(item);
            }
        }).execute();

        return items;
    }

    @Override
    public void reset() {
        super.reset();
        resizer.reset();

        // Undo history is dropped on reset, so nothing from before the reset can be undone.
        history.entries.clear();

        clearSelection(null);

        // Reset grid level.
        grid.setLevel(4);
        for (Widget widget : widgets) {
            CanvasItem item = (CanvasItem) widget;
            setItemBounds(item, new FloatBox(item.x, item.y, item.width, item.height));
        }
    }

    @Override
    public void release() {
        resizer.release();

        super.release();
    }

    public CanvasItem addItem(ElementModel model, boolean shouldRecord) {
        // Record before-state of page.
        if (shouldRecord) {
            history.snapshot(page);
        }

        // Add to document model.
        try {
            page.addElement(model);
        } catch (DevsonException e) {
            NoticeDispatch.report(game, e.getMessage(), 0);
            return null;
        }

        List<ElementModel> models = new ArrayList<>();
        models.add(model);

        // Canvas items.
        List<CanvasItem> items = createItems(models);

        // Layout canvas items after re-adding.
        if (width > 0 && height > 0) {
            layout();
        }

        // This assumes createItems has already run its deferred action; it fails if the list is
        // still empty.
        return items.get(0);
    }

    // Moves the items and their models to the end of the z-order.
    public void bringToFront(Set<CanvasItem> items) {
        new DeferredAction(() -> {
            history.snapshot(page);

            // Each item goes to the end in set order, so a HashSet decides the final order among
            // the moved items.
            for (CanvasItem item : items) {
                int index = widgets.indexOf(item);
                if (index != -1) {
                    ListUtils.move(widgets, index, widgets.size() - 1);
                    int desc = itemModels.indexOf(item.model);
                    if (desc != -1) {
                        ListUtils.move(itemModels, desc, itemModels.size() - 1);
                    }
                }
            }
        }).execute();
    }

    public void sendToBack(Set<CanvasItem> items) {
        new DeferredAction(() -> {
            history.snapshot(page);

            // Places item on first index.
            for (CanvasItem item : items) {
                int index = widgets.indexOf(item);
                if (index != -1) {
                    ListUtils.move(widgets, index, 0);
                    int desc = itemModels.indexOf(item.model);
                    if (desc != -1) {
                        ListUtils.move(itemModels, desc, 0);
                    }
                }
            }
        }).execute();
    }

    // Adds centered copies of the models, letting the modifier adjust each copy, and selects them.
    public void modifyItems(List<ElementModel> models, ItemModifier modifier) {
        new DeferredAction(() -> {
            // Clear selection
            clearSelection(null);

            // Record now-state of page.
            history.snapshot(page);

            // Get bounds of models
            BoundsCalculator calc = new BoundsCalculator();
            calc.compute(models);
            FloatBox bounds = calc.bounds;

            // Check how far from center of viewport items lie
            float deltaX = 0.5f - bounds.width * 0.5f;
            float deltaY = 0.5f - bounds.height * 0.5f;
            float sourceX = bounds.x - deltaX;
            float sourceY = bounds.y - deltaY;

            // Collection for selection
            List<CanvasItem> selectionItems = new ArrayList<>();

            // Move to center
            for (ElementModel model : models) {
                DevsonObject descriptor = model.toDevson();
                LayerRegistry layers = grouper.mainFrame.attachSelf();
                ElementModel pastedModel = page.getFactory(grouper.mainFrame).create(
                    descriptor, layers
                );

                // Fire initializer.
                pastedModel.renewId();

                pastedModel.position.x -= sourceX;
                pastedModel.position.y -= sourceY;

                // Let the caller adjust the copy.
                modifier.modify(pastedModel);

                // This passes false because one snapshot already covers the whole paste.
                CanvasItem item = addItem(pastedModel, false);
                if (item != null) {
                    selectionItems.add(item);
                }
            }

            selectItems(selectionItems);
        }).execute();
    }

    public void groupItems(Set<CanvasItem> items, boolean immediate) {
        new DeferredAction(() -> {
            // An empty set returns before any snapshot is taken.
            if (items.isEmpty()) {
                return;
            }

            // Record before-state of page.
            history.snapshot(page);

            // Create new empty group element
            GroupElement element = (GroupElement) page.getFactory(grouper.mainFrame).createByType("group").getElement();

            // Find bounds of items
            BoundsCalculator calculator = new BoundsCalculator();

            List<ElementModel> groupItems = new ArrayList<>();

            // Convert set to ordered list;
            // Use z-index to determine order.
            List<Pair<Integer, CanvasItem>> canvasItems = new ArrayList<>();
            for (CanvasItem item : items) {
                canvasItems.add(new Pair<>(widgets.indexOf(item), item));
            }

            // Sort items in order by z-index.
            Collections.sort(canvasItems, (m2, m3) -> {
                return m2.first - m3.first;
            });

            for (Pair<Integer, CanvasItem> canvasItem : canvasItems) {
                ElementModel model = canvasItem.second.model;
                element.addElement(model);
                groupItems.add(model);
            }

            calculator.compute(groupItems);
            FloatBox bounds = calculator.bounds;

            // Reposition and resize
            element.position.x = bounds.x;
            element.position.y = bounds.y;
            element.size.x = bounds.width;
            element.size.y = bounds.height;

            // Express children relative to the group bounds.
            if (calculator.bounds.width != 0f && calculator.bounds.height != 0f) {
                float origin = -calculator.leftmost.position.x;
                float top = -calculator.topmost.position.y;
                float scale = 1f / calculator.bounds.width;
                float bottom = 1f / calculator.bounds.height;

                for (ElementModel child : groupItems) {
                    child.rescale(origin, top, scale, bottom);
                }
            }

            // Replace the items with the group.
            removeFromModel(items, false);
            addItem(element, false);

            if (immediate) {
                // Must occur after group is added to canvas.
                selectedGroup = findItem(element);
            }
        }).execute();
    }

    // Dissolves the group: maps its children back to page coordinates,
    // removes the group and re-adds the children.
    public void fitGroup(CanvasItem srcGroup, boolean shouldRecord) {
        new DeferredAction(() -> {
            // Record before-state of page.
            history.snapshot(page);

            GroupElement element = (GroupElement) srcGroup.model;

            // Bounds of the group
            BoundsCalculator calc = new BoundsCalculator();
            calc.bounds = new FloatBox(
                element.position.x,
                element.position.y,
                element.size.x,
                element.size.y
            );
            // The children list is read again after removal, so the group model must still hold
            // its children at that point.
            List<ElementModel> groupItems = element.members;

            // This reverses the group's normalization: the offsets are the group origin in units
            // of its own size. For example, x 0.2 with width 0.5 gives 0.4.
            float hscale = calc.bounds.width;
            float vscale = calc.bounds.height;
            float offsetLeft = calc.bounds.x / hscale;
            float offsetTop = calc.bounds.y / vscale;

            for (ElementModel child : groupItems) {
                child.rescale(offsetLeft, offsetTop, hscale, vscale);
            }

            HashSet<CanvasItem> groupItem = new HashSet<>();
            groupItem.add(srcGroup);

            removeFromModel(groupItem, false);

            // Each child that the page rejects is reported, but a canvas item is still created for
            // it.
            List<CanvasItem> readdItems = reAddItems(element.members);

            if (shouldRecord) {
                selectItems(readdItems);
            }
        }).execute();
    }

    // Re-adds item models; called by fitGroup.
    private List<CanvasItem> reAddItems(List<ElementModel> models) {
        // Add models.
        for (ElementModel model : models) {
            try {
                page.addElement(model);
            } catch (DevsonException e) {
                NoticeDispatch.report(game, e.getMessage(), 0);
            }
        }

        // Add canvas items.
        List<CanvasItem> items = createItems(models);

        // Re-layout parents.
        if (width > 0 && height > 0) {
            layout();
        }

        return items;
    }

    // Removes the item, or the members of the selected group, from the page and clears the selection.
    public void removeItem(CanvasItem item) {
        Set<CanvasItem> items;

        // The selected group's members must be gathered before clearSelection nulls the group and
        // dissolves it.
        if (item == selectedGroup) {
            items = getGroupMembers();
            removeFromModel(items, true);
            clearSelection(null);
        } else {
            items = new HashSet<>();
            items.add(item);
            removeFromModel(items, true);
            clearSelection(null);
        }
    }

    private void removeFromModel(final Set<CanvasItem> selectedItems, final boolean shouldRecord) {
        if (shouldRecord) {
            history.snapshot(page);
        }

        // remove from model
        for (CanvasItem item : selectedItems) {
            page.removeElement(item.model);
        }

        // remove from canvas
        for (CanvasItem item : selectedItems) {
            int index = widgets.indexOf(item);
            if (index != -1) {
                // Removing by index uses the current position, which is looked up again for each
                // item.
                super.removeWidget(index);
            }
        }
    }

    @Override
    protected void updateItemBounds() {
        for (int i = 0; i < widgets.size(); i++) {
            final CanvasItem move = widgets.get(i);
            setItemBounds(move, new FloatBox(move.x, move.y, move.width, move.height));
        }
    }

    // Writes the item's bounds to its model; the size may be adjusted by the model.
    @Override
    public void setItemBounds(CanvasItem item, FloatBox bounds) {
        ElementModel model = item.model;
        setItemPosition(
            item,
            new Vec2(
                bounds.x,
                bounds.y
            )
        );
        Vec2 dim = new Vec2(bounds.width, bounds.height);
        // applySize may change dim, and the adjusted size is written back into bounds for the
        // caller.
        applySize(model, dim);
        bounds.width = dim.x;
        bounds.height = dim.y;
    }

    // Stores the position relative to the canvas bounds.
    @Override
    public void setItemPosition(CanvasItem item, Vec2 pos) {
        final ElementModel model = item.model;
        // Positions are stored as fractions of the canvas. For example, an item at 100 on a canvas
        // starting at 0 with width 400 is stored as 0.25.
        model.position.x = (pos.x - x) / width;
        model.position.y = (pos.y - y) / height;
        positionResizer(item.content);
    }

    // Adds a move record to the history.
    @Override
    public void recordTransform(CanvasItem item, Vec2 dim, Vec2 trans) {
        final History.MoveRecord record = new History.MoveRecord(
            item.model, dim, trans
        );
        history.add(record);
        positionResizer(item.content);
    }

    // Places the resizer above, left of or right of the widget, whichever fits in the grid.
    private void positionResizer(final Widget lastItem) {
        // The icon strip is 30 density-independent units thick.
        float snapLength = Metrics.density * 30f;

        resizer.setIconSize(snapLength);

        FloatBox bounds = grid.getBounds();
        float iconX = lastItem.x;
        float iconY = lastItem.y - snapLength;
        float iconWidth = resizer.getSize().x;

        // Tries the top side first, then the left, then the right; the resizer is hidden when none
        // of them fits inside the grid bounds.
        if (iconY >= bounds.y) {
            // top side
            resizer.setVisible(true);
            // Clamps the x position so that a strip of the resizer's width still ends inside the
            // grid.
            resizer.setBounds(Math.min(iconX, bounds.x + bounds.width - iconWidth), iconY, bounds.width, snapLength);

        } else {
            iconX = lastItem.x - snapLength;
            iconY = lastItem.y;
            if (iconX >= bounds.x) {
                // left side
                resizer.setVisible(true);
                resizer.setBounds(iconX, iconY, snapLength, bounds.height);
            } else {
                iconX = lastItem.x + lastItem.width;
                iconY = lastItem.y;
                if (iconX <= bounds.x + bounds.width) {
                    // right side
                    resizer.setVisible(true);
                    resizer.setBounds(iconX, iconY, snapLength, bounds.height);
                } else {
                    // nothing
                    resizer.setVisible(false);
                }
            }
        }
    }

    @Override
    public void draw(final GroupBatch batch, final float parentAlpha) {
        super.draw(batch, parentAlpha);

        resizer.draw(batch, parentAlpha);

        // Draw marquee.
        if (marqueeActive) {
            // The marquee is drawn in its own begin/end pair, after the items and the resizer.
            batch.saveState();
            selectionBox.draw(batch, parentAlpha);
            batch.restoreState();
        }
    }

    // Hides the resizer and deselects every item except the given one.
    public void clearSelection(Widget exception) {
        resizer.setVisible(false);

        // Reset selected items.
        lastItem = null;
        selectedItems.clear();

        for (Widget item : widgets) {
            // The pressed item keeps its selected flag, so it does not flicker while the rest are
            // cleared.
            if (item != exception) {
                ((CanvasItem) item).selected = false;
            }
        }

        // Dissolve the selected group.
        if (selectedGroup != null) {
            fitGroup(selectedGroup, false);
            selectedGroup = null;
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (!visible) {
            return false;
        }

        if (readOnly) {
            return super.touchDown(screenX, screenY, pointer, button);
        }

        // Any marquee left from an earlier gesture ends at each new press.
        marqueeActive = false;

        // Resizers.
        if (resizer.touchDown(screenX, screenY, pointer, button)) {
            // Keep selection.
            return true;
        }

        // Walks from the top of the z-order down, so the front-most item gets the press.
        for (int i = widgets.size() - 1; i >= 0; i--) {
            final CanvasItem canvasItem = (CanvasItem) widgets.get(i);
            if (!canvasItem.touchDown(screenX, screenY, pointer, button)) {
                continue;
            }

            // Pressing the selected group leaves it intact, so the group can be dragged.
            if (canvasItem != selectedGroup) {
                clearSelection(canvasItem);
            }

            hoveredItem = canvasItem;
            selectOne(canvasItem);

            // Locked items fall through to the marquee.
            if (!canvasItem.model.locked) {
                return true;
            }
            break;
        }

        // Start a new marquee selection.
        marqueeActive = true;
        clearSelection(null);

        dragOrigin.x = screenX;
        dragOrigin.y = screenY;
        selectionBox.setBounds(screenX, screenY, 1, 1);

        startDrag(screenX, screenY, pointer, button);
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (marqueeActive) {
            // Update marquee
            float minX = Math.min(dragOrigin.x, screenX);
            float minY = Math.min(dragOrigin.y, screenY);
            selectionBox.setBounds(
                minX,
                minY,
                Math.abs(screenX - dragOrigin.x),
                Math.abs(screenY - dragOrigin.y)
            );

            FloatBox marquee = new FloatBox(
                selectionBox.x,
                selectionBox.y,
                selectionBox.width,
                selectionBox.height
            );

            // Adjust coordinates for reverse selection.
            if (marquee.width < 0) {
                marquee.x += marquee.width;
                marquee.width *= -1;
            }
            if (marquee.height < 0) {
                marquee.y += marquee.height;
                marquee.height *= -1;
            }

            for (Widget canvasItem : widgets) {
                final CanvasItem item = (CanvasItem) canvasItem;
                if (!item.model.locked) {
                    // Edges count as inclusive, so an item that only touches the marquee is
                    // selected.
                    if (marquee.x <= canvasItem.x + canvasItem.width
                        && canvasItem.x <= marquee.x + marquee.width
                        && marquee.y <= canvasItem.y + canvasItem.height
                        && canvasItem.y <= marquee.y + marquee.height) {
                        // Item overlaps the marquee.
                        selectOne(item);
                        selectedItems.add(item);
                    }
                    else {
                        selectedItems.remove(item);
                        item.selected = false;
                    }
                }
            }

            // Release the pressed locked item once the marquee selects something.
            if (hoveredItem != null && !selectedItems.isEmpty()) {
                if (hoveredItem.model.locked) {
                    hoveredItem.cancelTouch();
                }
            }

            return true;
        }

        resizer.touchDragged(screenX, screenY, pointer);
        return super.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        resizer.touchUp(screenX, screenY, pointer, button);

        // Turn off marquee.
        marqueeActive = false;

        // Group the marquee selection if it holds more than one item.
        if (selectedItems.size() > 1) {
            flushSelection();
        } else {
            selectedItems.clear();
        }

        return super.touchUp(screenX, screenY, pointer, button);
    }

    private void flushSelection() {
        // groupItems is deferred; selectedGroup is read right after it returns, so it is set only
        // if the action has already run.
        groupItems(selectedItems, true);
        selectedItems.clear();
        if (selectedGroup != null) {
            selectOne(selectedGroup);
        }
    }

    // Selects a single item, or groups several items into the selected group.
    private void selectItems(List<CanvasItem> items) {
        if (items.isEmpty()) {
            return;
        }
        if (items.size() == 1) {
            selectOne(items.get(0));
            return;
        }
        for (CanvasItem item : items) {
            selectOne(item);
            selectedItems.add(item);
        }
        flushSelection();
    }

    // Marks the item selected and shows the resizer next to it.
    public void selectOne(CanvasItem item) {
        lastItem = item;
        item.selected = true;
        updateResizer(item);
        positionResizer(item);
    }

    private void updateResizer(CanvasItem item) {
        // The menu depends on whether the item is the selected group.
        MenuItem resizerModel = MenuFactory.forSelection(item, selectedGroup);
        resizer.setMenu(resizerModel);
    }

    // Find item corresponding to model.
    private CanvasItem findItem(ElementModel model) {
        for (Widget item : widgets) {
            if (((CanvasItem)item).model == model) {
                return (CanvasItem) item;
            }
        }
        return null;
    }

    // Returns the item's model, or the models of the group members if the item is the selected group.
    public List<ElementModel> getItemModels(CanvasItem selectedItem) {
        List<ElementModel> models = new ArrayList<>();

        // For the selected group, the result lists its children's models, and the selection is
        // cleared along the way.
        if (selectedItem == selectedGroup) {
            Set<CanvasItem> items = getGroupMembers();
            for (CanvasItem item : items) {
                models.add(item.model);
            }
        } else {
            models.add(selectedItem.model);
        }

        return models;
    }

    // Clears the selection and returns the canvas items of the selected group's children.
    public Set<CanvasItem> getGroupMembers() {
        // The model is read first because clearSelection sets selectedGroup to null.
        GroupElement groupElement = (GroupElement) selectedGroup.model;

        clearSelection(null);

        Set<CanvasItem> items = new HashSet<>();

        List<ElementModel> children = groupElement.members;
        for (ElementModel model : children) {
            // A child with no canvas item adds null to the set.
            CanvasItem resultItem = findItem(model);
            items.add(resultItem);
        }

        return items;
    }

    @Override
    public void onItemClick(final int button, final Object data) {
        final CanvasItem item = (CanvasItem) data;

        if (listener != null) {
            listener.onItemClick(button, item);
        }
    }

    @Override
    public void onItemChanged(int button, int type, Object data) {
        final CanvasItem item = (CanvasItem) data;
    }

    @Override
    public void onItemActivated(int button, Object item) {
        final CanvasItem targetItem = (CanvasItem) item;
    }
}
