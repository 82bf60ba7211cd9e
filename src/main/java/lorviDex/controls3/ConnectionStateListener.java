/*
 * Switches every channel's bypass link on or off from connection events on the state machine. A
 * foreground sync start turns them off, a first connect or a reconnect turns them on, and other
 * events are ignored. The listener registers itself with the machine when it is constructed.
 */
package lorviDex.controls3;

import lorviDex.bypass.BypassLink;
import lorviDex.channel5.Channel;
import lorviDex.connection2.ConnectReason;
import lorviDex.connection2.ConnectionListener;
import lorviDex.connection2.EventTransition;
import lorviDex.connection2.StateMachine;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.module.ModuleBase;

public final class ConnectionStateListener implements ConnectionListener {
    private final ConsoleBase<?> device;
    public final StateMachine eventBus;

    public ConnectionStateListener(ModuleBase module1, StateMachine machine1) {
        this.device = module1;
        this.eventBus = machine1;
        this.eventBus.addListener(this);
    }

    @Override
    public final void onTransition(EventTransition transition, Object payload) {
        ConnectReason reason;
        if ((reason = transition.transitionType()) == ConnectReason.FOREGROUND_SYNC_START) {
            setConnected(false);
        } else {
            if (reason == ConnectReason.FIRST_CONNECT || reason == ConnectReason.RE_CONNECTED) {
                setConnected(true);
            }

        }
    }

    private void setConnected(boolean connected) {
        Channel[] channels;
        int count = (channels = this.device.channels).length;

        for (int i = 0; i < count; ++i) {
            BypassLink link;
            // Channels with no route are skipped, and a non-null route is cast to BypassLink.
            if ((link = (BypassLink) channels[i].route) != null) {
                link.setActive(connected);
            }
        }

    }
}
