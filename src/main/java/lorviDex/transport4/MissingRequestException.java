/*
 * Thrown by RequestRouter when no id is recorded for a channel.
 */
package lorviDex.transport4;

import lorviDex.common.BaseException;

public final class MissingRequestException extends BaseException {
}
