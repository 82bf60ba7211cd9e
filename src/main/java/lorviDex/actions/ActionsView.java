/*
 * Editor view of a host's action sets, drawn as a diagram inside a scroll pane under a header
 * frame. The host's name sits on the left, one ActionRow per set sits on the right, and a
 * connector line joins the name to each row. Each row builds a tree of ActionButtons, with nested
 * sets for actions that have their own, plus Add and Paste entries. Clicks and long clicks travel
 * from button to row to this view as an ItemRef. This view then opens the action editor, pastes
 * from the shared cache entry "action", or runs the long-press menu, and afterwards rebuilds
 * everything through reloadItems.
 */
package lorviDex.actions;

import lorviDex.action3.ActionEditor;
import lorviDex.app.Context;
import lorviDex.button.LabelButton;
import lorviDex.connector.ConnectorLine;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.ItemClickListener;
import lorviDex.ui3.ItemLongClickListener;
import lorviDex.ui3.LongClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.task.DeferredAction;
import lorviDex.geom.Vec2;
import lorviDex.util.TreeNode;
import lorviDex.host.ActionHost;
import lorviDex.pad.IndicatorWidget;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.AlignBox;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.SplitLayout;
import lorviDex.menu2.MenuItem;
import lorviDex.menu2.MenuPopup;
import lorviDex.layer.Coordinates;
import lorviDex.layer.Parameter2;
import lorviDex.page.PageContext;
import lorviDex.layers.LayerRegistry;
import lorviDex.all.GroupBatch;
import lorviDex.toggle.ToggleRow;
import lorviDex.scroll.ScrollPane;
import lorviDex.devson.DevsonObject;
import lorviDex.actions2.ActionSet;
import lorviDex.widget2.LayoutItem;
import lorviDex.state.NamedValue;
import lorviDex.label2.TextLabel;
import lorviDex.theme.Color2;
import lorviDex.icons.Icons;
import lorviDex.lists.TreeDiagramView;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.util.Pair;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

public final class ActionsView extends BaseWidget implements ItemClickListener, ItemLongClickListener {
  private final TextLabel rootLayer;
  public final List<ActionRow> items = new ArrayList<>();
  private final ScrollPane scroller = new ScrollPane(game);
  /**
   * Holds connector lines only; layoutChildren gives each one the view's full bounds.
   */
  private final List<Widget> widgets = new ArrayList<>();
  private final ActionHost project;
  /**
   * Shared cache used as a clipboard: Copy stores the action under "action" and Paste reads it
   * back. Rows offer Paste only while that key matches.
   */
  private final NamedValue settings;
  private final LabelWidget headerWidget = new LabelWidget(game);

  /**
   * If set, this listener is told onClick(-1) after each reload.
   */
  public ClickListener listener;

  /**
   * The actions of a slot owner (e.g. a MIDI controller's control), shown as those of the host
   * with the owner's uuid as its id, its name and its action slots.
   */
  public ActionsView(Context context, lorviDex.binding.SlotOwner owner) {
    this(context, new ActionHost() {
      @Override
      public String getId() {
        return owner.getUuid();
      }

      @Override
      public String getName() {
        return owner.getName();
      }

      @Override
      public List<lorviDex.actions2.ActionSet> getActionSets() {
        return owner.getActionSlots();
      }
    });
  }

  public ActionsView(Context context, ActionHost host) {
    super(context);
    settings = new Grouper(context).mainFrame.getCache();
    project = host;
    rootLayer = new TextLabel(context, host.getName());
    scroller.minSize = new Vec2(150f, 150f);

    rootLayer.setTextColor(Color2.highlight);
    // Fills the scroller with the name and rows before the scroller itself is attached as a child.
    rebuildItems();

    addChild(headerWidget);
    addChild(scroller);
  }

  private void rebuildItems() {
    // Items and connectors are cleared here; reloadItems also clears the scroller first.
    items.clear();
    widgets.clear();

    // One row per action set, in the host's order; an empty list leaves only the name in the
    // scroller.
    for (ActionSet set : project.getActionSets()) {
      ActionRow row = new ActionRow(game, project, set, settings);
      items.add(row);
    }

    // The name is added first, then each row followed by its connector, which joins the name to
    // that row.
    scroller.addChild(rootLayer);
    for (ActionRow row : items) {
      scroller.addChild(row);
      ConnectorLine connector = new ConnectorLine(game,
          new Pair<>(rootLayer, row));
      widgets.add(connector);

      scroller.addChild(connector);
    }

    // Rows report their clicks to this view, and each row is in turn the listener of its own
    // buttons.
    setClickListeners(this);
    setLongClickListeners(this);
  }

  private void reloadItems() {
    // The rebuild runs through a scheduled DeferredAction rather than inline. The scroll offset is
    // saved before clearing and restored after layout, so the list keeps its position.
    new DeferredAction(() -> {
      Vec2 scroll = scroller.getScroll();
      scroller.clear();
      rebuildItems();
      layoutChildren();
      scroller.setScroll(scroll);
      if (listener != null) {
        listener.onClick(-1);
      }
    }).schedule();
  }

  // -1: add a new action, 0: edit an action, -2: paste the copied action
  private void handleAction(int code, ItemRef ref) {
    // Codes -1 and 0 both open the ActionEditor on a path built from the host id, the set key and
    // an action id. That id is empty for a new action and the action's uuid for an edit.
    if (code == -1) {
      Coordinates coordinates = new Coordinates(
        ref.project.getId(), ref.item.key, "");

      PageContext pages = new Grouper(game).pageContext;
      ActionEditor editor = new ActionEditor(pages, coordinates.toPath());
      game.start(editor);

      return;
    }

    if (code == 0) {
      Coordinates coordinates = new Coordinates(
        ref.project.getId(), ref.item.key, ref.action.getUuid());

      PageContext pages = new Grouper(game).pageContext;
      ActionEditor editor = new ActionEditor(pages, coordinates.toPath());
      game.start(editor);
      return;
    }

    // Any code other than -1, 0 and -2 falls through and does nothing.
    if (code == -2) {
      // Paste turns the clipboard action into settings and makes a new item from their "key". A
      // key the registry does not know ends the paste with nothing added.
      LayerRegistry registry = new Grouper(game).mainFrame.attachSelf();

      DevsonObject data = ((Parameter2) settings.get("action")).toSettings();
      Parameter2 pasted = registry.createItem(data.getString("key", null));
      if (pasted == null) {
        return;
      }

      // The new item takes the stored settings and then has its uuid reset. Only after that is it
      // appended to the end of the set and the view rebuilt.
      pasted.onItemAdded(data);
      pasted.resetUuid();

      ref.item.items.add(pasted);
      reloadItems();
    }
  }

  private void setClickListeners(ActionsView target) {
    for (ActionRow row : items) {
      row.clickListener = target;
    }
  }

  private void setLongClickListeners(ActionsView target) {
    for (ActionRow row : items) {
      row.longClickListener = target;
    }
  }

  @Override
  public final void layoutChildren() {
    // Two columns sit side by side with a wide gap of 25 gaps: the name alone, then the rows
    // stacked. The AlignBox spreads this over the whole view.
    LinearLayout outer = new FlexLayout(0, Metrics.gap * 25f);
    outer.crossSizeMode = 2;
    outer.crossAlign = 1;

    LinearLayout rootColumn = new FlexLayout(0, Metrics.gap);
    rootColumn.crossSizeMode = 1;
    rootColumn.add(rootLayer);
    outer.add(rootColumn.build());

    LinearLayout rowColumn = new RowLayout(0, Metrics.gap);
    rowColumn.crossAlign = 1;
    for (ActionRow row : items) {
      rowColumn.add(row);
    }
    outer.add(rowColumn.build());

    AlignBox box = new AlignBox(outer.build());
    box.expandMode = 1;
    box.build().setBounds(x, y, width, height);

    // Connectors and the header take the view's full bounds.
    for (Widget widget : widgets) {
      widget.setBounds(x, y, width, height);
    }

    headerWidget.setBounds(x, y, width, height);
    // The scroller sits inside the header frame, inset on every side. For example, with width 400
    // and inset 8 it starts at x + 8 and is 384 wide.
    float inset = headerWidget.frame.inset;
    scroller.setBounds(x + inset, y + inset, width - inset * 2, height - inset * 2);
  }

  @Override
  public final void onClick(int code, Object value) {
    handleAction(code, (ItemRef) value);
  }

  @Override
  public final void onLongClick(int code, Object value) {
    var ref = (ItemRef) value;
    var view = this;

    // Menu ids do not follow display order: 1 is Edit, 3 is Copy, 2 is Delete, and 4 and 5 move
    // the action. Any other choice does nothing.
    MenuItem menu = new MenuItem(0, ref.action.getDisplayName());
    menu.addItem(1, "Edit", "gear", 0);
    menu.addItem(3, "Copy", "copy", 0);
    menu.addItem(2, "Delete", "trash", 0);
    menu.addItem(4, "Move up", Icons.blank, 0);
    menu.addItem(5, "Move down", Icons.blank, 0);

    new MenuPopup(view.game, menu, choice -> {
      if (choice == 4) {
        // Moves, deletes and copies change data the rows were built from, so each one is followed
        // by a full rebuild.
        ref.item.items.moveUp(ref.action);
        view.reloadItems();
        return;
      }

      if (choice == 5) {
        ref.item.items.moveDown(ref.action);
        view.reloadItems();
        return;
      }

      if (choice == 1) {
        // Edit reuses the click path with code 0.
        view.handleAction(0, ref);
        return;
      }

      if (choice == 2) {
        ref.item.items.remove(ref.action);
        view.reloadItems();
        return;
      }

      if (choice == 3) {
        // Copy only stores the action. The rebuild then makes rows show their Paste entries, which
        // they add only while "action" matches.
        view.settings.put("action", ref.action);
        view.reloadItems();
        return;
      }
    }).buildMenu();
  }

  /**
   * Shows one action as a labelled button beside an "On" indicator tied to the action's enabled
   * value. Click and long click are forwarded as code 0 with an ItemRef naming the host, set and
   * action.
   */
  static final class ActionButton extends BaseWidget implements ClickListener, LongClickListener {
    private final IndicatorWidget label;
    private final LabelButton button;
    private final ActionHost project;
    private final Parameter2 action;
    private final ActionSet item;
    /**
     * Both listeners must be set before the button is touched; ActionRow sets them to itself.
     */
    ItemClickListener<ItemRef> clickListener;
    ItemLongClickListener<ItemRef> longClickListener;

    public ActionButton(Context context, ActionHost host, ActionSet set, Parameter2 actionItem) {
      super(context);
      item = set;
      action = actionItem;
      project = host;
      label = new IndicatorWidget(context, "On");
      button = new LabelButton(context, actionItem.getLabel());

      button.clickHandler = this;
      button.setLongClickListener(this);
      label.addListener(actionItem.enabled);

      addChild(button);
      addChild(label);
      setHeight(Metrics.rowHeight);
    }

    @Override
    public final void onClick(int id) {
      clickListener.onClick(0, new ItemRef(project, item, action));
    }

    @Override
    public final void onLongClick(int id) {
      longClickListener.onLongClick(0, new ItemRef(project, item, action));
    }

    @Override
    public final LayoutItem createLayout() {
      // The indicator is fixed at 15 by 15 units, and the button takes the other side of the
      // split.
      label.setSize(Metrics.unit * 15f, Metrics.unit * 15f);
      LinearLayout column = new FlexLayout(0, 0);
      column.crossAlign = 1;
      column.add(label);

      return new SplitLayout(button, column.build()).build();
    }

    @Override
    public final void draw(GroupBatch batch, float alpha) {
      super.draw(batch, alpha);
    }
  }

  /**
   * Shows one action set as a tree diagram beside an icon. The row is the listener for every
   * button and entry in its tree, and it forwards codes unchanged to the view.
   */
  static final class ActionRow extends BaseWidget implements ItemClickListener, ItemLongClickListener {
    private final TreeDiagramView rowContent;
    private final LabelWidget icon = new LabelWidget(game);
    private final NamedValue rowSettings;
    ItemClickListener<ItemRef> clickListener;
    ItemLongClickListener<ItemRef> longClickListener;

    public ActionRow(Context context, ActionHost host, ActionSet set, NamedValue clipboard) {
      super(context);
      rowSettings = clipboard;
      TreeNode<Widget> tree = buildTree(host, set, 0);
      rowContent = new TreeDiagramView(context, tree);

      addChild(icon);
      addChild(rowContent);
    }

    /**
     * Builds the subtree for a set. Only the top level (depth 0) gets a node value, the set's name
     * as a highlighted title, because deeper calls are used only for their children.
     */
    private TreeNode<Widget> buildTree(ActionHost host, ActionSet set, int depth) {
      TreeNode<Widget> node = new TreeNode<>();
      if (depth == 0) {
        TextLabel title = new TextLabel(game, set.name);
        title.setTextColor(Color2.highlight);

        node.value = title;
      }

      // Each entry is cast to Parameter2. An action with no sets of its own becomes a leaf button
      // two cells wide.
      for (Object entry : set.items) {
        Parameter2 action = (Parameter2) entry;
        List<ActionSet> childSets;
        if ((childSets = action.getActions()).isEmpty()) {
          ActionButton actionButton = new ActionButton(game, host, set, action);
          actionButton.clickListener = this;
          actionButton.longClickListener = this;
          actionButton.setWidth(Metrics.cellWidth * 2);
          node.addChild(actionButton);
          continue;
        }

        // An action with its own sets becomes a branch whose value is its button. The branch's
        // children are the children of each of its sets, flattened into one list, and for those
        // sets the action itself is passed as the host.
        TreeNode<Widget> branch = new TreeNode<>();
        for (ActionSet childSet : childSets) {
          for (TreeNode<Widget> child : buildTree(action, childSet, depth + 1).children) {
            branch.addChild(child);
          }
        }

        ActionButton actionButton = new ActionButton(game, host, set, action);
        actionButton.clickListener = this;
        actionButton.longClickListener = this;
        actionButton.setWidth(Metrics.cellWidth * 2);
        branch.value = actionButton;
        node.addChild(branch);
      }

      // Add and paste entries only while the set has room for one more action
      if (set.items.size() + 1 <= set.priority) {
        // Paste appears only while the clipboard holds "action", and it is placed before Add.
        if (rowSettings.matches("action")) {
          ToggleRow pasteRow;
          (pasteRow = new ToggleRow(game, "new", "Paste")).listener = id -> {
            clickListener.onClick(-2, new ItemRef(host, set, null));
          };
          node.addChild(pasteRow);
        }

        ToggleRow addRow;
        (addRow = new ToggleRow(game, "new", "Add action")).listener = id -> {
          clickListener.onClick(-1, new ItemRef(host, set, null));
        };
        node.addChild(addRow);
      }
      return node;
    }

    @Override
    public final LayoutItem createLayout() {
      return new SplitLayout(new PaddedItem(rowContent).build(), icon).build();
    }

    @Override
    public final void onClick(int code, Object value) {
      var ref = (ItemRef) value;
      clickListener.onClick(code, ref);
    }

    @Override
    public final void onLongClick(int code, Object value) {
      var ref = (ItemRef) value;
      longClickListener.onLongClick(code, ref);
    }
  }

  /**
   * Names the target of a click: the host, the set and the action. The action is null for the Add
   * and Paste entries.
   */
  public static final class ItemRef {
    final ActionSet item;
    final ActionHost project;
    final Parameter2 action;

    ItemRef(ActionHost host, ActionSet set, Parameter2 actionItem) {
      project = host;
      item = set;
      action = actionItem;
    }
  }
}
