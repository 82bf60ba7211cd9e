/*
 * Callback run with no arguments when a table model notifies its listeners.
 */
package lorviDex.binding7;

public interface Listener {
   void run();
}
