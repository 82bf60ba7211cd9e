/*
 * Single-method callback interface with a nested implementation that does nothing.
 */
package lorviDex.event;

public interface Action {

    public void run();

    public final class NoOpAction implements Action{
        @Override
        public final void run(){}
    }
}
