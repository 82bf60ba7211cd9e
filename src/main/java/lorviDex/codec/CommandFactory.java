package lorviDex.codec;

import lorviDex.command.BufferedCommand;

/**
 * Gives the command object that a received command byte is decoded into.
 */
public interface CommandFactory {

    /**
     * byte is signed in Java, so command values above 127 arrive negative.
     */
    BufferedCommand commandFor(byte cmd);
}
