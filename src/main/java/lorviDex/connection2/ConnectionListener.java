/*
 * Receives each connection transition together with an untyped context object.
 */
package lorviDex.connection2;

public interface ConnectionListener {
	void onTransition(EventTransition tran, Object ctx);
}
