/*
 * Builds the ABCD routing page for an input channel and keeps its group controls in step with the
 * channel's ABCD on state. The page's bindData hands the channel and console to RoutingEditor,
 * which wires the nested AbcdChannel. Its four group buttons bind to the channel's mode state, its
 * On button binds to the ABCD_ON adapter, and AbcdChannel listens on that adapter so each change
 * swaps which buttons are visible and lays them out again. A click on any group button opens
 * RoutingEditDialog, which binds its own buttons from the same params.
 */
package lorviDex.abcd;

import lorviDex.app.Context;
import lorviDex.automix2.OverviewDevice;
import lorviDex.binding7.RowSet;
import lorviDex.bindings.DataFactory;
import lorviDex.labels.LabelWidget;
import lorviDex.channel5.Channel;
import lorviDex.base.BaseWidget;
import lorviDex.controls2.ModelParams;
import lorviDex.datamodel.ParamAccess;
import lorviDex.layout10.DLiveMixer;
import lorviDex.geom.Vec2;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.panel.RoutingFlags;
import lorviDex.panels2.SourcePanel;
import lorviDex.popup.AbstractPopup;
import lorviDex.selector.ModuleSelector;
import lorviDex.tube.TubePanel;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;
import lorviDex.widget.ListPanel;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;

/**
 * ABCD routing page of an input channel. While ABCD is on it shows the four
 * group buttons A/B/C/D, otherwise an "On" button; clicking a group button
 * opens the RoutingEditDialog.
 */
public final class AbcdRoutingPage extends ListPanel implements TubePanel.Listener {

    /**
     * The editor and flag widgets are created once and rebound on every bindData call, so the same
     * instances are reused whenever a channel is bound to the page.
     */
    private final RoutingEditor routingControl = new RoutingEditor(game);
    private final RoutingFlags routingFlags = new RoutingFlags(game);

    public AbcdRoutingPage(Context context) {
        super(context);
        addChild(routingControl);
        addChild(routingFlags);
    }

    @Override
    public final void handleInput(OverviewDevice routeConfig) {
    }

    @Override
    public final Widget[] createRows() {
        // The two content widgets come first, followed by the inherited scrollbar and headerBar.
        return new Widget[]{routingControl, routingFlags, scrollbar,
            headerBar};
    }

    @Override
    public final void bindData(Channel channel, ConsoleBase<?> console) {
        // The superclass binding runs first; then the editor is bound at source index 0 and the
        // flags are bound to the same channel.
        super.bindData(channel, console);
        routingControl.bindSource(channel, console, 0);
        routingFlags.bindChannel(channel);
    }

    @Override
    public final void refresh() {
        // A zero width means the page has not been sized yet, so layout is skipped until it has a
        // width.
        if (width == 0.0f) {
            return;
        }
        layout();
    }


    /**
     * Source panel that adds the ABCD section next to the inherited source controls and passes the
     * bound channel and console into it.
     */
    static final class RoutingEditor extends SourcePanel {
        private final AbcdChannel abcdChannel = new AbcdChannel(game);

        public RoutingEditor(Context context) {
            super(context, new SourcePanel.EffectSourcePanel(context));
            addChild(abcdChannel);
        }

        @Override
        public final void bindSource(Channel channel, ConsoleBase<?> console,
                                     int index) {
            super.bindSource(channel, console, index);
            AbcdChannel abcdChannel = this.abcdChannel;
            ConsoleBase consoleRef = console;
            Channel channelRef = channel;
            // The channel and console are stored on AbcdChannel because its onClick reads them to
            // build RoutingEditDialog.
            abcdChannel.channel = channelRef;
            abcdChannel.console = consoleRef;
            Property modeState;
            // A channel whose config has no mode state gets no ABCD section: the widget is hidden
            // and nothing further is bound, so no listener is added.
            if ((modeState = channelRef.config.getMode()) == null) {
                abcdChannel.setVisible(false);
                return;
            }
            abcdChannel.setVisible(true);
            ParamAccess params = (ModelParams)channelRef.config;
            // Each button gets a DataFactory built from the mode state and its own index i, so
            // button i matches group name i.
            for (int i = 0; i < abcdChannel.buttons.length; i++) {
                abcdChannel.buttons[i].bindValue(
                        new DataFactory(modeState, i));
            }
            abcdChannel.onProperty
                    = params.getAdapter(ModelParams.ABCD_ON);
            abcdChannel.onButton.bindValue(abcdChannel.onProperty);
            // AbcdChannel registers as a listener so dataChanged calls applyAbcdState again
            // whenever ABCD is switched; dispose removes the listener from the adapter that was
            // bound last.
            abcdChannel.onProperty.addListener(abcdChannel);
            // Applying the current value right away makes the visibility correct as soon as the
            // channel is bound, instead of waiting for the first change.
            abcdChannel.applyAbcdState(abcdChannel.onProperty
                    .getValue());
        }

        @Override
        public final LayoutItem buildLayout() {
            // The ABCD section and sourceBase share one row, which is combined with sourceLabel
            // and label into a LinearPanel.
            LinearLayout buttonRow;
            (buttonRow = new RowLayout(0, Metrics.GAP))
                    .add(abcdChannel);
            buttonRow.add(sourceBase);
            return new LinearPanel(sourceLabel, label,
                    buttonRow.build()).getLayout();
        }
    }


    /**
     * ABCD section of the channel: the "On" button or the group buttons,
     * depending on the ABCD on state. Clicking a group button opens the
     * routing edit dialog.
     */
    static final class AbcdChannel extends BaseWidget implements DataListener, ClickListener {
        private final LabelWidget label = new LabelWidget(game);
        private final TextLabel title = new TextLabel(game, "ABCD");
        final BindableButton onButton = new BindableButton(game, "On");
        /**
         * One button per DLiveMixer.groupNames entry 0 to 3; the constructor fills the array, so
         * it is complete before any binding.
         */
        final BindableButton[] buttons = new BindableButton[4];
        Property<Boolean> onProperty;
        Channel channel;
        ConsoleBase<?> console;

        public AbcdChannel(Context context) {
            super(context);
            addChild(label);
            addChild(title);
            addChild(onButton);
            for (int i = 0; i < buttons.length; i++) {
                BindableButton button;
                (button = new BindableButton(
                        context, DLiveMixer.groupNames[i]))
                        .setMode(1);
                // Every group button reports its clicks to this widget, and onClick does not look
                // at which button was pressed.
                button.listener = this;
                buttons[i] = button;
                addChild(button);
            }
        }

        @Override
        public final void dispose() {
            super.dispose();
            // onProperty stays null when bindSource returned early for a channel without mode
            // state, which is why it is checked here.
            if (onProperty != null) {
                onProperty.removeListener(this);
            }
        }

        @Override
        public final Vec2 getSize() {
            // The height is fixed at three row heights, while the width comes from the superclass.
            return new Vec2(super.getSize().x,
                    Metrics.rowHeight * 3.0f);
        }

        @Override
        public final LayoutItem buildLayout() {
            LinearLayout inner = new FlexLayout(0, Metrics.GAP);
            // Layout follows the visibility set by applyAbcdState. When the On button is visible,
            // only it is placed; otherwise the four group buttons share a nested row. For example,
            // with ABCD on, onButton is hidden and A, B, C and D are laid out.
            if (onButton.isVisible()) {
                inner.add(onButton);
            } else {
                LinearLayout abcdRow = new FlexLayout(0, Metrics.GAP);
                BindableButton[] buttonArray;
                int length = (buttonArray = buttons).length;
                for (int i = 0; i < length; i++) {
                    abcdRow.add(buttonArray[i]);
                }
                inner.add(abcdRow.build());
            }
            return new LinearPanel(title, label,
                    inner.build()).getLayout();
        }

        /**
         * Shows the group buttons while ABCD is on, the "On" button otherwise.
         */
        public final void applyAbcdState(Boolean abcdOn) {
            // abcdOn must be non-null because it is unboxed. True hides the On button and shows
            // all four group buttons; false does the reverse.
            onButton.setVisible(!abcdOn.booleanValue());
            BindableButton[] buttonArray;
            int length = (buttonArray = buttons).length;
            for (int i = 0; i < length; i++) {
                buttonArray[i].setVisible(
                        abcdOn.booleanValue());
            }
            // Layout runs again only once the widget has a width, because buildLayout depends on
            // the visibility that was just changed.
            if (width > 0.0f) {
                layout();
            }
        }

        @Override
        public final void onClick(int buttonId) {
            // Each click builds a new dialog from the channel and console stored by bindSource,
            // casting the config to ModelParams as bindSource does.
            new RoutingEditDialog(game,
                    (ModelParams)channel.config, channel, console)
                    .buildMenu();
        }

        @Override
        public final void dataChanged(Object newValue, Object origin) {
            // newValue is the adapter's new Boolean; origin is not used.
            applyAbcdState((Boolean)newValue);
        }
    }


    /**
     * Dialog with the ABCD "On" button and, per group, its button and a
     * module selector.
     */
    static final class RoutingEditDialog extends AbstractPopup {
        final BindableButton[] buttons = new BindableButton[4];
        final ModuleSelector[] selectors = new ModuleSelector[4];
        final BindableButton onButton = new BindableButton(game, "On");

        public RoutingEditDialog(Context context, ModelParams params,
                                 Channel channel, ConsoleBase<?> console) {
            super(context);
            setTitle("ABCD Routing");
            addChild(onButton);
            // All four selectors share one set of route columns from the console.
            RowSet routingScenes = console.createRouteConfig()
                    .getColumns(0);
            Property modeState = params.modeState;
            // The dialog's On button binds to the params' ABCD_ON adapter, as the page's On button
            // does.
            onButton.bindValue(
                    params.getAdapter(ModelParams.ABCD_ON));
            // Button i and selector i both belong to group i; getBindings() must have at least
            // four entries.
            for (int i = 0; i < buttons.length; i++) {
                BindableButton button;
                (button = new BindableButton(
                        context, DLiveMixer.groupNames[i]))
                        .bindValue(new DataFactory(modeState, i, 0));
                ModuleSelector selector;
                (selector = new ModuleSelector(context)).setModulesFiltered(
                        params.getBindings()[i], routingScenes, channel,
                        console);
                selectors[i] = selector;
                buttons[i] = button;
                addChild(button);
                addChild(selector);
            }
        }

        @Override
        public final void layoutContent(float contentX, float contentY,
                                  float contentWidth, float contentHeight) {
            // The layout is rebuilt on every call: the On button comes first, then one row per
            // group holding its button and a selector fixed at two units wide, all fitted into the
            // given content rectangle.
            LinearLayout movItem;
            (movItem = new FlexLayout(0, Metrics.GAP)).add(onButton);
            for (int i = 0; i < selectors.length; i++) {
                LinearLayout row;
                (row = new RowLayout(0, Metrics.GAP)).add(buttons[i]);
                ModuleSelector sel = selectors[i];
                sel.setWidth(Metrics.unit * 2.0f);
                row.add(sel);
                movItem.add(row.build());
            }
            movItem.build().setBounds(contentX, contentY, contentWidth, contentHeight);
        }
    }
}
