/*
 * Shows the routing setup page. It has a USB source selector and a global direct-out row with a
 * source selector plus follow-mute and follow-fader buttons. The tab items come from the host's
 * node factory, built from the console's route configuration when the controls are first created.
 * Each show binds the controls to the routing parameters in the console's outbox. Each hide
 * disposes and drops the controls, so the next show rebuilds both tabs and controls.
 */
package lorviDex.routingsetup;

import lorviDex.page.PageContext;
import lorviDex.mixer15.MixRouter;
import lorviDex.widget3.BindableButton;
import lorviDex.devices2.RoutingDevice;
import lorviDex.routing.RoutingHost;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout.ColumnLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.pages.ViewPage;
import lorviDex.panel.ItemPanel;
import lorviDex.selector.DefaultSelector;
import lorviDex.tabs.TabItem;
import lorviDex.ui3.Metrics;
import lorviDex.labels.LabelWidget;

import java.util.List;

public final class RoutingPage extends ViewPage {
    /**
     * Null until the first show, and null again after each hide.
     */
    private RoutingControls controls;

    public RoutingPage(PageContext context) {
        super(context, 211);
    }

    @Override
    public final void onShow() {
        this.screen.setTitle("Routing");
        this.screen.setSubtitle("Setup");
        if (this.controls == null) {
            // host must be a RoutingHost. The raw list it returns is treated as TabItems by the
            // RoutingControls constructor.
            List tabItems = ((RoutingHost) this.host).nodeFactory.buildConnections(this.console.createRouteConfig(), this.console);
            this.controls = new RoutingControls(this.screen, tabItems);
        }
        RoutingControls controls = this.controls;
        // Every control binds to this one routing object. The ducker source button reads its
        // global USB source from the same parameter.
        MixRouter busRouter = this.console.outbox.getChildOf(RoutingDevice.ROUTING_PARAM);
        // Selections and bindings are applied on every show, after the controls exist, so controls
        // rebuilt after a hide are bound again.
        controls.usbSource.setSelection(busRouter.usbAudioTap);
        controls.directOutSource.setSelection(busRouter.directOutTap);
        controls.followFader.bindValue(busRouter.followFader);
        controls.followMute.bindValue(busRouter.followMute);
        this.screen.setContent(this.controls);
    }

    @Override
    public final void onHide() {
        if (this.controls != null) {
            // The controls are disposed and cleared rather than kept, unlike the Qu-Drive panel.
            // This way the tabs are rebuilt from the current route configuration next time.
            this.controls.dispose();
            this.controls = null;
        }
    }

    static final class RoutingControls extends ItemPanel {
        private final TextLabel usbSourceLabel = new TextLabel(this.game, "USB source");
        final DefaultSelector usbSource = new DefaultSelector(this.game);
        private final LabelWidget usbSourceWidget = new LabelWidget(this.game);
        final DefaultSelector directOutSource = new DefaultSelector(this.game);
        final BindableButton followMute = new BindableButton(this.game, "Follow mute");
        final BindableButton followFader = new BindableButton(this.game, "Follow fader");
        private final LabelWidget directOutWidget = new LabelWidget(this.game);
        private final TextLabel directOutLabel = new TextLabel(this.game, "Global direct out", Alignment.CENTER);

        RoutingControls(PageContext screen, List<TabItem> menuItems) {
            // The tab list is copied into an array for the base panel.
            super(screen, menuItems.toArray(new TabItem[0]));
            this.addChild(this.usbSourceWidget);
            this.addChild(this.directOutWidget);
            this.addChild(this.directOutLabel);
            this.addChild(this.usbSourceLabel);
            this.addChild(this.usbSource);
            this.addChild(this.directOutSource);
            this.addChild(this.followFader);
            this.addChild(this.followMute);
        }

        @Override
        public final void layout(float x, float y, float w, float h) {
            LinearLayout column = new ColumnLayout(0, Metrics.spacing);
            column.crossAlign = 1;
            column.add(new LinearPanel(this.usbSourceLabel, this.usbSourceWidget, this.usbSource).build());
            // The direct-out source, follow mute and follow fader share one row, placed beside the
            // global direct out label.
            LinearLayout row = new FlexLayout(0, Metrics.spacing);
            row.add(this.directOutSource);
            row.add(this.followMute);
            row.add(this.followFader);
            column.add(new LinearPanel(this.directOutLabel, this.directOutWidget, row.build()).build());
            // Unlike the utility panel, the column takes the bounds directly, with no align box.
            column.build().setBounds(x, y, w, h);
        }
    }
}
