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

    public static void install(DefaultEnvironment environment) {
        // A host left by an earlier install is handed to the new environment before the scheduler
        // is read, so the timer below wraps whatever that call leaves.
        if (host != null) environment.setScheduler(host);
        scheduler = new BlinkTimer(environment.getScheduler());
        host = environment;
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

}
