/*
 * Receives a client's error and status messages; status ones may need acceptance.
 */
package lorviDex.client;

public interface ClientListener {
    void onError(String m);

    void onStatus(String m, boolean requiresAcceptance);
}
