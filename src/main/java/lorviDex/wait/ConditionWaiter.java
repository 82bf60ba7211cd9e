/*
 * Polls a condition on the calling thread until it holds or a deadline passes.
 * ConditionWaitTask.run tests the condition at once and then after each 150 ms sleep. On success
 * it runs the optional callback and returns; once 5000 ms have elapsed it sets timedOut and
 * returns instead.
 */
package lorviDex.wait;

import java.util.concurrent.TimeUnit;

public final class ConditionWaiter {

    public interface Condition {
        boolean isFulfilled();
    }

    public static final class ConditionWaitTask implements Runnable {
        private final Condition condition;
        private final long timeoutMillis;
        private final long pollIntervalMillis;
        /**
         * Read after run returns; it stays false on the success path.
         */
        public boolean timedOut = false;
        private final Runnable onFulfilled;

        private ConditionWaitTask(Condition condition, long timeoutMillis, long pollIntervalMillis, Runnable onFulfilled) {
            this.condition = condition;
            this.timeoutMillis = 5000L;
            this.pollIntervalMillis = 150L;
            this.onFulfilled = onFulfilled;
        }

        public ConditionWaitTask(Condition condition, Runnable onFulfilled) {
            this(condition, 5000L, 150L, onFulfilled);
        }

        @Override
        public final void run() {
            long startTime = System.nanoTime();
            while (true) {
                // The condition is tested before the deadline check, so a condition that becomes
                // true during the last sleep still succeeds.
                if (this.condition.isFulfilled()) {
                    if (this.onFulfilled != null) {
                        this.onFulfilled.run();
                    }
                    return;
                }

                // nanoTime measures elapsed time unaffected by wall-clock changes. Example: a
                // check at 5010 ms that fails sets timedOut.
                long elapsedNanos = System.nanoTime() - startTime;
                long elapsedMillis = TimeUnit.NANOSECONDS.toMillis(elapsedNanos);
                if (elapsedMillis >= this.timeoutMillis) {
                    this.timedOut = true;
                    return;
                }

                try {
                    // Interrupts are swallowed, so only the condition or the deadline ends the
                    // loop.
                    Thread.sleep(this.pollIntervalMillis);
                } catch (InterruptedException ignored) {
                }
            }
        }
    }
}
