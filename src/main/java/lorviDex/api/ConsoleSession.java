/*
 * Holds the current mixer, an active flag and a value channel as observable properties, and
 * forwards each change of the mixer to the ConsoleApi given at construction. Connection
 * transitions are re-published as value notifications through the MixService queue. Connection
 * events switch the active flag on.
 */
package lorviDex.api;

import lorviDex.connection2.ConnectionListener;
import lorviDex.connection2.EventTransition;
import lorviDex.data.DataAdapter;
import lorviDex.events.EventBus;
import lorviDex.mix2.MixService;
import lorviDex.mixer8.Mixer;
import lorviDex.observe.Property;

public final
class ConsoleSession
implements EventBus.Listener, ConnectionListener
{
    public final Property<Object> value = DataAdapter.ofValue(null);
    public final Property<Mixer> console = DataAdapter.ofValue((Mixer) null);
    public final Property<Boolean> active = DataAdapter.ofValue(Boolean.FALSE);

    final MixService mixer;

    public
    ConsoleSession(MixService mixer, ConsoleApi callback)
    {
        this.mixer = mixer;
        // Each later change of console is pushed to the callback, including a change back to null.
        console.addListener((current, origin) -> callback.setConsole(current));
    }

    @Override
    public final void
    onTransition(EventTransition t, Object payload)
    {
        // The notification is queued on the mixer's queue, so value listeners run there and not on
        // the caller's thread.
        mixer.queue.enqueue(() -> {
            value.notifyListeners(payload);
        });
    }

    @Override
    public final void
    onEvent(int id, Object payload)
    {
        // Only event id 1 changes state; other ids are ignored.
        if(id == 1) {
            active.setValue(Boolean.TRUE, this);
        }
    }
}
