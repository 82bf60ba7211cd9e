package lorviDex.scenes;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * Work that loads stored values into the console, e.g. an offline scene being applied; it is
 * handed to a load task runner, which calls {@link #run()} once.
 */
public interface LoadTask
{
    /**
     * Applies the values: an IOException when the stored data cannot be read, a TimeoutException
     * when the console does not answer.
     */
    void run() throws IOException, TimeoutException;

    /** The state of the load, which the runner shows while it runs. */
    LoadProgress getProgress();
}
