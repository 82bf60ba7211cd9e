package lorviDex.refresh;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

/**
 * Hands every property of a console's node tree to the console's dispatcher again, so that the
 * dispatcher requests their current values from the device.
 */
public final class RefreshTask implements Runnable {

    private final ConsoleBase<?> console;

    public RefreshTask(ConsoleBase<?> console) {
        this.console = console;
    }

    @Override
    public void run() {
        // Every named property of the tree is registered, not only changed ones, and the outbox is
        // read when the task runs, not when it is made.
        Dispatcher dispatcher = console.getConnection();
        for (Property<?> property : console.outbox.getAdapters()) {
            // An unnamed property is the app's own (it has no address on the device).
            if (property.getName() != null) dispatcher.register(property);
        }
    }
}
