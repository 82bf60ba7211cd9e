/*
 * Task that can also be stopped through cancel, besides execute.
 */
package lorviDex.task;

public interface CancellableTask extends Task {
    void cancel();
}
