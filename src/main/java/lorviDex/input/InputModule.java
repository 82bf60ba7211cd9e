/*
 * Shows a channel's input settings: a selector for its bus configuration and a preamp section with
 * a Hi-Z button. bindData feeds each part from the channel and console, hides a part when the data
 * it needs is absent, and then lays out the screen again. createRows appends both parts to the
 * inherited rows and reorders them.
 */
package lorviDex.input;

import lorviDex.app.Context;
import lorviDex.automix2.OverviewDevice;
import lorviDex.labels.LabelWidget;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.base.BaseWidget;
import lorviDex.datamodel.ContainerNode;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.AbstractLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer10.ToggleParams;
import lorviDex.mixer2.MixerScreen;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.notify.NoticeDispatch;
import lorviDex.observe.Property;
import lorviDex.panels2.BusPanel;
import lorviDex.selector.DefaultSelector;
import lorviDex.ui3.Metrics;
import lorviDex.util.ArrayUtil;
import lorviDex.widgets.Widget;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;

/**
 * Input screen of a channel: the bus configuration selector and the preamp
 * section with the Hi-Z button.
 */
public final class InputModule extends MixerScreen {

    private final SourceSelect busSource = new SourceSelect(game);
    private final InputControls inputControls = new InputControls(game);

    public InputModule(Context context) {
        super(context);
        addChild(busSource);
        addChild(inputControls);
    }

    @Override
    public final void handleInput(OverviewDevice routeConfig) {
    }

    @Override
    public final void bindData(Channel channel, ConsoleBase<?> console) {
        super.bindData(channel, console);
        busSource.setSource(channel.properties.getContainer("busCfg"));
        InputControls controls = inputControls;
        PreampSettings preamp;
        // The Hi-Z section needs the first send target's current holder to be a ToggleParams with
        // a non-null toggle; if either condition fails, the section is hidden and the button stays
        // unbound.
        if (!((preamp = console.createSendTarget(channel, 0).currentHolder())
                instanceof ToggleParams)) {
            controls.setVisible(false);
        } else {
            Property hiZProperty;
            if ((hiZProperty = ((ToggleParams) preamp).toggle) == null) {
                controls.setVisible(false);
            } else {
                controls.hiZSwitch.bindValue(hiZProperty);
                controls.setVisible(true);
            }
        }
        // Visibility may have just changed, so the screen is laid out again, but only once it has
        // a width.
        if (width > 0.0f) {
            layout();
        }
    }

    @Override
    public final Widget[] createRows() {
        // the second row is swapped with the last one
        Widget[] rows;
        // Example: if super.createRows() returns [a, b, c], the combined array is [a, b, c,
        // busSource, inputControls], and the swap yields [a, inputControls, c, busSource, b]. The
        // combined array always has at least two entries, so index 1 exists.
        Widget last = (rows = ArrayUtil.concat(super.createRows(),
                new Widget[]{busSource, inputControls}))[1];
        rows[1] = rows[rows.length - 1];
        rows[rows.length - 1] = last;
        return rows;
    }


    /**
     * Selector for the channel's bus configuration; hidden when the channel has none.
     */
    public static final class SourceSelect extends BusPanel {
        private final DefaultSelector inputSource = new DefaultSelector(game);

        public SourceSelect(Context context) {
            super(context);
            addChild(inputSource);
        }

        public final void setSource(ContainerNode sourceNode) {
            // A channel without a busCfg container hides the selector and loads nothing into it.
            if (sourceNode == null) {
                setVisible(false);
                return;
            }
            inputSource.loadSetting(sourceNode,
                    ((Params.RoutingParams) null).tap);
            setVisible(true);
        }

        @Override
        public final AbstractLayout createBusSetup() {
            LinearLayout layout = new RowLayout(0, Metrics.GAP);
            layout.add(inputSource);
            return layout.build();
        }
    }


    /**
     * Preamp section with a Hi-Z button; clicking the button only shows a
     * "Hold to toggle" notice.
     */
    static final class InputControls extends BaseWidget {
        private final TextLabel preampSelect = new TextLabel(game, "Preamp");
        private final LabelWidget label = new LabelWidget(game);
        final BindableButton hiZSwitch = new BindableButton(game, "Hi-Z");

        public InputControls(Context context) {
            super(context);
            hiZSwitch.setMode(1);
            // The index passed to the listener is ignored; every click posts the same notice.
            hiZSwitch.listener = index ->
                    NoticeDispatch.report(context, "Hold to toggle",
                            0);
            addChild(label);
            addChild(preampSelect);
            addChild(hiZSwitch);
        }

        @Override
        public final LayoutItem buildLayout() {
            LinearLayout buttonRow = new FlexLayout(0, Metrics.GAP);
            buttonRow.add(hiZSwitch);
            return new LinearPanel(preampSelect, label, buttonRow.build()).getLayout();
        }
    }
}
