/*
 * Settings with id 0x1023 that declare no slots. Flags, offset, size, min, max, default and step
 * are all final constants of 0, so a subclass cannot change them.
 */
package lorviDex.channels2;

import lorviDex.host.ProcessorHost;
import lorviDex.settings.SettingsBase;

public final class DefaultSettings extends SettingsBase {
    public DefaultSettings(ProcessorHost host) {
        super(host);
    }

    @Override
    public final int getId() {
        return 0x1023;
    }

    @Override
    public final int getSlotCount() {
        // With zero slots, the zero range and step describe no value that can be set.
        return 0;
    }

    @Override
    public final int getFlags() {
        return 0;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final int getSize() {
        return 0;
    }

    @Override
    public final int getMin()
    {
        return 0;
    }

    @Override
    public final int getMax(){
        return 0;
    }

    @Override
    public final int getDefault(){
        return 0;
    }

    @Override
    public final int getStep() {
        return 0;
    }
}
