/*
 * onStart takes the dispatcher's active requests as the pending set. In enabled mode it sends all
 * of them at once with notify off and ends the sync immediately. Otherwise a worker thread sends
 * them in batches of up to 2200, waits until markDone has cleared every request in flight, reports
 * progress and repeats. Meanwhile a timer ends the sync if replies stall. syncing is read by
 * HdSession and by the worker, and inFlight and the worker's waiting are guarded by this object's
 * monitor.
 */
package lorviDex.console3;

import lorviDex.button.DefaultTimer;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.observe.Property;
import lorviDex.state2.ObservableState;
import lorviDex.util.ByteStrings;
import lorviDex.timer.PeriodicTask;
import lorviDex.timer.TimeoutListener;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import serialisation.EventOuterClass;
import serialisation.ParameterRequestOuterClass;

/**
 * Requests every known parameter from the console and waits until each one has been answered.
 */
public final class ParameterSync
extends ObservableState
implements TimeoutListener, Runnable
{
    private final ConsoleLink connection;
    private final PeriodicTask timer = new DefaultTimer(18000);
    /**
     * These are the properties that have been requested but not yet answered.
     */
    private final Set<Property<?>> inFlight = new HashSet<>();
    private Dispatcher protocol;
    /**
     * The worker removes entries through this collection's iterator as it requests them.
     */
    private Collection<Property<?>> pending;
    /**
     * This is the pending count at start, used as the base for progress percentages.
     */
    private int total;
    boolean syncing;

    public ParameterSync(final ConsoleLink source, final Dispatcher tx)
    {
        super();
        connection = source;
        protocol = tx;
        timer.listener = this;
    }

    @Override
    public final void onStart()
    {
        syncing = true;
        pending = protocol.getActiveRequests().values();
        total = pending.size();

        if(enabled)
        {
            for(final var item: pending)
            {
                requestParameter(item);
            }

            // Replies are not awaited here, so syncing is already false when they arrive and
            // HdSession does not mark them done.
            onStop();
            notifyStarted();
        }
        else
        {
            new Thread(this).start();
            // The timer starts alongside the worker and is restarted after every fully answered
            // batch.
            timer.start();
        }
    }

    @Override
    public final void onStop()
    {
        timer.stop();
        syncing = false;
    }

    public final void markDone(final Property<?> prop)
    {
        if(prop == null)
        {
            return;
        }

        synchronized(this)
        {
            inFlight.remove(prop);
            // Waking the worker lets it recheck whether inFlight is empty.
            notifyAll();
        }
    }

    @Override
    public final void timeout()
    {
        synchronized(this)
        {
            // Clearing syncing under the lock and waking the worker makes both of its loops exit.
            onStop();
            notifyAll();
        }
        // The names still in flight are joined with commas and cut to 120 characters for the
        // message.
        final var uncaught = ByteStrings.join(",", inFlight, Property::getName);
        final var preview = ByteStrings.truncate(uncaught, 120);
        notifyMessage("Console did not reply during sync\n(pending: " + preview + ")");
    }

    @Override
    public final void run()
    {
        while(syncing)
        {
            synchronized(this)
            {
                final var iterator = pending.iterator();
                // Each batch requests up to 2200 items. When fewer remain, the loop simply runs
                // out.
                for(int i = 0; i < 2200; ++i)
                {
                    if(iterator.hasNext())
                    {
                        final var item = iterator.next();
                        requestParameter(item);
                        iterator.remove();
                    }
                }

                while(syncing && !inFlight.isEmpty())
                {
                    // Example: with total 5000 and 2800 still pending after the first batch,
                    // progress is 2200 * 100 / 5000 = 44. total is never zero here, because
                    // inFlight is non-empty only after a request.
                    final var progress = (total - pending.size()) * 100 / total;
                    setValue(progress);
                    try
                    {
                        // wait releases the monitor so markDone and timeout can enter. An
                        // interrupt just leads to rechecking the condition.
                        wait();
                    }
                    catch(final InterruptedException ex)
                    {
                    }
                }

                if(!syncing)
                {
                    break;
                }

                // Once every batch is answered, the sync stops and notifyStarted is called, as on
                // the enabled path.
                if(pending.isEmpty())
                {
                    onStop();
                    notifyStarted();
                    break;
                }
                else
                {
                    timer.restart();
                }
            }
        }
    }

    private void requestParameter(final Property<?> prop)
    {
        final var request = ParameterRequestOuterClass.ParameterRequest.newBuilder().clear();
        final var subscribe = ParameterRequestOuterClass.ParameterRequest.Subscribe.newBuilder();
        final var identifier = ParameterRequestOuterClass.ParameterRequest.Identifier.newBuilder();
        // Subscriptions ask for notification only when the sync is not in enabled mode.
        subscribe.setNotify(!enabled);
        identifier.setKey(prop.getName());
        final var message = request.setSubscribe(subscribe.build()).setIdentifier(identifier.build());
        final var event = EventOuterClass.Event.newBuilder().setParameterRequest(message);

        // Each request stays tracked here until markDone or nothing removes it. timeout reports
        // whatever is left.
        inFlight.add(prop);
        connection.sendEvent(event.build());
    }
}
