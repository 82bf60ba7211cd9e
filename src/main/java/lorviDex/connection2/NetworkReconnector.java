/*
 * Restarts the connection to the last known mixer and host when the connection state machine
 * reports trouble. On each entry into top state CONNECTED it captures the mixer and a HostTarget
 * from the console. A heartbeat timeout, a lost connection or a sync error then calls
 * tryReconnect, which goes ahead only while the global auto-reconnect setting is on. reconnect
 * moves the machine to RECONNECTING/CONNECTING and waits a second on an IO thread. It then, on the
 * owner's queue, saves settings, closes the console and drives the ServerConnection with this
 * object as callback. The callbacks either retry at once or end in CONNECTION_LOST flagged
 * noRecon, so no further attempt follows.
 */
package lorviDex.connection2;

import lorviDex.retry.Retrier;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.device.DeviceInfo;
import lorviDex.ping.HostTarget;
import lorviDex.logging.LogBroadcaster;
import lorviDex.mixer8.FirmwareTooOldException;
import lorviDex.mixer8.Mixer;
import lorviDex.mixer8.ModelUnsupportedException;
import lorviDex.mix2.MixService;
import lorviDex.storage.AppStorage;
import lorviDex.host.Executors;

import java.io.IOException;

public final class NetworkReconnector implements ServerConnection.ConnectionCallback, ConnectionListener {
    /**
     * Captured on entering CONNECTED and cleared on IDLE. reconnect does nothing while this or
     * credentials is null.
     */
    private Mixer connection;
    private HostTarget credentials;
    private final MixService owner;
    /**
     * Set while an attempt is pending so repeated triggers start only one. It is volatile so that
     * the write from the queued task is seen by later reconnect calls.
     */
    private volatile boolean reconnecting;

    public NetworkReconnector(MixService owner) {
        this.owner = owner;
        owner.stateMachine.addListener(this);
    }

    @Override
    public final void onTransition(EventTransition transition, Object reason) {
        // Capturing on every entry into CONNECTED makes a later reconnect target the most recent
        // connection. Clearing reconnecting here ends any pending attempt.
        if (transition.isEnteringState(TopState.CONNECTED)) {
            ConsoleBase console = owner.console;
            this.connection = console.getContext().mixer;
            this.credentials = console.getEngine().createReceiver();
            this.reconnecting = false;
        }
        // The heartbeat-timeout flag forces a reconnect whatever kind is being entered, ahead of
        // the kind checks below.
        if (transition.to.getBool("hbTimeout")) {
            tryReconnect();
        }
        else if (transition.isEnteringKind(ConnectionState.CONNECTION_LOST)) {
            // onFailure and onAbort set noRecon, so those errors stop here instead of looping into
            // another attempt.
            if (transition.to.getBool("noRecon")) {
                return;
            }
            tryReconnect();
        } else if (transition.isEnteringKind(ConnectionState.SYNC_ERROR)) {
            tryReconnect();
        } else if (transition.isEnteringKind(ConnectionState.IDLE)) {
            // Dropping the captured target on IDLE makes any later reconnect return at its null
            // checks.
            this.reconnecting = false;
            this.connection = null;
            this.credentials = null;
        }
    }

    private void tryReconnect() {
        if (!isAutoReconnect()) {
            return;
        }
        reconnect();
    }

    public final void reconnect() {
        if (credentials == null || reconnecting) return;

        // if there is no connection, then try nothing
        if (connection == null) {
            return;
        }

        this.reconnecting = true;

        // This request is queued and is silently rejected if the move is not allowed. For example,
        // from top IDLE it is rejected, because IDLE may only go to CONNECTING.
        owner.stateMachine.transitionTo(new ConnectionEvent(
                TopState.RECONNECTING, ConnectionState.CONNECTING), this);

        Executors.shared.io()
                .execute(() -> {
                    try {
                        // An interrupt only cuts the one-second wait short; the attempt still
                        // proceeds.
                        Thread.sleep(1000);
                    } catch (InterruptedException ignore) {
                    }

                    owner.queue.enqueue(() -> {
                        // Re-checked on the queue because, during the wait, the machine may have
                        // gone IDLE or onTransition may have cleared the target.
                        if (owner.stateMachine.state.state == TopState.IDLE
                                || connection == null
                                || credentials == null
                        ) {
                            return;
                        }

                        if (owner.console != null) {
                            try {
                                // Saves settings with up to 5 tries 500 apart, assuming
                                // Retrier takes a count and a delay; if all fail, the console
                                // is still closed.
                                Retrier r = new Retrier(5, 500);
                                r.execute(() -> {
                                    owner.save(AppStorage.reconnectLabel, true);
                                    return null;
                                });
                            } catch (Exception e) {
                                LogBroadcaster.error("NetworkReconnect", "Could not save settings before connecting: " + e.getMessage());
                            }

                            owner.closeConsole();
                        }

                        // Cleared before connecting, so that a CONNECTION_LOST or SYNC_ERROR from
                        // this attempt can start the next one.
                        reconnecting = false;

                        ServerConnection connector = owner.connector;
                        // Marks the connector as reconnecting, resets it, routes its callbacks
                        // here, binds the saved mixer, and then connects to the saved target.
                        connector.state = TopState.RECONNECTING;
                        connector.reset();
                        connector.callback = this;
                        connector.initClient(connection);
                        connector.connectTo(credentials);
                    });
                });
    }

    /**
     * Read on every trigger, so a change to the setting applies to the next one.
     */
    public final boolean isAutoReconnect() {
        return owner.globalSettings.autoRecon;
    }

    @Override
    public final void promptRetry(String msg, Runnable onRetry) {
        // Retries at once without asking the user, as the two model callbacks below also do.
        onRetry.run();
    }

    @Override
    public final void onModelRetry(DeviceInfo hello, Runnable retry) {
        retry.run();
    }

    @Override
    public final void onModelFailed(DeviceInfo hello, Runnable onRetry) {
        onRetry.run();
    }

    @Override
    public final void onFailure(FirmwareTooOldException e, DeviceInfo hello) {
        // Retrying cannot help with old firmware, so the state goes to CONNECTION_LOST with
        // noRecon, which onTransition honours by not reconnecting.
        owner.stateMachine.transitionTo(new ConnectionEvent(
                TopState.RECONNECTING, ConnectionState.CONNECTION_LOST)
                .withMessage(e.getMessage())
                .putBool("noRecon", true), this);
    }

    @Override
    public final void onIoError(IOException e) {
    }

    @Override
    public final void onAbort(ModelUnsupportedException e) {
        // An unsupported model ends the same way as too-old firmware.
        owner.stateMachine.transitionTo(new ConnectionEvent(
                TopState.RECONNECTING, ConnectionState.CONNECTION_LOST)
                .withMessage(e.getMessage())
                .putBool("noRecon", true), this);
    }
}
