/*
 * Receives what the console sends: decoded parameter values by name, and raw event payloads.
 */
package lorviDex.console3;

import serialisation.ConsoleValueOuterClass;

public interface ConsoleListener
{
    void onParameter(String name, ConsoleValueOuterClass.ConsoleValue value);

    void onEvent(byte[] bytes);
}
