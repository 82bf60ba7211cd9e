/*
 * Keeps at most one live kind-1 request per pair of consoles. getOrCreate scans the pending list
 * under its lock, comparing both consoles by identity. If no request matches, it registers a new
 * PendingRequest and returns it; if one matches, it returns a do-nothing action, so the duplicate
 * never posts. Requests leave the list through unregister once they post or are dropped.
 */
package lorviDex.pending;

import lorviDex.connection2.StateMachine;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.eventbus.DefaultEventBus;
import lorviDex.events.EventSink;
import lorviDex.util3.MainThreadExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PendingRegistry {

    final EventSink executor;
    final StateMachine scheduler;
    final MainThreadExecutor logger;
    /**
     * Every access is synchronized on this list; PendingRequest reads the other three fields
     * directly.
     */
    final List<PendingRequest> pending = new ArrayList<>();

    public PendingRegistry(DefaultEventBus executor, StateMachine scheduler, MainThreadExecutor logger) {
        this.logger = logger;
        this.executor = executor;
        this.scheduler = scheduler;
    }

    public final PendingAction getOrCreate(ConsoleBase first, ConsoleBase second) {
        synchronized (pending) {
            Iterator iterator = pending.iterator();

            PendingRequest request;
            do {
                if (!iterator.hasNext()) {
                    PendingRequest created = new PendingRequest(first, second, this);
                    pending.add(created);
                    return created;
                }

                request = (PendingRequest) iterator.next();
            } while (request.kind != 1 ||
                    request.first != first ||
                    request.second != second);

            // Reached when a matching request is still pending; chained calls on the result do
            // nothing.
            return new PendingRequest.EmptyPending();
        }
    }

    final void unregister(PendingRequest request) {
        synchronized (pending) {
            pending.remove(request);
        }
    }
}
