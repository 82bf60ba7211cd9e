/*
 * Start-up state for a Wing session: onStart marks the session ready and either completes at once
 * when enabled or sends the preamble, leaving Connection.handle to complete on the -34 reply.
 */
package lorviDex.wingdiscovery;

import lorviDex.state2.ObservableState;
import lorviDex.wingchannel.WingChannel;

public final class SessionTask extends ObservableState {
   private final WingChannel connection;
   private final WingParameters owner;
   boolean startCompleted = false;
   boolean stopRequested = false;

   public SessionTask(WingChannel connection, WingParameters owner) {
      this.connection = connection;
      this.owner = owner;
   }

   @Override
   public final void onStart() {
      this.stopRequested = true;
      this.owner.readyState().set(true);
      if (this.enabled) {
         this.startCompleted = true;
         this.notifyStarted();
      } else {
         this.startCompleted = false;
         this.connection.send(WingParameters.preamble());
      }
   }

   @Override
   public final void onStop() {
   }
}
