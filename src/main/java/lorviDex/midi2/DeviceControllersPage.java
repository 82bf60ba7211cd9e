/*
 * Lists the MIDI controller definitions of one device, looked up by id. The left side holds an add
 * button, a bindable button and the table; the right side shows an actions view for the selected
 * controller. Two properties are shared. selectedIndex is watched by ControllerSelectionListener,
 * which swaps the right panel, and by the table, which highlights the matching row. learnMode is
 * bound to the button and watched by the page, which sets or clears every control's mapper so
 * onUpdate can select the control that fired. saveState and restoreState carry sort, selection and
 * device id. Reset and delete change the group and then rebuild through onHide followed by onShow.
 */
package lorviDex.midi2;

import lorviDex.actions.ActionsView;
import lorviDex.data.DataAdapter;
import lorviDex.app3.MainFrame;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.Button;
import lorviDex.util.ByteStrings;
import lorviDex.rowviews.ActionPanel;
import lorviDex.choice.ChoiceOption;
import lorviDex.control3.Control;
import lorviDex.control3.ControlCallback;
import lorviDex.control3.ControlList;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.devices.ControlGroup;
import lorviDex.devices.DeviceManager;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.DeviceController;
import lorviDex.icons.Icons;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.StackLayout;
import lorviDex.format.ChannelMap;
import lorviDex.menu2.MenuItem;
import lorviDex.mix2.MixService;
import lorviDex.navigation.Navigation;
import lorviDex.notify.NoticeDispatch;
import lorviDex.pages.ViewPage;
import lorviDex.page.PageContext;
import lorviDex.panel.EmptyPanel;
import lorviDex.popup.Dialog;
import lorviDex.popup.ListPopup;
import lorviDex.rows.Row;
import lorviDex.rows.RowList;
import lorviDex.rows.RowListener;
import lorviDex.app.Context;
import lorviDex.table.Column;
import lorviDex.table.DataTable;
import lorviDex.table.ItemListener;
import lorviDex.table.SortState;
import lorviDex.table.TableView;
import lorviDex.task.DeferredAction;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;
import lorviDex.base.BaseWidget;

import java.io.IOException;
import java.util.List;

public final class DeviceControllersPage extends ViewPage implements ItemListener, DataListener, ControlCallback {
    /**
     * Built on the first onShow and disposed in onHide, but never set to null, so the same widget
     * is reused on later shows.
     */
    ControllerTable controllerTable;

    /**
     * May be replaced by the "devId" value in restoreState. If it is null, onShow closes the page.
     */
    private String deviceId;
    private DeviceController device;
    /**
     * Set to the device's settings on every show. setLearnMode and the menu handlers read it.
     */
    ControlGroup controllers;

    /**
     * Applied to the table only when the table is first built.
     */
    private SortState sortState;
    /**
     * Position of the selected controller in controllers.controls. Changes with a null source are
     * ignored by ControllerSelectionListener.
     */
    private final Property<Integer> selectedIndex = DataAdapter.ofValue(0);
    private final Property<Boolean> learnMode = DataAdapter.ofValue(false);

    public DeviceControllersPage(PageContext ctx, String deviceId) {
        super(ctx, 36);

        this.deviceId = deviceId;

        // Both listeners are attached once here, so they live as long as the page.
        selectedIndex.addListener(new ControllerSelectionListener());
        learnMode.addListener(this);
    }

    @Override
    public final boolean canGoBack() {
        // Saves on every back attempt. A failed save is ignored and the base class still decides.
        try {
            Navigation.save(context, (MixService) service);
        } catch (IOException ignored) {
        }

        return super.canGoBack();
    }

    @Override
    public final void restoreState(DevsonObject data) {
        super.restoreState(data);

        // Keys are removed as they are read. Missing values default to column 0 and ascending.
        int sortColumn = data.removeInt("sortId", 0);
        Object sortAsc = data.getAs("sortAsc", Boolean.TRUE, Boolean.class);
        // getAs leaves the key in place, so it is removed explicitly.
        data.values.remove("sortAsc");
        sortState = new SortState(sortColumn, (Boolean) sortAsc);

        // Restored with a null source, so no actions panel is built yet; the notify in onShow does
        // that. The default keeps the current value.
        selectedIndex.setValue(data.removeInt("selCntrl", selectedIndex.getValue()), null);
        deviceId = data.removeString("devId", deviceId);
    }


    @Override
    public final void onShow() {
        MainFrame mainFrame = (MainFrame) service;
        DeviceManager manager = mainFrame.midiDriver;
        if (deviceId == null) {
            context.close();
            return;
        }

        // An unknown device id closes the page before the title or table are touched.
        device = manager.findDevice(deviceId);
        if (device == null) {
            context.close();
            return;
        }

        context.setTitle(device.name);
        context.setSubtitle("Midi Controllers");

        controllers = device.settings;

        // Sort state is copied only when the table is created, so later shows keep the table's own
        // sort.
        if (controllerTable == null) {
            controllerTable = new ControllerTable(context, selectedIndex, this, new AddControllerMenu(), learnMode);

            if (sortState != null) {
                DataTable table = controllerTable.table;
                table.sortColumn = sortState.column;
                table.sortAscending = sortState.ascending;
            }
        }

        // Rows are rebuilt from the current controls on every show.
        controllerTable.setControllers(controllers.controls);
        // Re-announces the current selection with the page as source, so
        // ControllerSelectionListener builds the actions panel for a restored index.
        selectedIndex.notifyListeners(this);

        context.setContent(controllerTable);
    }

    @Override
    public final void onHide() {
        // The table is null when onShow closed early, and then there is nothing to dispose and no
        // mapper to clear.
        if (controllerTable == null) {
            return;
        }

        controllerTable.dispose();
        // Clears each control's mapper, so control events stop reaching onUpdate while the page is
        // hidden.
        setLearnMode(false);
    }

    @Override
    public final void saveState(DevsonObject data) {
        // Sort keys are written only once a table exists; otherwise restoreState falls back to its
        // defaults.
        if (controllerTable != null) {
            DataTable table = controllerTable.table;
            SortState state = new SortState(table.sortColumn, table.sortAscending);
            data.putInt("sortId", state.column);
            data.putBoolean("sortAsc", state.ascending);
        }

        data.putInt("selCntrl", selectedIndex.getValue());
        data.putString("devId", deviceId);
    }

    @Override
    public final boolean onCommand(int itemId) {
        switch (itemId) {
            case 17:
                Dialog dialog = new Dialog(context);
                dialog.setTitle("Remove all definitions?");
                dialog.setLabelText("Do you want to remove all existing definitions from this device?");
                dialog.addButton("Yes", (which) -> {
                    // After the reset, each remaining control resends its state. onHide and onShow
                    // then rebuild the table and drop learn mode.
                    controllers.reset();

                    for (Control control : controllers.controls) {
                        control.resendAll();
                    }

                    onHide();
                    onShow();
                });
                dialog.addButton("No", null);
                dialog.buildMenu();
                return true;
        }
        return false;
    }

    @Override
    public final void buildMenu(MenuItem root) {
        root.addItemWithId(17, "Reset", "undo", 0);
    }

    @Override
    public final void showRowMenu(int row, Object data) {
        Row<ChoiceOption<Control>> rowData = (Row<ChoiceOption<Control>>) data;

        // index is the row's position in controls when the rows were built; label holds the
        // Control itself.
        int index = rowData.value.index;
        Control data1 = (Control) rowData.value.label;
        // A disabled controller only gets a notice.
        if (!data1.isEnabled()) {
            NoticeDispatch.report(context, "This controller has no options", 0);
            return;
        }

        // A controller with a uid goes straight to the edit page without the action menu.
        if (data1.getUid() != null) {
            editController(index);
            return;
        }

        ListPopup popup = new ListPopup(context);
        popup.setTitle(data1.name);
        // Item order sets the ids ControllerActionMenu receives: 0 Duplicate, 1 Edit, 2 Delete.
        popup.setItems(new String[]{"Duplicate", "Edit", "Delete"}, new ControllerActionMenu(index));
        popup.buildMenu();
    }

    @Override
    public final void onItemChanged(int row, int col, Object data) {
        Row<ChoiceOption<Control>> rowData = (Row<ChoiceOption<Control>>) data;
    }

    @Override
    public final void onItemClick(int row, Object data) {
        Row<ChoiceOption<Control>> rowData = (Row<ChoiceOption<Control>>) data;
        // Uses the page as a non-null source, so the right panel switches to this controller.
        selectedIndex.setValue(rowData.value.index, this);
    }

    @Override
    public final void onUpdate(Control event) {
        List<Control> controls = controllers.controls;
        for (int i = 0; i < controls.size(); i++) {
            Control control = controls.get(i);

            if (control.equals(event)) {
                selectedIndex.setValue(i, this);
                return;
            }
        }
    }

    private void editController(int index) {
        int selected = selectedIndex.getValue();
        // Setting only on change avoids an extra notification and panel rebuild.
        if (selected != index) {
            selectedIndex.setValue(index, this);
        }

        // screen is cast to PageContext, and the edit page gets the device id and the controller
        // position.
        ControllerEditPage editPage = new ControllerEditPage((PageContext) screen, device.id, index);
        context.showPage(editPage);
    }

    private void setLearnMode(Boolean learning) {
        // true makes the page every control's mapper, and false clears it. A null argument fails
        // on unboxing.
        ControlCallback mapper = (learning ? this : null);
        for (Control control : controllers.controls) {
            control.mapper = mapper;
        }
    }

    @Override
    public final void dataChanged(Object newValue, Object source) {
        setLearnMode((Boolean) newValue);
    }

    /**
     * Table widget whose left column stacks the two buttons above the table, with an actions label
     * and swappable panel on the right. It listens to row action panels and to selectedIndex.
     */
    static final class ControllerTable extends BaseWidget implements RowListener, DataListener {
        /**
         * Starts as an EmptyPanel and is replaced by an ActionsView each time showControllerPanel
         * runs.
         */
        private Widget selectedPanel;
        private final TextLabel actionsLabel = new TextLabel(game, "Actions");

        final TableView<Row<ChoiceOption<Control>>> table = new TableView<>(game);
        private final ItemListener<Row<ChoiceOption<Control>>> listener;

        private final Button addButton = new Button(game, "Add Controller", 0);
        private final BindableButton searchBox = new BindableButton(game, "Find controller");

        private final Property<Integer> selectedIndex;

        ControllerTable(Context context, Property<Integer> selectedIndex, DeviceControllersPage colorPopup, AddControllerMenu addListener, Property<Boolean> learnMode) {
            super(context);
            // Each row has a single "..." action. Its pick reaches onItemChanged here and is
            // forwarded to the page's showRowMenu.
            MenuItem[] rowActions = { new MenuItem(0, "...", Icons.MORE, 0) };

            table.setColumns(
                new Column("Name", true, 0.35f),
                new Column("Type", true, 0.18f),
                new Column("Chn | Val", true, 0.15f),
                ActionPanel.createActionsColumn(rowActions, 0.15f)
            );
            table.setRowHeight(Metrics.rowHeight);

            // The page takes both plain row clicks and the forwarded row menus.
            this.listener = colorPopup;
            table.rowFactory = (ctx, pos, name) -> {
                ActionPanel panel = new ActionPanel<>(ctx, pos, name, rowActions);
                panel.listener = this;
                return panel;
            };
            table.itemListener = colorPopup;
            this.selectedIndex = selectedIndex;

            selectedPanel = new EmptyPanel(context);
            addButton.clickListener = addListener;

            // Pressing the button toggles learnMode, which the page turns into mapper changes.
            searchBox.bindValue(learnMode);

            addChild(actionsLabel);
            addChild(searchBox);
            addChild(table);
            addChild(addButton);
        }

        public final void setControllers(ControlList controllers) {
            RowList<ChoiceOption<Control>> rows = new RowList<>();

            int index = 0;
            for (Control controller : controllers) {
                String[] data = new String[4];
                data[0] = controller.name;

                // The event-type options and ChannelMap are rebuilt for each controller. The type
                // cell falls back to "N/A" when toIndex returns -1.
                ChoiceOption<?>[] channels = Control.getEventTypeOptions();
                ChannelMap channelMap = new ChannelMap();
                channelMap.setChannels(channels);

                int typeIndex = channelMap.toIndex(controller.getEventType());
                if (typeIndex == -1) {
                    data[1] = "N/A";
                } else {
                    data[1] = (String) channels[typeIndex].label;
                }

                // With valueSource 1, the channel is shown one-based together with formatted
                // paramA, so channel 0 appears as "1 | " followed by the formatted byte. Other
                // sources show the stored channel unchanged.
                if (controller.valueSource == 1) {
                    data[2] = String.valueOf(controller.channel + 1) + " | "
                            + ByteStrings.format((byte) controller.paramA);
                } else {
                    data[2] = String.valueOf(controller.channel);
                }
                // ChoiceOption pairs each control with its list position, and every index-based
                // handler uses that position.
                rows.addRow(ChoiceOption.of(controller, index++), data);
            }
            table.setModel(rows);

            // A row counts as selected when its stored position equals the property value.
            table.bindSelection(selectedIndex, (row, data) -> row.value.index == (int) data);
            selectedIndex.addListener(this);
        }

        @Override
        public final void dispose() {
            super.dispose();
            // Detaches from selectedIndex so a disposed table no longer reacts to selection
            // changes.
            selectedIndex.removeListener(this);
        }

        @Override
        public void layoutChildren() {
            DockLayout layout = new DockLayout(Metrics.gap);
            {
                DockLayout leftPanel = new DockLayout(Metrics.gap * 4);

                StackLayout buttonBar = new StackLayout(1);
                buttonBar.gap = Metrics.gap;
                buttonBar.addChild(addButton, 1.0f);
                buttonBar.addChild(searchBox, 1.0f);
                leftPanel.setTopChild(buttonBar.build());
                leftPanel.centerChild = table;

                leftPanel.getLayout();
                // The left panel is capped at the smaller of 500 units and half the width. For
                // example, width 800 with a unit of 1 gives 400.
                leftPanel.setWidth(Math.min(500 * Metrics.unit, width * 0.5f));
                layout.setLeftChild(leftPanel.getLayout());

                DockLayout rightPanel = new DockLayout(Metrics.gap);
                rightPanel.setTopChild(actionsLabel);
                rightPanel.centerChild = selectedPanel;
                layout.centerChild = rightPanel.getLayout();
            }
            layout.getLayout();

            layout.setBounds(x, y, width, height);
            // Re-applies the highlight after each layout pass.
            refreshSelection(selectedIndex.getValue());
        }

        private void refreshSelection(Integer selected) {
            table.selectWhere((row) -> row.value.index == selected);
        }

        @Override
        public final void dataChanged(Object newValue, Object source) {
            refreshSelection((Integer) newValue);
        }

        @Override
        public final void onItemChanged(int pos, Object data) {
            Row<ChoiceOption<Control>> row = (Row<ChoiceOption<Control>>) data;
            listener.showRowMenu(pos, row);
        }

        final void showControllerPanel(Control control) {

            // swap in the actions view for the control on a deferred run
            DeferredAction action = new DeferredAction(() -> {
                Widget actionsView = new ActionsView(game, control);
                // The old panel is disposed, reset and removed from children before the new view
                // is added.
                selectedPanel.dispose();
                selectedPanel.resetState();
                children.remove(selectedPanel);

                // The new view takes the old panel's bounds only if that panel had been laid out;
                // otherwise the next layout pass sizes it.
                if (selectedPanel.width > 0) {
                    actionsView.setBounds(selectedPanel.x, selectedPanel.y, selectedPanel.width, selectedPanel.height);
                }
                children.add(actionsView);
                // layoutChildren places whatever selectedPanel refers to, so the new view is laid
                // out from then on.
                selectedPanel = actionsView;
            });
            action.schedule();
        }
    }

    final class ControllerSelectionListener implements DataListener {
        @Override
        public final void dataChanged(Object newValue, Object source) {
            Integer selected = (Integer) newValue;
            // Null-source changes, such as the one from restoreState, leave the panel unchanged.
            if (source == null) {
                return;
            }

            Control control = controllers.getControl(selected);
            // When getControl returns null, the current panel stays.
            if (control == null) {
                return;
            }

            controllerTable.showControllerPanel(control);
        }
    }

    final class AddControllerMenu implements ClickListener {

        @Override
        public final void onClick(int index) {
            // Only index 0 is handled; any other index does nothing.
            switch (index) {
                case 0:
                    ListPopup popup = new ListPopup(context);
                    popup.setTitle("New controller");
                    // Each choice asks the group for its next fader, rotary or button, reads that
                    // control's id as an Integer, and opens the edit page with it.
                    popup.setItems(new String[]{"Fader", "Rotary", "Button"}, (itemId) -> {
                        if (itemId == 0) {
                            int id = (Integer) controllers.nextFader().getId();
                            context.showPage(new ControllerEditPage((PageContext) screen, device.id, id));
                        } else if (itemId == 1) {
                            int nextSlot = (Integer) controllers.nextRotary().getId();
                            context.showPage(new ControllerEditPage((PageContext) screen, device.id, nextSlot));
                        } else if (itemId == 2) {
                            int nextSlot = (Integer) controllers.nextButton().getId();
                            context.showPage(new ControllerEditPage((PageContext) screen, device.id, nextSlot));
                        }
                    });

                    popup.buildMenu();
                    break;
            }
        }
    }

    final class ControllerActionMenu implements ClickListener {
        private final int index;

        ControllerActionMenu(int index) {
            this.index = index;
        }

        @Override
        public final void onClick(int actionId) {
            switch (actionId) {
                case 0:
                    // The id of the control returned by slot(index) is passed on to
                    // editController.
                    int controllerId = (Integer) controllers.slot(index).getId();
                    editController(controllerId);
                    break;
                case 1:
                    editController(index);
                    break;
                case 2:
                    // delete controller
                    Control control = controllers.getControl(index);
                    Dialog dialog = new Dialog(context, "Delete " + control.name + "?");
                    dialog.setTitle("Delete controller?");
                    dialog.addButton("Yes", (which) -> {
                        // The controller is removed, then the table is rebuilt. If the deleted row
                        // was selected, the selection falls back to 0 with this menu as a non-null
                        // source, so the first controller's panel is shown.
                        controllers.removeControl(index).getId();
                        onHide();
                        onShow();

                        int topIndex = selectedIndex.getValue();
                        if (topIndex == index) {
                            selectedIndex.setValue(0, this);
                        }
                    });
                    // No closes the dialog with an empty handler.
                    dialog.addButton("No", (which) -> {
                    });
                    dialog.buildMenu();
                    break;
            }
        }
    }
}
