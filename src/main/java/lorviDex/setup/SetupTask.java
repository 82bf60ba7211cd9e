package lorviDex.setup;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.refresh.RefreshTask;

/**
 * The setup a routing console runs when its state is refreshed: every property of its node tree is
 * handed to the dispatcher again ({@link RefreshTask}), so the current values are requested.
 */
public final class SetupTask implements Runnable {

    private final ConsoleBase<?> console;

    public SetupTask(ConsoleBase<?> console) {
        this.console = console;
    }

    @Override
    public void run() {
        // A new task for every run, so nothing is carried over from one refresh to the next.
        new RefreshTask(console).run();
    }
}
