package lorviDex.layout2;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.all.GroupBatch;
import lorviDex.choice.ChoiceOption;
import lorviDex.channel5.Channel;
import lorviDex.processing.ProcessingContext;
import lorviDex.document.Document2;
import lorviDex.gauge.BarGauge;
import lorviDex.geom.Vec2;
import lorviDex.layout8.AspectBox;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.SplitLayout;
import lorviDex.layout8.RootLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.pad.BaseGraph;
import lorviDex.pad.ConfigGraph;
import lorviDex.prefs.SettingsView;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.render.RenderBox;
import lorviDex.session.SessionModel;
import lorviDex.labels.LabelWidget;
import lorviDex.knobs.BodyWidget;

import java.util.ArrayList;
import java.util.List;

/// Panel laying out a renderer beside a column of side items.
public abstract class BaseLayout extends BasePanel<Document2> {
    protected final Grouper context;

    protected SessionModel renderer;

    BarGauge header;
    BaseGraph overlay;

    protected BaseLayout (Context state, ChoiceOption<String> choice) {
        super(state);
        context = new Grouper(state);
        // Called from the superclass constructor before subclass fields are set, so an override
        // may only use the arguments and fields of BaseLayout such as context, which is assigned
        // just above.
        renderer = createRenderer(state, choice);
    }

    /// Creates the renderer shown in the centre.
    protected abstract SessionModel createRenderer (Context state, ChoiceOption<String> choice);

    @Override
    public final void layout() {
        float m = Metrics.spacing;

        RootLayout root = createRoot();
        var main = root.createDock(m, false);
        // Aspect-constrained box around the renderer
        AspectBox box = new AspectBox(1.1f);

        // Add renderer to box
        DockLayout panel = new DockLayout(m);
        {
            panel.centerChild = renderer;
            panel.setRightChild(header);
        }

        box.addChild(panel);

        panel = new DockLayout(m*5);
        {
            panel.centerChild = box;
        }

        main.centerChild = panel;
        {
            var children = getChildren();
            // Hidden items are removed by copying to a shorter array; i is not advanced after a
            // removal because the next item has shifted into slot i.
            for (int i = 0; i < children.length;)
                if (!children[i].isVisible()) {
                    // Drop the hidden item from the array
                    LayoutItem[] kept = new LayoutItem[children.length - 1];
                    for (int k = 0, j = 0; k < children.length; k++)
                        if (k != i)
                            kept[j++] = children[k];
                    children = kept;
                } else
                    ++i;

            // Column layout for the side items
            LinearLayout flex = new FlexLayout(0, m);
            flex.crossSizeMode = 2;

            if (root.stacked) {
                // Arrange the items in one or two columns

                float vertical = 0, width = 0;
                for (var item : children) {
                    Vec2 size = item.getSize();
                    vertical += size.y;
                    width = Math.max(size.x, width);
                }

                // Calculate number of columns needed based on item sizes
                int columns = 1;
                {
                    // Two columns when the panel is more than 1.5 times the widest item, or when
                    // fewer than 190 scaled units of height would remain below the stacked items.
                    if (this.width > width*1.5f)
                        columns = 2;
                    else if ((height -vertical) < 190 * Metrics.scale)
                        columns = 2;
                }

                // Number of rows needed
                int rows = (int) Math.ceil(children.length / (float)columns);

                int i = 0;
                for (int ii = 0; ii < rows; ii++) {
                    // One row of items
                    var row = new RowLayout(0, m);
                    for (int j = 0; j < columns; j++) {
                        // Add item to row
                        row.addChild(children[i]);
                        // Increment item counter
                        i++;

                        // Check if we've placed all items
                        if (i >= children.length) {
                            // Stops the last row short when the items run out, so children is
                            // never indexed past its end.
                            break;
                        }
                    }

                    // Add row layout to overall layout
                    flex.addChild(row.getLayout());
                }
            } else {
                for (var item : children) {
                    // Add each item to the flex layout
                    flex.addChild(item);
                }

                Vec2 size = flex.getLayout().getSize();

                // Ratio of the single column's height to the panel height; above 1.6 the column is
                // split into two.
                float aspect = size.y / height;
                // Too tall for one column: move trailing items that fit into a second column
                if (aspect > 1.6f) {
                    box.fit(width, height);

                    // Horizontal room left beside the renderer box and the first column; a
                    // trailing item goes into the second column only if the widest moved item
                    // stays narrower than this.
                    float h = width -box.getSize().x -size.x;

                    List<LayoutItem> right = new ArrayList<>();
                    float cx = 0;
                    // Walks from the last item backwards, taking items while the remaining first
                    // column is still taller than the panel; stops at the first item that fails
                    // either test.
                    for (int i = children.length -1;  i >= 0; --i) {
                        var item = children[i];
                        Vec2 s = item.getSize();

                        cx = Math.max(cx, s.x);
                        // Mutates size, which came from the first flex layout; that layout is
                        // discarded just below, so the change goes nowhere else.
                        size.y -= s.y;
                        aspect = size.y / height;
                        if (cx < h && aspect > 1.0f)
                            right.add(item);
                        else break;
                    }

                    RowLayout wrap = new RowLayout(0, m);

                    flex = new FlexLayout(0, m);
                    flex.crossSizeMode = 2;
                    var second = new FlexLayout(0, m);
                    second.crossSizeMode = 2;

                    // Right was filled from the end, so it is walked in reverse to keep the items
                    // in their original order.
                    for (int i = right.size() -1;  i >= 0; --i) {
                        second.addChild(right.get(i));
                    }

                    for (int i = 0, count = children.length -right.size();  i < count; ++i) {
                        flex.addChild(children[i]);
                    }

                    wrap.addChild(second.getLayout());
                    wrap.addChild(flex.getLayout());

                    // The second column is added before the first, so it sits on the left in the
                    // row.
                    flex = wrap;
                }
            }

            main.setRightChild(flex.getLayout());
        }

        // Inset by one spacing at the top and bottom.
        main.setBounds(x, y +m, width, height -m *2);

        // The overlay is placed over the renderer's inner bounds, offset by the box position.
        if (context.routing.isMeterEnabled() && overlay != null) {
            RenderBox panel1 = renderer.box;
            overlay.setBounds(panel1.x +panel1.bounds.x, panel1.y +panel1.bounds.y,
                    panel1.bounds.width, panel1.bounds.height);
        }
    }

    /// Returns the side items to lay out.
    protected abstract LayoutItem[] getChildren ();

    /// The root of the layout: the side items are stacked below the renderer when the panel is
    /// taller than wide.
    protected RootLayout createRoot () {
        return new RootLayout(height > width);
    }

    @Override
    public void paint(Document2 item, Channel channel, ConsoleBase<?> console) {
        // Header and renderer are created by the subclass constructors, so paint must not run
        // before a subclass finishes construction.
        header.addListener(item.meter);

        renderer.paint(item, channel, console);

        if (context.routing.isMeterEnabled() && overlay != null)
            overlay.addListener(item);
    }

    @Override
    public final void draw(GroupBatch batch, float parentAlpha) {
        if (!visible) return;

        renderer.draw(batch, parentAlpha);

        super.draw(batch, parentAlpha);
    }

    /// Layout whose gauge follows the console's processing context.
    public abstract static class ConsoleLayout extends BaseLayout {
        public ConsoleLayout (Context state, ChoiceOption<String> choice) {
            super(state, choice);
            // Header and overlay are built here rather than in BaseLayout because they need the
            // renderer, which exists only after super returns.
            ConsoleBase<?> console = context.mainFrame.console;
            SettingsView settings = context.mainFrame.globalSettings.appSettings;
            header = new BarGauge(state, console.controls.meterScale, true);
            if (settings.isShowDynamicsTimeline()) {
                overlay = new ConfigGraph(state, renderer);
                addChild(overlay);
            }
            addChild(renderer);
            addChild(header);
        }

        @Override
        protected SessionModel createRenderer (Context state, ChoiceOption<String> choice) {
            return context.routing.renderers.createConsoleRenderer(state, true, choice.label);
        }
    }

    /// Layout whose gauge uses the default processing context.
    public abstract static class DefaultLayout extends BaseLayout {
        public DefaultLayout (Context state, ChoiceOption<String> choice) {
            super(state, choice);
            header = new BarGauge(state, ProcessingContext.ACTIVE, true);
            if (context.mainFrame.globalSettings.appSettings.isShowDynamicsTimeline()) {
                overlay = new ConfigGraph(state, renderer);
                addChild(overlay);
            }
            addChild(renderer);
            addChild(header);
        }

        @Override
        protected final SessionModel createRenderer (Context state, ChoiceOption<String> choice) {
            return context.routing.renderers.createDefaultRenderer(state, true, choice.label);
        }
    }

    /// Compressor layout (toolbar and dynamic slots beside the renderer), whose gauge follows the
    /// console's scale.
    public abstract static class CompactLayout extends ConsoleLayout {
        public CompactLayout (Context state, ChoiceOption<String> choice) {
            super(state, choice);
        }
    }

    /// Gate layout (summary and toolbar slots beside the renderer), whose gauge uses the default
    /// scale.
    public abstract static class StandardLayout extends DefaultLayout {
        public StandardLayout (Context state, ChoiceOption<String> choice) {
            super(state, choice);
        }
    }

    public static class ScrollableBase extends BaseWidget {
        protected final LabelWidget tooltip = new LabelWidget(game);

        public ScrollableBase (Context base) {
            super(base);
            addChild(tooltip);
        }

        @Override
        public LayoutItem buildLayout () {
            // Row of all children after the label
            RowLayout menu = new RowLayout(4, Metrics.spacing);
            // Starts at 1 to skip the tooltip, which is always child 0 because it is added in the
            // constructor before any subclass child.
            for (int i = 1, count = children.size(); i < count; i++)
                menu.addChild(children.get(i));

            return new SplitLayout(
                    new PaddedItem(menu.getLayout()).getLayout(),
                    tooltip
            ).getLayout();
        }
    }

    /// Slots bound to the second, first and third properties of a document.
    public static final class SummarySlots extends ScrollableBase {
        private final BodyWidget head = new BodyWidget(game),
            body = new BodyWidget(game),
            foot = new BodyWidget(game);

        public SummarySlots (Context base) {
            super(base);
            addChild(head);
            addChild(body);
            addChild(foot);
        }

        /**
         * Binds the slots to the properties of the given document.
         *
         * @param decl The document whose properties are shown
         */
        public void update (Document2 decl) {
            head.bind(decl.getSecond());

            Property main = decl.getFirst();
            // With no first property the body slot is hidden rather than bound; it is not made
            // visible again here if a later document has one.
            if (main != null)
                body.bind(main);
            else
                body.setVisible(false);

            foot.bind(decl.getThird());
        }
    }

    /// Slots bound to the primary, secondary and alternate properties of a document.
    public static final class DynamicSlots extends ScrollableBase {
        /** Shows the alternate or default property */
        public final BodyWidget first = new BodyWidget(game);
        /** Shows the first or second property, and the third */
        public final BodyWidget primary = new BodyWidget(game),
            secondary = new BodyWidget(game);

        public boolean useAlternate = false;

        public DynamicSlots (Context base) {
            super(base);
            addChild(primary);
            addChild(secondary);
            addChild(first);
        }

        /**
         * Binds the slots to the properties of the given document.
         *
         * @param decl The document whose properties are shown
         */
        public void update (Document2 decl) {
            primary.bind(decl.getFirst());
            // Relies on bind hiding the slot when the property is missing or not shown.
            if (!primary.isVisible()) {
                // Fall back to the second property when the first left the slot hidden
                primary.bind(decl.getSecond());
            }
            secondary.bind(decl.getThird());

            Property property;
            // The alternate is used only when it exists and useAlternate is false; otherwise the
            // default is bound.
            if ((property = decl.getAlternate()) != null && !useAlternate) {
                first.bind(property);
            } else
                first.bind(decl.getDefault());
        }
    }

    public static final class ToolbarSlots extends ScrollableBase {
        /** Container for left-aligned parameter options */
        public final BodyWidget leftSlot = new BodyWidget(game);
        /** Container for centered parameter options */
        private final BodyWidget middleSlot = new BodyWidget(game);
        /** Container for right-aligned parameter options */
        public final BodyWidget rightSlot = new BodyWidget(game);

        /**
         * Creates a new toolbar with three slots.
         *
         * @param base GUI context
         */
        public ToolbarSlots (Context base) {
            super(base);
            addChild(leftSlot);
            addChild(middleSlot);
            addChild(rightSlot);
        }

        /**
         * Binds the slots and hides the toolbar when no slot is visible.
         *
         * @param decl The document whose properties are shown
         */
        public void update (Document2 decl) {
            leftSlot.bind(decl.getHead());
            middleSlot.bind(decl.getBody());
            rightSlot.bind(decl.getFoot());

            // Show the toolbar only if any slot is visible
            boolean modifiable = false;

            // Index 0 is the tooltip, so only the three slots count toward visibility.
            for (int i = 1, count = children.size(); i < count; ++i)
                if (children.get(i).isVisible()) {
                    modifiable = true;
                    break;
                }

            setVisible(modifiable);
        }

        /**
         * Shows or hides the bound slots.
         *
         * @param visible True to hide the bound slots, false to show them
         */
        public void setChildrenVisible(boolean visible) {
            // The flag is inverted, so true hides the bound slots; unbound slots keep their
            // current visibility.
            visible = !visible;
            if (middleSlot.isBound()) middleSlot.setVisible(visible);
            if (    leftSlot.isBound())  leftSlot.setVisible(visible);
            if (   rightSlot.isBound()) rightSlot.setVisible(visible);
        }
    }
}
