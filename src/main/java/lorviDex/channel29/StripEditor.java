/*
 * Edits the ordered list of controls in a channel strip. bindModel stores the strip model, console
 * and settings, then rebuild defers rebuildItems, which disposes the old rows and makes one
 * StripItem per control, each bound to the console's first channel. Dragging a row to a new place
 * (positionChanged) or a new height (onDrag) writes straight back into the model's controls and
 * layout items. AddButton inserts controls and StripItem removes them, and both end by rebuilding
 * the list. bindModel must run before AddButton is built, because AddButton copies the model and
 * catalog in its constructor.
 */
package lorviDex.channel29;

/** Widget-based channel strip editor — displays strip items in a draggable list view. */
public final class StripEditor extends lorviDex.base.BaseWidget implements lorviDex.ui3.PositionListener, lorviDex.ui3.DragListener
{
    /**
     * Strip model whose controls list drives the rows; it stays null until bindModel runs, and
     * AddButton and the callbacks all read it.
     */
    lorviDex.strip3.StripList model;
    /**
     * Factory made from the model in bindModel; AddButton copies it and uses it to build new
     * controls.
     */
    lorviDex.strip3.StripFactory catalog;
    public final lorviDex.lists.ListWidget<StripItem> list;
    /**
     * Console used to create each control's element and to supply the channel every row is bound
     * to.
     */
    private lorviDex.mixer7.ConsoleBase<?> device;
    private lorviDex.prefs.SettingsView session;

    /**
     * The list gets this editor as its second argument and as its drag listener, so reorder and
     * resize events come back here; the horizontal offset clears the edge margin, the default list
     * width and 50 scaled units.
     */
    public StripEditor(lorviDex.app.Context game)
    {
        super(game);
        this.list = new lorviDex.lists.ListWidget<>(game, this);
        this.offset.x = lorviDex.ui3.Metrics.edge + lorviDex.lists.ListWidget.defaultWidth() + lorviDex.ui3.Metrics.scale * 50.0f;
        this.offset.y = -1.0f;
        list.dragListener = this;
        addChild(list);
    }

    @Override
    public final void positionChanged(int fromIndex, int toIndex)
    {
        lorviDex.strip3.StripList stripModel = model;
        // A from index past the end of the controls leaves the model unchanged.
        if (fromIndex >= stripModel.controls.size())
            return;
        java.util.List<lorviDex.strip3.StripControl<?>> items = stripModel.controls;
        // Removing first and then inserting means toIndex counts positions after the removal;
        // moving 0 to 2 in [a, b, c] gives [b, c, a].
        items.add(toIndex, items.remove(fromIndex));
        // The new order is saved on every move.
        stripModel.save();
    }

    /**
     * Stores the dragged row's new size in its control's layout item: the pixel height is divided
     * by the UI scale so it is kept unscaled, and rebuildItems multiplies it back; 120 px at scale
     * 2 is stored as 60.
     */
    @Override
    public final void onDrag(int index, float newHeightP, float newHeight)
    {
        lorviDex.strip.LayoutItem item = model.controls.get(index).channelConfig;
        item.height = newHeight / lorviDex.ui3.Metrics.scale;
        item.heightP = newHeightP;
    }

    /**
     * Must be called before rebuild or AddButton can work, since both read model, catalog and
     * device.
     */
    public final void bindModel(lorviDex.strip3.StripList model, lorviDex.mixer7.ConsoleBase<?> console, lorviDex.prefs.SettingsView prefs)
    {
        this.device = console;
        this.session = prefs;
        this.model = model;
        // A new catalog is made from the model on every bind.
        this.catalog = model.createFactory();
        rebuild();
    }

    public final void rebuild()
    {
        // rebuildItems is handed to a DeferredAction and scheduled, instead of running inline
        // inside the callback that asked for it.
        new lorviDex.task.DeferredAction(this::rebuildItems).schedule();
    }

    private void rebuildItems()
    {
        // Each old row is disposed and its listeners notified before the list is cleared, so rows
        // from a previous build are not kept.
        for (lorviDex.widgets.Widget item : list.items)
        {
            lorviDex.widgets.Widget widget = item;
            widget.dispose();
            widget.notifyListeners();
        }
        list.clear();

        // Every row is bound to the console's first channel, with its endpoint looked up for that
        // channel using -1.
        lorviDex.channel5.Channel selected = device.channels[0];
        lorviDex.endpoint.Endpoint channelPredicate = device.getEndpoint(selected, -1);

        // Only the first item that asks to fill is added without a fixed height.
        boolean expandFaderFound = false;
        for (lorviDex.strip3.StripControl<?> item : model.controls)
        {
            lorviDex.strip3.StripControl<?> widget = item;
            lorviDex.strip.LayoutItem layoutItem = widget.channelConfig;

            lorviDex.strip3.ControlBinding<?> bind;
            // createElement builds the control's view, and handleEvent feeds it the selected
            // channel and endpoint right away so the row starts with current state.
            bind = widget.createElement(game, session, device, null);
            bind.handleEvent(selected, channelPredicate, -1, device);

            // Each row's listener calls rebuild; this is how removing a control or closing its
            // settings refreshes the whole list.
            StripItem stripItem = new StripItem(game, bind.element, widget, model, pointer -> rebuild());
            if (layoutItem.shouldFill() && !expandFaderFound)
            {
                expandFaderFound = true;
                list.add(stripItem);
            }
            else
            {
                // Any later fill control, and every other control, gets its stored percentage and
                // its stored height scaled back to pixels.
                list.add(stripItem, layoutItem.heightP, layoutItem.height * lorviDex.ui3.Metrics.scale);
            }
        }
        // Layout is skipped while the width is still zero or less.
        if (this.width > 0)
            layoutChildren();
    }

    @Override
    public final void layoutChildren()
    {
        list.setBounds(x, y, width, height);
    }

    /**
     * Button that opens a grouped popup of control types and adds the chosen type to the bound
     * strip.
     */
    public static final class AddButton extends lorviDex.base.BaseWidget
            implements lorviDex.popup.ListPopup.Listener, lorviDex.ui3.ClickListener
    {
        private final lorviDex.toggle.ToggleRow addControl;
        private final lorviDex.strip3.StripList model;
        private final lorviDex.strip3.StripFactory catalog;
        private final StripEditor editor;

        public AddButton(lorviDex.app.Context game, StripEditor editor)
        {
            super(game);
            addControl = new lorviDex.toggle.ToggleRow(game, "new", "Add");
            // Model and catalog are copied here, so the editor must already be bound, and a later
            // bindModel with another model does not reach this button.
            model = editor.model;
            catalog = editor.catalog;
            this.editor = editor;
            addControl.listener = this;
            setSize(addControl.getSize().x, addControl.getSize().y);
            addChild(addControl);
        }

        @Override
        public final void layoutChildren()
        {
            addControl.setBounds(x, y, width, height);
        }

        @Override
        public final void onClick(int pointer)
        {
            lorviDex.strip3.StripFactory cat = catalog;
            // Control types are grouped by key for the popup; this button is its listener, so the
            // choice arrives in selected.
            java.util.List<lorviDex.util.KeyedGroup<lorviDex.strip3.StripFactory.ControlInfo>> options = lorviDex.util.KeyedGroup.groupByKey(lorviDex.strip3.StripFactory.getControlTypes());
            lorviDex.popup.AbstractPopup contextMenu = new lorviDex.popup.ListPopup<>(game, options, this);
            contextMenu.setTitle("Add item");
            contextMenu.buildMenu();
        }

        @Override
        public final boolean selected(lorviDex.util.KeyedGroup group, lorviDex.util.Labeled choice)
        {
            lorviDex.strip3.StripFactory.ControlInfo entry = (lorviDex.strip3.StripFactory.ControlInfo) choice;
            // The layout item is built from the entry name, and its id is what both the duplicate
            // check and the fader search compare.
            lorviDex.strip.LayoutItem layoutItem = new lorviDex.strip.LayoutItem(entry.name);
            lorviDex.strip3.StripControl<?> item = catalog.create(layoutItem);
            lorviDex.strip3.StripList stripModel = model;
            // For a valid control, any existing control with the same id rejects the add with a
            // notice and returns false; an invalid control skips this check and is still inserted.
            if (!item.isInvalid())
            {
                for (lorviDex.strip3.StripControl<?> existing : stripModel.controls)
                {
                    if (existing.channelConfig.id.equals(layoutItem.id))
                    {
                        lorviDex.notify.NoticeDispatch.report(game, "Max item count of this type reached", 0);
                        return false;
                    }
                }
            }
            // New items go just before the fader, or at the end if there is none.
            java.util.List<lorviDex.strip3.StripControl<?>> items = stripModel.controls;
            int insertIndex = 0;
            // With controls [eq, fader, meter] the scan stops at index 1 and the new control goes
            // there, giving [eq, new, fader, meter].
            while (insertIndex < items.size())
            {
                if (items.get(insertIndex).channelConfig.id.equals("fader"))
                {
                    items.add(insertIndex, item);
                    // Both insert paths save the model and rebuild the editor before returning
                    // true.
                    stripModel.save();
                    editor.rebuild();
                    return true;
                }
                ++insertIndex;
            }
            items.add(item);
            stripModel.save();
            editor.rebuild();
            return true;
        }
    }


    /** One row in the strip editor. */
    public static final class StripItem extends lorviDex.lists.ListItem<lorviDex.widgets.Widget>
    {
        /**
         * Stays null when the control has neither settings items nor a custom editor;
         * layoutChildren checks for that.
         */
        private lorviDex.handlers.Handler<lorviDex.icons.IconView> settingsButton;
        private final lorviDex.tabs.DragHandle dragHandle = new lorviDex.tabs.DragHandle(game, 1);
        private final lorviDex.handlers.Handler<lorviDex.icons.IconView> removeButton;

        public StripItem(lorviDex.app.Context game, lorviDex.widgets.Widget view,
                         lorviDex.strip3.StripControl<?> item, lorviDex.strip3.StripList model,
                         lorviDex.ui3.ClickListener listener)
        {
            super(game, view);
            // The drag handle takes the background colour of the "button drag-handle" style.
            lorviDex.css.Stylesheet.Declaration handleStyle = sharedEffects.stylesheet.find("button drag-handle");
            dragHandle.setColor(lorviDex.util2.ColorUtils.parseColor(handleStyle.get("background-color")));
            addChild(dragHandle);

            // prepare runs before createSettings, and the menu items built here are reused by the
            // popup on every press of the gear.
            item.prepare();
            lorviDex.menu.ItemList menuItems = item.createSettings();
            // The gear is shown when the control has settings items or a custom editor id.
            boolean hasSettings = !menuItems.isEmpty() || item.getEditorId() != null;
            if (hasSettings)
            {
                settingsButton = new lorviDex.handlers.Handler<>(game, new lorviDex.icons.IconView(game, "gear"), 0);
                addChild(settingsButton);
                settingsButton.action = pointer ->
                {
                    // The editor id is read again on each press: a non-null id opens a full-page
                    // custom editor, otherwise the settings popup opens and its close calls the
                    // row listener so the editor rebuilds.
                    String editorId = item.getEditorId();
                    if (editorId != null)
                    {
                        lorviDex.layout9.CustomUiEditor editor = new lorviDex.layout9.CustomUiEditor((lorviDex.page.PageContext) game.pageContext, editorId);
                        game.openPage(editor);
                    }
                    else
                    {
                        lorviDex.popup.AbstractPopup menu = new ItemMenu(game, item, model, menuItems);
                        menu.setCloseListener(success -> listener.onClick(0));
                        menu.buildMenu();
                    }
                };
            }
            removeButton = new lorviDex.handlers.Handler<>(game, new lorviDex.icons.IconView(game, "trash"), 1);
            addChild(removeButton);
            removeButton.action = pointer ->
            {
                lorviDex.popup.Dialog dialog = new lorviDex.popup.Dialog(game);
                dialog.setLabelText("Remove item from channel strip?");
                dialog.setTitle("Remove item?");
                dialog.addButton("No", null);
                // Only Yes removes the control from the model and then calls the listener to
                // rebuild; No has no action.
                dialog.addButton("Yes", pointer2 ->
                {
                    model.removeControl(item);
                    listener.onClick(0);
                });
                dialog.buildMenu();
            };
        }

        @Override
        public final void layoutChildren()
        {
            float leftW = lorviDex.ui3.Metrics.scale * 60.0f;
            // The left slot is 60 scaled units but at most a fifth of the row; at scale 1 and
            // width 200 it is min(60, 40) = 40.
            float actualLeftW = Math.min(leftW, this.width * 0.2f);
            leftSlot.setBounds(x, y, actualLeftW, height);
            float contentX = x + actualLeftW + lorviDex.ui3.Metrics.gap;
            float btnW = lorviDex.ui3.Metrics.scale * 22.0f;
            float dragW = lorviDex.ui3.Metrics.scale * 15.0f;
            float handleW = lorviDex.ui3.Metrics.scale * 4.0f;
            // The view takes what is left after the left slot, gap, handle gap, drag handle and
            // two button widths; room for the gear is kept even when there is none.
            float viewW = width - actualLeftW - lorviDex.ui3.Metrics.gap - handleW - btnW - btnW - dragW;
            float dragH = dragHandle.getSize().y;
            view.setBounds(contentX, y, viewW, height);
            contentX += viewW;
            // The drag handle keeps its own height and is centred vertically in the row.
            dragHandle.setBounds(contentX, y + (height * 0.5f) - (dragH * 0.5f), dragW, dragH);
            contentX += dragW;
            removeButton.setBounds(contentX, y, btnW, height);
            contentX += btnW;
            if (settingsButton != null)
                settingsButton.setBounds(contentX + handleW, y, btnW, height);
        }
    }

    /** Setup popup for a strip item. */
    static final class ItemMenu extends lorviDex.popup.AbstractPopup
    {
        private final lorviDex.strip3.StripControl<?> item;
        private final lorviDex.strip3.StripList strip;
        private final lorviDex.mixer4.MixerFlowLayout handle;

        public ItemMenu(lorviDex.app.Context game, lorviDex.strip3.StripControl<?> item,
                        lorviDex.strip3.StripList strip, lorviDex.menu.ItemList extraItems)
        {
            super(game);
            this.item = item;
            this.strip = strip;
            strip.createFactory();
            // Look up the catalog entry with this item's id.
            lorviDex.strip.LayoutItem layoutItem = item.channelConfig;
            // If no control type has this id, the title falls back to the raw id.
            lorviDex.strip3.StripFactory.ControlInfo entry = null;
            String id = layoutItem.id;
            for (lorviDex.strip3.StripFactory.ControlInfo e : lorviDex.strip3.StripFactory.getControlTypes())
            {
                if (e.name.equals(id))
                {
                    entry = e;
                    break;
                }
            }
            setTitle("Setup: " + (entry != null ? entry.label : id));

            // The extra settings items passed in fill the popup's content area through this
            // layout.
            handle = new lorviDex.mixer4.MixerFlowLayout(game, extraItems);
            addChild(handle);
        }

        @Override
        public final void fillMenu(lorviDex.menu2.MenuItem menu)
        {
            // The only menu entry is Remove; menuItemSelected ignores the id, so selecting it
            // removes the control.
            menu.addItemWithId(0, "Remove", "trash", 0);
        }

        @Override
        public final void menuItemSelected(int id)
        {
            strip.removeControl(item);
            close();
        }

        @Override
        public final void notifyClosed(boolean actionPerformed)
        {
            // The control is refreshed on every close, whether or not an action was performed,
            // before the base popup is told.
            item.refresh();
            super.notifyClosed(actionPerformed);
        }

        @Override
        public final void layoutContent(float x, float y, float width, float height)
        {
            handle.setBounds(x, y, width, height);
        }
    }

}
