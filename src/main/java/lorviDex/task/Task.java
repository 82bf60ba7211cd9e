/*
 * Single unit of work run by execute, taking nothing, returning nothing.
 */
package lorviDex.task;

public interface Task {
    void execute();
}
