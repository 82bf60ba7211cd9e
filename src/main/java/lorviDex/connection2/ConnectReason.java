/*
 * Names the reasons a connection attempt can start, as plain constants.
 */
package lorviDex.connection2;

public enum ConnectReason {
    OTHER, FIRST_CONNECT, RE_CONNECTED, FOREGROUND_SYNC_START,
}
