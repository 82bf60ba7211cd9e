package lorviDex.errors;

/**
 * Base of the errors the app reports to the user, such as network, firmware and settings
 * failures; the message is meant to be shown. Unchecked: the first commit throws them from
 * methods that declare none (lombok's SneakyThrows in scene5.ChannelGroup) and catches them
 * around calls that declare none (scene5.Scene, mix2.MixService, connect.Discovery).
 */
public class AppException extends RuntimeException {

    public AppException() {
    }

    public AppException(String message) {
        super(message);
    }

    /**
     * With a cause only, the message is the cause's toString, and that is what the user sees.
     */
    public AppException(Throwable cause) {
        super(cause);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}
