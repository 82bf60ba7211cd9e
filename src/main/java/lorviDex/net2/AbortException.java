/*
 * Exception with no message, thrown when a handshake or TCP connect was aborted.
 */
package lorviDex.net2;

import lorviDex.errors.AppException;

public final class AbortException extends AppException {}
