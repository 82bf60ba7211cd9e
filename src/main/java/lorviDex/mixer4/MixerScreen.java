/*
 * Builds the mixer start screen, with a status line docked below a body chosen once at
 * construction. With no saved mixers the body is a brand-and-model picker; otherwise it lists the
 * saved mixers, and an Add Mixer button opens a popup that wraps the same picker. Saved entries
 * are matched against a fresh brand registry on each reload, and entries whose console id has no
 * model are removed from the history. Row clicks go through MixerRow.dispatch or straight to
 * MixerListPanel.onClick, which toggles favorites for button 0 and forwards every other code.
 * Rebuilding rows or model lists is deferred through DeferredAction and laid out again only once
 * the widget has a width.
 */
package lorviDex.mixer4;

import lorviDex.data.DataAdapter;
import lorviDex.app.Context;
import lorviDex.widget2.LayoutItem;
import lorviDex.bindings.DataFactory;
import lorviDex.container.Container;
import lorviDex.container.DefaultContainer;
import lorviDex.widgets.Widget;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.decor.MixerIcon;
import lorviDex.decor.Separator;
import lorviDex.icons.Icons;
import lorviDex.prefs.MixerHistory;
import lorviDex.prefs.MixerInfo;
import lorviDex.icons.IconView;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.AnchorLayout;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.FlowLayout;
import lorviDex.layout8.LayoutBuilder;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.SplitLayout;
import lorviDex.license.LicenseStatus;
import lorviDex.lookup.ModelLookup;
import lorviDex.mixer5.MixingStation;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.mixer8.Brand;
import lorviDex.mixer8.BrandRegistry;
import lorviDex.mixer8.Mixer;
import lorviDex.popup.AbstractPopup;
import lorviDex.scope.ScopeList;
import lorviDex.service.NamedTimestamp;
import lorviDex.task.DeferredAction;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.theme.Color2;
import lorviDex.toggle.ToggleRow;
import lorviDex.handlers.Handler;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.ItemClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.Button;
import lorviDex.widget3.SeparatorButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class MixerScreen extends BaseWidget {
    private final Widget body;
    private final TextLabel title = new TextLabel(game, "", Alignment.LEFT, 1);

    /**
     * emptyState serves both the first-run picker and the Add Mixer popup, so the same click
     * handler receives the selection either way.
     */
    public MixerScreen(Context context, MixerHistory mixerConfig, MixingStation emptyState, MixingStation listener, MixingStation callbacks) {
        super(context);
        if (mixerConfig.mixers.isEmpty()) {
            body = new SelectMixerPage(context, emptyState);
        } else {
            // Each Add Mixer click builds a new popup and calls its buildMenu; no popup is kept
            // between clicks.
            body = new MixerPanel(context, mixerConfig, listener, (btn) -> new AddMixerScreen(context, emptyState).buildMenu(), callbacks);
        }

        this.title.setTextColor(Color2.PRIMARY);
        addChild(this.title);
        addChild(this.body);
    }

    public final void setMessage(NamedTimestamp msg) {
        String message = msg.toString();
        // Without the core GL profile, the label's log gets "error" and a warning is appended to
        // the message text.
        if (!lorviDex.util.GlCapabilities.useCoreProfile()) {
            title.log("error");
            message += " legacy graphics mode!";
        }
        title.setText(message);
    }

    @Override
    public final void layout() {
        // A new dock is built on each pass, with the body filling the centre and the status line
        // along the bottom.
        DockLayout rootPanel = new DockLayout(Metrics.gap);
        rootPanel.centerChild = body;
        rootPanel.setBottomChild(title);
        rootPanel.setBounds(x, y, width, height);
    }

    static final class MixerPanel extends BaseWidget {
        // UI Widgets
        private final TextLabel header = new TextLabel(game, "Mixers", Alignment.CENTER, 1);
        private final Button addButton = new Button(game, "Add Mixer", 3);
        private final LabelWidget spacer = new LabelWidget(game);
        private final MixerListPanel list;

        public MixerPanel(Context context, MixerHistory mixerConfig, MixingStation listener, ClickListener onClick, MixingStation callbacks) {
            super(context);
            list = new MixerListPanel(context, mixerConfig, listener, callbacks);
            // The click goes to the handler passed in from MixerScreen, which opens the Add Mixer
            // popup.
            addButton.listener = onClick;
            addChild(spacer);
            addChild(addButton);
            header.setTextColor(Color2.SECONDARY);
            addChild(header);
            addChild(list);
        }

        @Override
        public final LayoutItem buildLayout() {
            DockLayout actionDock = new DockLayout(Metrics.gap);
            LinearLayout buttonStack = new FlexLayout(0, Metrics.gap);
            buttonStack.crossSizeMode = 1;
            buttonStack.addChild(addButton);
            actionDock.setTopChild(buttonStack.getLayout());
            actionDock.centerChild = list;
            // The dock is measured before its layout item is taken and placed below the header and
            // spacer.
            actionDock.measureWidth();
            LinearPanel layout = new LinearPanel(header, new LayoutItem[]{spacer, actionDock.getLayout()});
            return layout.getLayout();
        }
    }

    static final class MixerListPanel extends BaseWidget implements ItemClickListener {

        /**
         * Receives every row click except button 0, which this panel handles itself.
         */
        private final ItemClickListener<MixerInfo> listener;
        /** The layout of the rows as last built; dropped when the rows change. */
        private LayoutItem layoutCache;
        private final Container mixers = new DefaultContainer(game);
        private final MixerHistory mixerConfig;
        private final MixerCallback callbacks;

        public MixerListPanel(Context context, MixerHistory mixerConfig, MixingStation listener, MixingStation callbacks) {
            super(context);
            this.mixerConfig = mixerConfig;
            this.listener = listener;
            this.callbacks = callbacks;
            addChild(mixers);
            // The rows appear only once the scheduled action runs, not on return from the
            // constructor.
            reload();
        }

        /**
         * Disposes and clears the old rows, then builds one row per history entry whose console id
         * resolves in a fresh brand registry. Entries that do not resolve are removed from
         * mixerConfig.mixers itself, so the saved history shrinks as well as the display.
         */
        private void reload() {
            new DeferredAction(() -> {
                // Each old row is disposed and its listeners notified before the container drops
                // it.
                for (Widget widget : mixers.children) {
                    widget.dispose();
                    widget.notifyListeners();
                }

                mixers.clear();
                BrandRegistry list = AbstractMixer.createBrands();
                Iterator listIt = mixerConfig.mixers.iterator();

                while(listIt.hasNext()) {
                    MixerInfo info = (MixerInfo)listIt.next();
                    AbstractMixer mixer = list.findModel(info.consoleId);
                    if (mixer == null) {
                        // Removing through the iterator lets the loop delete entries without
                        // breaking the iteration.
                        listIt.remove();
                    } else {
                        mixers.addChild(new MixerRow(game, mixer, info, this, callbacks));
                    }
                }

                // A zero width means the panel has not been laid out yet, and its first layout
                // will place the new rows.
                if (width > 0.0F) {
                    layoutCache = null;
                    layout();
                }

            }).schedule();
        }

        @Override
        public final void layout() {
            // The rows get a very large height so the flex layout is not limited vertically, while
            // the container keeps the panel's own bounds.
            buildLayout().setBounds(x, y, width, 2.14748365E9F);
            mixers.setBounds(x, y, width, height);
        }

        @Override
        public final LayoutItem buildLayout() {
            LinearLayout rows = new FlexLayout(0, Metrics.gap);
            Iterator it;
            // Go through all child components and add them to the layout
            for(it = mixers.children.iterator(); it.hasNext(); rows.addChild((Widget)it.next())) {
                // The loop body is empty; each row is added in the update clause, in container
                // order.
                ;
            }
            return rows.getLayout();
        }

        @Override
        public final void onClick(int button, Object item) {
            MixerInfo mixer = (MixerInfo)item;
            // Button 0 comes from the star and the mixer icon: the favourite flag flips, and the
            // entry is removed and inserted again so the history's insert decides its new place
            // before the rows are rebuilt.
            if (button == 0) {
                mixer.favorite = !mixer.favorite;
                mixerConfig.mixers.remove(mixer);
                mixerConfig.insert(mixer);
                reload();
            } else {
                // Other codes, such as 6 from the gear or a tap on the row, pass through
                // unchanged.
                listener.onClick(button, mixer);
            }

        }
    }

    static final class ConnectionList extends BaseWidget {
        /**
         * Tracks the rows this list added, so a refresh removes only those from scrollView.
         */
        private final List<ToggleRow> connections = new ArrayList();
        private final ClickListener onSelect;

        private final Container scrollView = new DefaultContainer(game);

        ConnectionList(Context context, ClickListener onSelect) {
            super(context);
            this.onSelect = onSelect;
            offset.x = -1.0F;
            addChild(scrollView);
        }

        /**
         * Deferred like the mixer rows: the previous rows are removed, then one unchecked row per
         * model is built with a fixed size of 1.4 by 1.8 units, its slot set to the model's id and
         * its click sent to onSelect.
         */
        public final void setConnections(List<Mixer> connections) {
            new DeferredAction(() -> {
                scrollView.removeChildren(this.connections);
                this.connections.clear();
                Iterator it = connections.iterator();

                while(it.hasNext()) {
                    Mixer connection = (Mixer)it.next();
                    ToggleRow row = new ToggleRow(game, connection.getProtocol(), connection.getName());
                    row.setChecked(false);
                    row.slot = connection.getId();
                    row.listener = onSelect;
                    row.setSize(Metrics.unitWidth * 1.4F, Metrics.unitHeight * 1.8F);
                    this.connections.add(row);
                    scrollView.addChild(row);
                }

                if (width > 0.0F) {
                    layout();
                }
            }).schedule();
        }

        @Override
        public final void layout() {
            // A new flow layout is filled on every pass and broken into lines at the current width
            // before placement.
            FlowLayout anyRow = new FlowLayout(2);
            Iterator it;
            for(it = connections.iterator(); it.hasNext(); anyRow.addChild((ToggleRow)it.next())) {
                ;
            }

            anyRow.layoutLines(width);
            anyRow.getLayout().setBounds(x, y, width, 2.14748365E9F);
            scrollView.setBounds(x, y, width, height);
        }
    }

    static final class MixerRow extends BaseWidget {
        // ==================== UI component definitions ====================

        // Separator label
        private final LabelWidget spacer = new LabelWidget(game);

        // Name label
        private final TextLabel nameLabel;

        // Connect button
        private final BindableButton connectButton;

        // Offline button
        private final BindableButton offlineButton;

        // License label
        private final Button licenseLabel;

        // Icon display
        private final IconView icon;

        // Favorite button
        private final Handler<IconView> starButton;

        private final Handler<IconView> gearButton;

        // Handler of the button with an icon
        private final Handler<MixerIcon> mixerIcon = new Handler(game, new MixerIcon(game), 0);

        // Button covering the whole row
        private final SeparatorButton separator = new SeparatorButton(game);

        // ==================== State tracking variable definitions ====================

        // State tracking against repeated clicks
        private int clickCount = 0;

        // ==================== Other dependencies ====================

        // Click event listener
        private final ItemClickListener<MixerInfo> listener;

        // ==================== Constructor ====================

        /**
         * Constructor - initializes the MixerRow component
         * @param context the context
         * @param mixerData the mixer data
         * @param connInfo the connection info
         * @param clickListener the click listener
         * @param callbacks the callback interface
         */
        public MixerRow(Context context, AbstractMixer mixerData, MixerInfo connInfo, MixerListPanel clickListener, MixerCallback callbacks) {
            super(context);

            // Set the listener
            this.listener = clickListener;

            // Initialize the divider button
            this.separator.action = (button) -> {
                // The separator button covers the whole row, so a tap anywhere on it sends 6, the
                // same code as the gear.
                this.dispatch(6, connInfo);
            };

            // Initialize the separator label
            this.spacer.fill = true;
            this.addChild(this.spacer);
            this.addChild(this.separator);

            // Initialize the license label
            this.licenseLabel = new Button(game, "", 4);
            // The label starts hidden, and its visibility later decides whether buildLayout stacks
            // it under the buttons.
            licenseLabel.setVisible(false);
            addChild(licenseLabel);

            // Status code 0 shows the loading text and code 2 the error text; otherwise "Buy Pro"
            // shows only when the mixer is paid and the callbacks report it unavailable.
            LicenseStatus status = callbacks.getLicenseStatus();
            if (status.code == 0) {
                licenseLabel.setLabelText("Loading license...");
                licenseLabel.setVisible(true);
            } else if (status.code == 2) {
                licenseLabel.setLabelText("License error");
                licenseLabel.setVisible(true);
            } else if (!callbacks.isAvailable(mixerData) && mixerData.isPaid()) {
                licenseLabel.setLabelText("Buy Pro");
                licenseLabel.setVisible(true);
            }

            // Initialize the favorite button
            IconView star = new IconView(context, "star");
            star.style = 2;
            // Only favourites get the filled star; other entries keep the icon named "star".
            if(connInfo.favorite){
                star.setIcon(Icons.filledStar);
            }
            this.starButton = new Handler(context, star, 0);
            this.starButton.action = (button) -> {
                this.dispatch(0, connInfo);
            };
            IconView gear = new IconView(context, "gear");
            gear.style = 2;
            this.gearButton = new Handler(context, gear, 0);
            this.gearButton.action = (button) -> {
                this.dispatch(6, connInfo);
            };

            // Initialize the mixer icon
            this.icon = new IconView(context, mixerData.getIcon());
            this.mixerIcon.action = (button) -> {
                this.dispatch(0, connInfo);
            };

            // Initialize the connect button
            this.connectButton = new BindableButton(game, "Connect");
            this.connectButton.slot = 1;
            // Connect, Offline and the license label call the list panel directly, so they skip
            // dispatch and its repeat guard.
            this.connectButton.listener = (button) -> {
                clickListener.onClick(button, connInfo);
            };

            // Initialize the offline button
            this.offlineButton = new BindableButton(game, "Offline");
            this.offlineButton.slot = 2;
            this.offlineButton.listener = (button) -> {
                clickListener.onClick(button, connInfo);
            };

            this.licenseLabel.listener = (button) -> {
                clickListener.onClick(button, connInfo);
            };

            // Build the display text
            String text;
            // The first line is the saved name, or brand and model name when the name is null or
            // empty.
            if (connInfo.name == null || connInfo.name.isEmpty()) {
                text = mixerData.getBrand().name + " " + mixerData.getName() + "\n";
            } else {
                text = connInfo.name + "\n";
            }

            // Only the last line of the scope description is kept; a description of "A\nB"
            // contributes "B".
            String[] scopeLines = ScopeList.describe(connInfo.mixAccess, mixerData.getSectionStrings()).split("\n");
            text = text + scopeLines[scopeLines.length - 1] + "\n";
            // The hostname shows only when set and search is off; otherwise the row reads "Search"
            // and so does the connect button.
            if (connInfo.hostname != null && !connInfo.search) {
                text = text + connInfo.hostname;
            } else {
                text = text + "Search";
                this.connectButton.setLabelText("Search");
            }

            // Initialize the name label
            this.nameLabel = new TextLabel(context, text, Alignment.LEFT, 3);

            // Add the remaining components to the view
            this.addChild(this.nameLabel);
            this.addChild(this.icon);
            this.addChild(this.starButton);
            this.addChild(this.gearButton);
            this.addChild(this.mixerIcon);
            this.addChild(this.connectButton);
            this.addChild(this.offlineButton);
        }

        // ==================== Core methods ====================

        /**
         * Common dispatch method, handling the click events that come from the four buttons
         */
        private void dispatch(int button, MixerInfo mixerInfo) {
            // touchDown sets the count to 1, so the first dispatch in a press sees 1, raises it to
            // 2 and fires, and any later one in that press sees 2 and returns. Without a preceding
            // touchDown the count starts at 0, so two dispatches fire before the guard applies.
            if (clickCount > 1) { // The first click takes effect
                return;
            }
            clickCount++;

            // Then hand the processed result to the real click listener
            listener.onClick(button, mixerInfo);
        }

        // ==================== Overridden base class methods ====================

        /**
         * Handles the touch down event
         */
        @Override
        public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
            this.clickCount = 1; // Reset the click count when the finger goes down
            return super.touchDown(screenX, screenY, pointer, button);
        }

        /**
         * Handles the touch up event
         */
        @Override
        public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
            boolean handled = super.touchUp(screenX, screenY, pointer, button);
            // Setting 0 here lets the next press start fresh.
            this.clickCount = 0; // Restore the click count when the finger lifts
            return handled;
        }

        /**
         * Sets the view bounds
         */
        @Override
        public final void setBounds(float x, float y, float width, float height) {
            super.setBounds(x, y, width, height);
            // The separator follows the row's bounds so that it keeps covering the whole row.
            this.separator.setBounds(x, y, width, height);
        }

        /**
         * Builds the layout
         */
        @Override
        public final LayoutItem buildLayout() {
            // Set the size of the name label
            this.nameLabel.setSize(Metrics.unitWidth * 2.0F, Metrics.unitHeight);
            this.icon.setSize(Metrics.unitWidth * 1.4F, Metrics.unitHeight * 1.5F);

            // Create the row layout
            RowLayout rowPanel = new RowLayout(0, Metrics.gap);

            AnchorLayout layout = new AnchorLayout();
            // Star and gear go into an anchor layout that SplitLayout combines with the main row.
            layout.placeChild(starButton, 0, 0, .2f, .2f);
            layout.placeChild(gearButton, 0, .8f, .2f, .2f);

            rowPanel.addChild(new SplitLayout(icon, mixerIcon));
            rowPanel.addChild(nameLabel);

            // With the license label shown, Offline and Connect form a row with the label stacked
            // under them; otherwise both buttons join the main row directly.
            if (licenseLabel.isVisible()) {
                FlexLayout stack = new FlexLayout(0, Metrics.gap);
                stack.crossSizeMode = 2;

                RowLayout buttonRow = new RowLayout(0, Metrics.gap);
                buttonRow.addChild(offlineButton);
                buttonRow.addChild(connectButton);
                stack.addChild(buttonRow.getLayout());
                stack.addChild(licenseLabel);
                rowPanel.addChild(stack.getLayout());
            } else {
                rowPanel.addChild(offlineButton);
                rowPanel.addChild(connectButton);
            }

            rowPanel.getLayout();
            SplitLayout rowWithCorners = new SplitLayout(rowPanel, layout);

            // Create the linear panel and set the row spacing
            LinearPanel panel = new LinearPanel(null, spacer, rowWithCorners.getLayout());
            float space = Metrics.gap * 2.0F;
            // The spacer leads the panel, and rows are separated by twice the gap.
            panel.spacing = space;
            return panel.getLayout();
        }
    }

    static final class SelectMixerPage extends BaseWidget {
        private final LabelWidget spacer = new LabelWidget(game);
        private final TextLabel title = new TextLabel(game, "Select your Mixer");
        private final MixerSelector selector;

        public SelectMixerPage(Context context, ClickListener onSelect) {
            super(context);
            addChild(spacer);
            title.setTextColor(Color2.SECONDARY);
            addChild(title);
            selector = new MixerSelector(context, onSelect);
            addChild(selector);
        }

        @Override
        public final void layout() {
            // Each pass replaces the selector's size builder with one 60% of this page's width and
            // its full height, so a width of 500 gives 300.
            selector.setLayoutSize(new LayoutBuilder(width * 0.6f, height));
            super.layout();
        }

        @Override
        public final LayoutItem buildLayout() {
            LinearPanel layout = new LinearPanel(title, new LayoutItem[]{spacer, selector});
            float space = Metrics.gap * 2.0F;
            layout.leadingSpacing = space;
            return layout.getLayout();
        }

        public final void setLayoutSize(LayoutBuilder layoutSize) {
            // Resets this page's offset before handing the builder on to the selector.
            offset.x = 0.0F;
            offset.y = 0.0F;
            selector.setLayoutSize(layoutSize);
        }
    }

    static final class MixerSelector extends BaseWidget implements DataListener {
        private final ConnectionList list;
        private final BindableButton[] buttons;
        private final Separator separator = new Separator(game);
        private final Property<Integer> selectedIndex;
        private final List<Brand> entries;
        private LayoutBuilder layoutSize;

        public MixerSelector(Context context, ClickListener onSelect) {
            super(context);
            // Shared selection: each brand button binds its id to this value, and changes reach
            // dataChanged.
            this.selectedIndex = DataAdapter.ofValue(0);
            this.entries = new ArrayList();
            this.list = new ConnectionList(context, onSelect);
            Brand[] brands = AbstractMixer.createBrands().brands;
            int length = brands.length;

            int count;
            for(count = 0; count < length; ++count) {
                Brand brand = brands[count];
                // Preferred brands get no button; the rest are sorted by name.
                if (!brand.preferred) {
                    this.entries.add(brand);
                }
            }

            Collections.sort(this.entries, (a, b) -> {
                return a.name.compareTo(b.name);
            });
            this.buttons = new BindableButton[this.entries.size()];

            for(count = 0; count < this.buttons.length; ++count) {
                Brand entry = (Brand)this.entries.get(count);
                BindableButton button = new BindableButton(context, entry.name);
                button.bindValue(new DataFactory(this.selectedIndex, entry.id));
                this.addChild(button);
                this.buttons[count] = button;
            }

            this.addChild(this.separator);
            this.addChild(this.list);
            this.selectedIndex.addListener(this);
            // The first load asks for id 0; if no listed brand has that id, the model list stays
            // empty until a button is chosen.
            this.loadConnections(this.selectedIndex.getValue());
        }

        private void loadConnections(Integer id) {
            Iterator it = this.entries.iterator();

            while(it.hasNext()) {
                Brand brand = (Brand)it.next();
                if (brand.id == id) {
                    // The brand's models are sorted by name before the list rebuilds its rows.
                    List<Mixer> connections = ModelLookup.modelsOf(brand.models);
                    Collections.sort(connections, (a, b) -> {
                        return a.getName().compareTo(b.getName());
                    });
                    this.list.setConnections(connections);
                    break;
                }
            }

        }

        @Override
        public final LayoutItem buildLayout() {
            // buildLayout reads layoutSize, so setLayoutSize must have been called before the
            // first layout.
            LayoutBuilder lb = this.layoutSize;
            LinearLayout buttonPanel = lb.linear(1, 2, Metrics.gap * 3.0F);
            buttonPanel.crossSizeMode = 1;
            buttonPanel.crossAlign = 1;
            BindableButton[] localButtons = this.buttons;

            int i;
            int length;
            for(i = 0; i < (length = localButtons.length); ++i) {
                BindableButton button = localButtons[i];
                button.setSize(Metrics.unitWidth * 1.4F, Metrics.unitHeight * 1.4F);
                buttonPanel.addChild(button);
            }

            // The separator's mode follows whether the builder reports a wide layout.
            this.separator.setMode(this.layoutSize.wide ? 2 : 1);
            LinearLayout layoutContent = this.layoutSize.linear(2, 0, Metrics.gap);
            layoutContent.addChild(buttonPanel.getLayout());
            layoutContent.addChild(this.separator);
            DockLayout dockMain = this.layoutSize.dock(Metrics.gap, true);
            dockMain.setTopChild(layoutContent.getLayout());
            dockMain.centerChild = list;
            dockMain.getLayout();
            return dockMain;
        }

        public final void setLayoutSize(LayoutBuilder layoutSize) {
            this.layoutSize = layoutSize;
            this.offset.x = 0.0F;
            this.offset.y = 0.0F;
        }

        @Override
        public final void dataChanged(Object data, Object unused) {
            // The new value is the chosen brand id, and the model list is reloaded for it.
            Integer id = (Integer) data;
            this.loadConnections(id);
        }
    }

    static final class AddMixerScreen extends AbstractPopup {
        private final SelectMixerPage page;
        private LayoutBuilder layout;

        public AddMixerScreen(Context context, ClickListener onSelect) {
            super(context);
            setTitle("Add Mixer");
            // A selection is passed to the caller's handler and then the popup closes itself.
            page = new SelectMixerPage(context, (dummyId) -> {
                onSelect.onClick(dummyId);
                close();
            });
            addChild(page);
        }

        @Override
        public final void layout() {
            // The builder is made before the base layout runs, since scaleHeight reads its wide
            // flag.
            this.layout = this.layoutBuilder();
            page.setLayoutSize(this.layout);
            super.layout();
        }

        @Override
        public final float scaleWidth(float maxWidth) {
            // Width is capped at 9.5 units or the available width, whichever is smaller.
            return Math.min(maxWidth, Metrics.unitWidth * 9.5F);
        }

        @Override
        public final float scaleHeight(float maxWidth, float maxHeight) {
            // Height is capped at 9 units when wide and 6 otherwise; with unitHeight 40 and 500
            // available, a wide layout gets min(500, 360) = 360.
            return this.layout.wide ? Math.min(maxHeight, Metrics.unitHeight * 9.0F)
                    : Math.min(maxHeight, Metrics.unitHeight * 6.0F);
        }

        @Override
        public final void layoutContent(float x, float y, float width, float height) {
            // The page fills the whole content area given by the popup.
            page.setBounds(x, y, width, height);
        }
    }

    public interface MixerCallback {
        /**
         * Each mixer row calls getLicenseStatus once, and isAvailable only when the status code is
         * neither 0 nor 2.
         */
        boolean isAvailable(AbstractMixer mixer);

        LicenseStatus getLicenseStatus();
    }
}
