package lorviDex.host;

import lorviDex.logging.StatusCode;
import lorviDex.platform.DefaultEnvironment;
import lorviDex.platform.Environment;
import lorviDex.timing2.BlinkTimer;
import lorviDex.dispatch.Poster;

public final class AppContext {

    public static Poster engine;
    public static BlinkTimer scheduler;
    public static Environment host;
    /** The installed environment again, under the name the services reach the platform by. */
    public static Environment current;

    public static void install(DefaultEnvironment environment) {
        // A host left by an earlier install is handed to the new environment before the scheduler
        // is read, so the timer below wraps whatever that call leaves.
        if (host != null) environment.setScheduler(host);
        scheduler = new BlinkTimer(environment.getScheduler());
        host = environment;
        current = environment;
        StatusCode.sink = environment.getLogger();
        // Logging levels are set per category after the sink is attached.
        StatusCode.report(0, 4);
        StatusCode.report(1, 2);
        StatusCode.report(2, 2);
        StatusCode.report(3, 1);
        StatusCode.report(5, 1);
        StatusCode.report(4, 3);
        engine = environment.getExecutor();
    }

    /** The shared threads, as reached from the context. */
    public static final class Executors {

        private Executors() {
        }

        /** The scheduler for timers and delayed tasks. */
        public static java.util.concurrent.ScheduledThreadPoolExecutor scheduler() {
            return lorviDex.host.Executors.scheduler();
        }

        /** The scheduler, for tasks to run now or later off the calling thread. */
        public static java.util.concurrent.ScheduledExecutorService pool() {
            return lorviDex.host.Executors.scheduler();
        }

        /** The single worker that runs long tasks in turn. */
        public static java.util.concurrent.ThreadPoolExecutor executor() {
            return lorviDex.host.Executors.executor();
        }

        /** The single worker, for callers that name it so. */
        public static java.util.concurrent.ThreadPoolExecutor getExecutor() {
            return lorviDex.host.Executors.executor();
        }

        /** A pool for work that must not block the calling thread (sleeps, waits, file work). */
        public static java.util.concurrent.ExecutorService background() {
            return lorviDex.host.Executors.shared.io();
        }

        /** The pool for blocking input and output. */
        public static java.util.concurrent.ExecutorService io() {
            return lorviDex.host.Executors.shared.io();
        }

        /** A new pinger of the installed environment. */
        public static lorviDex.ping.Pinger getPinger() {
            return host.createNetworkInfo();
        }
    }
}
