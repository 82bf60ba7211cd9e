/*
 * Page shown while a device is synchronizing. onEnter closes the page when no processor is
 * selected; otherwise it shows the processor's name and the connection target, then registers with
 * the state machine and asks it to send its state to this listener. Transitions update a
 * percentage while synchronizing and change the title once the state moves from synchronizing to
 * connected. onExit unregisters the listener, and going back puts the connector into idle.
 */
package lorviDex.connect2;

import lorviDex.connection2.ServerConnection;
import lorviDex.app3.MainFrame;
import lorviDex.routing.RoutingHost;
import lorviDex.processor.ProcessorBase;
import lorviDex.app.Context;
import lorviDex.theme.Color2;
import lorviDex.connection2.ConnectionListener;
import lorviDex.connection2.ConnectionState;
import lorviDex.connection2.EventTransition;
import lorviDex.label2.TextLabel;
import lorviDex.mixer4.TitledPanel;
import lorviDex.ping.HostTarget;
import lorviDex.ping.NetUtil;
import lorviDex.settings5.ConfigScreen;
import lorviDex.widget2.LayoutItem;
import lorviDex.page.PageContext;

public final class SyncState extends ConfigScreen implements ConnectionListener {

    private SyncProgress progress;

    /** The connector of the mix service, which knows the device being synchronized. */
    private final ServerConnection connectionInfo = mixer.connector;

    public SyncState(PageContext context) {
        super(context, 5, null);
    }

    @Override
    public final int getTabArea() { return 0; }

    @Override
    public final void onEnter() {

        context.setStatus("Synchronizing...");

        final ProcessorBase processor;
        if ((processor = ((RoutingHost) host).selectedProcessor) == null) {
            context.close();
            return;
        }
        context.setTitle(processor.engine.name);

        // The formatted target becomes the panel's title text.
        final HostTarget target = connectionInfo.getConnection().getTarget();
        progress = new SyncProgress(context, NetUtil.formatTarget(target));
        context.setContent(progress);

        ((MainFrame) service).stateMachine.addListener(this);
        ((MainFrame) service).stateMachine.sendState(this);
    }

    @Override
    public final void onExit() {
        ((MainFrame) service).stateMachine.removeListener(this);
        if (progress != null) {
            progress.dispose();
        }
    }

    @Override
    public final boolean canGoBack() {
        ((MainFrame) service).connector.goIdle();
        return true;
    }

    @Override
    public final void onTransition(EventTransition t, Object ctx) {

        // progress is always set in onEnter before the listener is registered, so it exists here.
        if (t.to.kind == ConnectionState.SYNCHRONIZING) {
            progress.setProgress(t.to.getInt("prg"));
        } else if (t.isKindChange(ConnectionState.SYNCHRONIZING, ConnectionState.CONNECTED)) {
            context.setTitle(context.getString(21));
        }
    }

    static final class SyncProgress extends TitledPanel {

        final TextLabel statusLabel;

        SyncProgress(Context context, String address) {
            super(context, address);
            statusLabel = new TextLabel(game, "");
            statusLabel.setFontSize(Color2.TITLE_SIZE);
            setTitle("Synchronizing...");
            progressBar.setVisible(false);
            progressBar.track.setVisible(false);
            addChild(statusLabel);
        }

        @Override
        public final LayoutItem getContent() {
            return statusLabel;
        }

        /**
         * For example, 40 shows "40 %" and sets the bar to 0.4; the bar itself stays hidden
         * because the constructor turned it off.
         */
        final void setProgress(int progress) {
            statusLabel.setText(progress + " %");
            progressBar.setValue(progress / 100.0f);
        }
    }
}
