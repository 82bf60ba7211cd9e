/*
 * Holds one row of a move table, a state and the states it may enter, and looks moves up through
 * the static isAllowed.
 */
package lorviDex.connection2;

final class Transition<T> {
    public final T state;
    public final T[] next;

    public Transition(T top, T... downStates) {
        this.state = top;
        this.next = downStates;
    }

    public static <T> boolean isAllowed(Transition<T>[] transitions, T currentState, T stateToEnter) {
        for (Transition t : transitions) {
            // Only the first row for a state counts, and states are compared by identity. A state
            // with no row throws instead of returning false.
            if (t.state == currentState) {
                for (Object next : t.next) {
                    if (next == stateToEnter) {
                        return true;
                    }
                }
                return false;
            }
        }
        throw new RuntimeException("Unknown state transition");
    }
}
