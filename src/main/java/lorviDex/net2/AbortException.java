package lorviDex.net2;

import lorviDex.error.AppException;

/**
 * Thrown when a handshake or connect is aborted because the connection was closed.
 */
public final class AbortException extends AppException {}
