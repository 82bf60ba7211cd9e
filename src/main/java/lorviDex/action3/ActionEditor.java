/*
 * Edits one action inside a module's action set, or creates a new one when the path carries no
 * version. onEnter parses the path, resolves the module and set, and opens a session on the
 * selected processor. It then removes menu entries whose kind fits none of the set's allowed
 * types, loads or creates the action, and binds the shared properties into ActionPanel. A change
 * to filterValue reaches dataChanged, which swaps in a fresh parameter of the chosen type while
 * keeping its UUID. onExit copies the flags back and stores the action under that UUID, so it
 * relies on onEnter having set action, actionSet and items first.
 */
package lorviDex.action3;

import lorviDex.selector.DefaultSelector;
import lorviDex.app3.MainFrame;
import lorviDex.popup.PickerPopup;
import lorviDex.pages.ViewPage;
import lorviDex.app.Context;
import lorviDex.routing.RoutingHost;
import lorviDex.base.BaseWidget;
import lorviDex.choice.ChoiceOption;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonException;
import lorviDex.layer.Coordinates;
import lorviDex.module.ActionItems;
import lorviDex.module.ModuleEntry;
import lorviDex.layers.LayerRegistry;
import lorviDex.menu.MenuItem;
import lorviDex.menu.MenuList;
import lorviDex.actions2.ActionSet;
import lorviDex.data.DataAdapter;
import lorviDex.groups.Group;
import lorviDex.layer.Markers;
import lorviDex.layer.Parameter2;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.DockLayout;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.popup.AbstractPopup;
import lorviDex.tabs.LabeledWidget;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;
import lorviDex.nodes.PatchNode;
import lorviDex.labels.LabelWidget;
import lorviDex.mix2.MixContext;
import lorviDex.page.PageContext;

import java.util.ArrayList;
import java.util.List;

public final class ActionEditor extends ViewPage implements DataListener {

    // Data
    private final Property<String> filterValue;
    private final Property<Boolean> invertFlag;
    private final Property<Boolean> enabledFlag;
    private final Property<Integer> feedbackMode;

    private Coordinates actionKey;
    private String actionPath;
    private Parameter2 action;
    private LayerRegistry actionSet;

    @Markers.Scaled private int[] actionIndexes;
    @MenuItem.TypeCode private int[] actionTypes;

    private ActionItems items;

    // Widgets
    private ActionPanel actionPanel;

    /**
     * The four properties are created once here rather than in onEnter, so the same instances are
     * re-bound to the reused panel on every entry.
     */
    public ActionEditor(PageContext context, String actionPath) {
        super(context, 34);

        this.filterValue = DataAdapter.named("");
        this.invertFlag = DataAdapter.ofValue(Boolean.FALSE);
        this.enabledFlag = DataAdapter.ofValue(Boolean.TRUE);
        this.feedbackMode = DataAdapter.ofValue(0);

        this.actionPath = actionPath;
    }

    @Override
    public final void onEnter() {

        // Each failed lookup below closes the page and returns before any content is set.
        try {
            actionKey = new Coordinates(actionPath);
        }
        catch (DevsonException e) {
            context.close();
            return;
        }

        final ModuleEntry module;
        if ((module = ((MainFrame) service).moduleRegistry.findModule(actionKey.group)) == null) {
            context.close();
            return;
        }

        final ActionSet set;
        if ((set = module.getSet(actionKey.name)) == null) {
            context.close();
            return;
        }
        actionIndexes = set.sizes;
        actionTypes = set.extras;
        items = set.items;

        final MixContext mixContext = module.getContext();
        actionSet = ((RoutingHost) host).selectedProcessor.createSession(mixContext);

        // The session's menu list is edited in place below, and the same list later becomes the
        // type selector's choices.
        MenuList actions = actionSet.getMenus();

        // Drop menu entries whose kind fits none of the allowed types
        final int[] types = actionTypes;
        final List<MenuItem> unmatched = new ArrayList<>();
        // A type of 0 accepts kinds 3, 2 and 0; types 3 and 2 also accept kind 0; any type accepts
        // its own kind. For example, with types {2} and kinds {0, 1, 2}, kinds 0 and 2 stay and
        // kind 1 is dropped.
        for (final MenuItem i : actions) {
            boolean match = false;
            for (final int t : types) {
                if (t == 0) {
                    if (i.kind == 3 ||
                        i.kind == 2 ||
                        i.kind == 0) {
                        match = true;
                        break;
                    }
                } else if ((t == 3 ||
                            t == 2) &&
                        i.kind == 0) {
                    match = true;
                    break;
                } else
                if (i.kind == t) {
                    match = true;
                    break;
                }
            }
            if (!match) {
                unmatched.add(i);
            }
        }
        // Removal waits for this second loop so that the list is not changed while the first loop
        // is still iterating over it.
        for (final MenuItem i : unmatched) {
            actions.remove(i);
        }

        // A non-empty version names an existing action to edit; an empty one means a new action is
        // being created.
        if (!actionKey.version.isEmpty()) {

            context.setTitle("Edit Action");

            action = set.items.find(actionKey.version);
            if (action == null) {
                context.close();
                return;
            }

            filterValue.setValue(action.getKey(), this);
            invertFlag.setValue(action.isInvertOutput(), this);
            feedbackMode.setValue(action.getBoolMode(), this);
            enabledFlag.setValue(action.enabled.getValue(), this);
        }
        else {
            // Creation is refused when one more item would exceed the set's priority value; for
            // example, with 4 items and a priority of 4, 5 > 4 closes the page.
            if (set.items.size() + 1 > set.priority) {
                context.close();
                return;
            }

            context.setTitle("New Action");

            // Default action to create
            String actionName = null;
            // The default is the first remaining entry, unless an entry keyed "currentChannel"
            // exists, in which case that entry wins.
            if (actions.size() != 0) {
                actionName = actions.get(0).key;
                for (MenuItem item : actions) {
                    if (item.key.equals("currentChannel")) {
                        actionName = item.key;
                        break;
                    }
                }
            }

            if (actionName == null) {
                context.close();
                return;
            }

            action = actionSet.get(actionName);
            if (action == null) {
                context.close();
                return;
            }

            filterValue.setValue(action.getKey(), this);
            // The new action is added to the set right away, and its UUID becomes the key's
            // version. The rebuilt actionPath stored by saveState therefore points at this action,
            // and a later entry takes the edit branch instead of creating another one.
            set.items.addItem(action);

            actionKey.version = action.getUuid();
            actionPath = actionKey.toPath();
        }

        // Very first time onEnter is called
        if (actionPanel == null) {
            actionPanel = new ActionPanel(context);
        }
        // Added on every entry; onExit clears the listeners again, which keeps registrations from
        // piling up across re-entries.
        filterValue.addListener(this);
        actionPanel.setData(filterValue, actions, invertFlag, enabledFlag, feedbackMode);

        // Must follow setData, because the editor reads the types passed here while the panel's
        // selectors depend on the data bound above.
        actionPanel.loadActions(action, actionIndexes);
        context.setContent(actionPanel);
    }

    @Override
    public final void onExit() {
        // actionKey stays null when path parsing failed, and actionPanel stays null when no panel
        // was ever built; in either case nothing is written back.
        if (actionPanel != null && actionKey != null) {
            actionPanel.dispose();

            action.setInvertOutput(invertFlag.getValue());
            action.setBoolMode(feedbackMode.getValue());
            action.enabled.setValue(enabledFlag.getValue(), this);

            // Unregister listener
            filterValue.clearListeners();

            // Keyed by UUID, so an action replaced in dataChanged overwrites the same entry
            // instead of adding a second one.
            items.put(action.getUuid(), action);
        }
    }

    @Override
    public final void saveState(DevsonObject o) {
        o.putString("actionPath", actionPath);
    }

    @Override
    public final int getTabArea() { return 0; }

    /**
     * Called when filterValue changes. The new key selects a fresh parameter from the session,
     * which takes over the current action's UUID so it keeps the same identity in items, and the
     * value editor is then reloaded for it.
     */
    @Override
    public final void dataChanged(Object value, Object s) {
        // value == path key
        String key = (String) value;
        Parameter2 a = actionSet.get(key);
        a.copyUuid(action);
        action = a;
        actionPanel.loadActions(action, actionIndexes);
    }

    /**
     * Widget that edits an action: active flag, type, invert, feedback mode and parameters
     */
    static final class ActionPanel extends BaseWidget {

        final BindableButton activeToggle;

        private final TextLabel typeLabel;

        final DefaultSelector typeSelector;

        final BindableButton invertToggle;

        private final TextLabel feedbackLabel;

        final DefaultSelector feedbackSelector;

        private final LabelWidget pathView;

        private final PatchNode valueEditor;

        MenuList.MenuValues actionValues;

        MenuList actionList;

        public ActionPanel(Context context) {
            super(context);

            activeToggle = new BindableButton(game, "Active");
            typeLabel = new TextLabel(game, "Action type");
            // Overrides the option dialog with a grouped picker. The callback maps the picked item
            // back to its index in actionList and pushes that index through actionValues; it
            // returns false when the item is not in the list.
            typeSelector = new DefaultSelector(game) {
                @Override
                public final void showOptionsDialog(int preselectIndex) {
                    java.util.List<MenuItem> items = actionList.toList();
                    PickerPopup<MenuItem, Group> g = new PickerPopup<>(ActionPanel.this.game, items, (group, arg)-> {
                        MenuItem item = (MenuItem) arg;
                        int i;
                        if ((i = actionList.indexOf(item)) >= 0) {
                            actionValues.onIndexChanged(i, ActionPanel.this);
                            return true;
                        }
                        return false;
                    });
                    AbstractPopup p = g;
                    // Items are matched by identity. The labelled break stops both loops at the
                    // first match, selecting that group and then its row.
                    MenuItem item = actionList.get(preselectIndex);
                    // Preselect the group and row that hold the current item
                    groups:
                    for (int gi = 0; gi < g.groups.size(); gi++) {
                        final Group group = (Group) g.groups.get(gi);
                        for (int ii = 0; ii < group.items.size(); ii++) {
                            if (group.items.get(ii) == item) {
                                g.selectedGroup.setValue(Integer.valueOf(gi), g);
                                g.itemList.select(ii);
                                break groups;
                            }
                        }
                    }
                    p.setTitle("Action type");
                    p.buildMenu();
                }
            };
            invertToggle = new BindableButton(game, "Invert");
            feedbackLabel = new TextLabel(game, "Feedback mode");
            feedbackSelector = new DefaultSelector(game, "Feedback mode");
            pathView = new LabelWidget(game);
            valueEditor = new PatchNode(game);

            addChild(pathView);
            addChild(activeToggle);
            addChild(typeLabel);
            addChild(typeSelector);
            addChild(invertToggle);
            addChild(feedbackSelector);
            addChild(feedbackLabel);
            addChild(valueEditor);
        }

        /**
         * Each choice carries its position as its value, so selector indexes line up with
         * actionValues.items. The mode property is paired with four fixed labels.
         */
        final void setData(Property<String> filter, MenuList menus, Property<Boolean> invert,
                           Property<Boolean> enabled, Property<Integer> mode) {
            actionList = menus;
            actionValues = new MenuList.MenuValues(menus, filter);

            final ChoiceOption[] options = new ChoiceOption[actionValues.items.size()];
            for (int i = 0; i < actionValues.items.size(); i++) {
                options[i] = ChoiceOption.of(actionValues.items.get(i).label, i);
            }
            typeSelector.setValues(actionValues, options);
            activeToggle.bindValue(enabled);
            invertToggle.bindValue(invert);
            feedbackSelector.setSelectionWithOptions(mode, new String[]{"Any", "Only on", "Only off", "Never"});
        }

        /**
         * Disposes the previous editor content before loading the new action. The feedback label
         * becomes visible only if some entry of types equals 1, and drawContent uses that
         * visibility to decide whether the feedback column appears.
         */
        public final void loadActions(Parameter2 action, @Markers.Scaled int[] types) {

            valueEditor.dispose();
            valueEditor.loadPatch(action, types);

            boolean fb = false;
            feedbackLabel.setVisible(false);
            for (final int t : types) {
                if (t == 1) {
                    fb = true;
                    break;
                }
            }
            if (fb) {
                feedbackLabel.setVisible(true);
            }
        }

        /**
         * Rebuilds the layout on every draw: a label row and a control row go in a flex wrapper
         * docked at the top, and the value editor fills the centre. The feedback label and
         * selector are added on the same condition, so the two rows keep matching columns.
         */
        @Override
        public final void drawContent() {

            final float p = Metrics.padding;

            final DockLayout centered = new DockLayout(Metrics.padding);

            final LinearLayout wrap = new FlexLayout(0, 0f);
            wrap.crossSizeMode = 1;

            // Label row
            final LinearLayout labelRow = new RowLayout(2, Metrics.rowHeight);
            labelRow.crossSizeMode = 1;

            labelRow.addChild(new LabeledWidget(game, activeToggle));
            labelRow.addChild(typeLabel);
            labelRow.addChild(new LabeledWidget(game, invertToggle));
            if (feedbackLabel.isVisible()) {
                labelRow.addChild(feedbackLabel);
            }
            labelRow.getLayout();
            wrap.addChild(labelRow);

            // Control row
            final LinearLayout controlRow = new RowLayout(2, Metrics.rowHeight);
            labelRow.crossSizeMode = 1;

            controlRow.addChild(activeToggle);
            controlRow.addChild(typeSelector);
            controlRow.addChild(invertToggle);
            if (feedbackLabel.isVisible()) {
                controlRow.addChild(feedbackSelector);
            }
            controlRow.getLayout();
            wrap.addChild(controlRow);

            wrap.getLayout();

            centered.setTopChild(wrap);
            centered.centerChild = valueEditor;
            centered.getLayout();
            // The width and height are reduced by twice the padding, one padding for each side.
            centered.setBounds(x, y, width - p * 2f, height - p * 2f);
            pathView.setContent(wrap);
        }
    }
}
