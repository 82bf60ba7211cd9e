/*
 * Base wrapper around an immutable native handle; string and integer properties are read by name
 * through CoreMidiApi.
 */
package org.dranevik.coremidi.macos;

import lorviDex.util.ByteStrings;

public class MidiObject implements IMacosMidiObject {
    /**
     * 0 stands for no object; hasHandle reports this, but the property lookups still forward it to
     * native code.
     */
    protected final long handle;

    public MidiObject(long handle) {
        this.handle = handle;
    }

    @Override
    public long getHandle() {
        return handle;
    }

    @Override
    public boolean hasHandle() {
        return this.handle != 0L;
    }

    @Override
    public String getStringProperty(String name) {
        String pString = CoreMidiApi.getStringProperty(handle, name);
        if (pString == null) {
            return null;
        }

        return ByteStrings.sanitize(pString);
    }

    @Override
    public int getIntegerProperty(String name) {
        return CoreMidiApi.getIntegerProperty(handle, name);
    }
}
