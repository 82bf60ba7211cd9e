package lorviDex.driver;

import lorviDex.data2.Value;

/**
 * Generic message sink for command encoder output.
 */
public interface MessageDriver<T extends Value> extends DriverSession {

    /**
     * Sends one encoded message.
     */
    void accept(T message);

    void sendBytes(byte[] bytes);

}
