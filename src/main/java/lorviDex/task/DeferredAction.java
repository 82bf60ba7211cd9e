package lorviDex.task;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.List;

/**
 * An action that runs later on the render thread, after the event or layout pass that asked for
 * it. Scheduled actions wait in one queue; {@link #run()} runs everything queued so far (the
 * render thread does so through the application's runnable queue, and a caller can force it, as
 * before a screenshot).
 */
public final class DeferredAction {

    private static final List<DeferredAction> pending = new ArrayList<>();
    /** The thread running deferred actions right now, or null. */
    private static volatile Thread runner;
    /** The thread that last ran the queue: the render thread. */
    private static volatile Thread renderThread;

    private final Runnable action;
    private boolean queued;

    public DeferredAction(Runnable action) {
        this.action = action;
    }

    /** Queues the action; an action already waiting is not queued twice. */
    public void schedule() {
        boolean first;
        synchronized (pending) {
            if (queued) return;
            queued = true;
            pending.add(this);
            first = pending.size() == 1;
        }
        if (first && Gdx.app != null) {
            Gdx.app.postRunnable(DeferredAction::run);
        }
    }

    /** Runs the action at once when called on the render thread (or with no application), else queues it. */
    public void execute() {
        if (Gdx.app == null || Thread.currentThread() == renderThread) {
            runAction();
        } else {
            schedule();
        }
    }

    private void runAction() {
        Thread previous = runner;
        runner = Thread.currentThread();
        try {
            action.run();
        } finally {
            runner = previous;
        }
    }

    /** Runs every queued action, including those that the running ones queue. */
    public static void run() {
        renderThread = Thread.currentThread();
        while (true) {
            List<DeferredAction> batch;
            synchronized (pending) {
                if (pending.isEmpty()) return;
                batch = new ArrayList<>(pending);
                pending.clear();
                for (DeferredAction a : batch) a.queued = false;
            }
            for (DeferredAction a : batch) {
                a.runAction();
            }
        }
    }

    /** The thread running a deferred action right now, or null when none runs. */
    public static Thread current() {
        return runner;
    }
}
