package lorviDex.transport4;

import lorviDex.errors.BaseException;

public final class MissingRequestException extends BaseException {
}
