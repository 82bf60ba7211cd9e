package lorviDex.platform;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.FutureTask;
import org.junit.jupiter.api.Test;

class FutureAwareExecutorTest {

    @Test
    void failedFuturesAreReportedOthersAreNot() {
        FutureAwareExecutor executor = new FutureAwareExecutor();
        try {
            IllegalStateException boom = new IllegalStateException("boom");
            FutureTask<Object> failed = new FutureTask<>(() -> { throw boom; });
            failed.run();
            // A FutureTask keeps its task's exception inside, so the executor must take it from
            // the finished future and rethrow it with the original as cause.
            RuntimeException thrown = assertThrows(RuntimeException.class, () -> executor.afterExecute(failed, null));
            assertSame(boom, thrown.getCause());

            FutureTask<Object> ok = new FutureTask<>(() -> "done");
            ok.run();
            // A normal result and a cancellation are not failures and must pass without throwing.
            executor.afterExecute(ok, null);
            FutureTask<Object> cancelled = new FutureTask<>(() -> "never");
            cancelled.cancel(false);
            executor.afterExecute(cancelled, null);
            // A future not yet done is not waited on.
            executor.afterExecute(new FutureTask<>(() -> "later"), null);
        } finally {
            executor.shutdownNow();
        }
    }

    @Test
    void tasksAfterShutdownAreDroppedSilently() {
        FutureAwareExecutor executor = new FutureAwareExecutor();
        executor.shutdown();
        boolean[] ran = {false};
        // After shutdown a task is neither run nor rejected with an exception.
        assertDoesNotThrow(() -> executor.execute(() -> ran[0] = true));
        assertFalse(ran[0]);
    }
}
