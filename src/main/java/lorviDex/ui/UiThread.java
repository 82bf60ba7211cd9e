package lorviDex.ui;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.Gdx;

import lorviDex.task.DeferredAction;

/**
 * Lets a background task wait for the render thread, e.g. after it switched pages and before it
 * takes a screenshot of them.
 */
public final class UiThread {

    /** Longest wait for the render thread, so a stopped application does not block the task for ever. */
    private static final long MAX_WAIT_SECONDS = 10;

    private UiThread() {
    }

    /**
     * Returns once the render thread has run everything posted to it before this call, including
     * the deferred actions. Without a running application the deferred actions run here. Must not
     * be called on the render thread, which would wait for itself until the time limit.
     */
    public static void flush() throws InterruptedException {
        // With no running application, for example in tests, the deferred actions run on the
        // calling thread.
        if (Gdx.app == null) {
            DeferredAction.run();
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        // Posted runnables run in the order they were posted, so everything posted before has run
        // once this one counts down.
        Gdx.app.postRunnable(() -> {
            DeferredAction.run();
            done.countDown();
        });
        // The result of await is not checked: after ten seconds this returns even if the runnable
        // has not run.
        done.await(MAX_WAIT_SECONDS, TimeUnit.SECONDS);
    }
}
