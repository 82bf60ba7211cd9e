/*
 * Result of a lookup by unique ID: the found handle plus its object type code, and a way to treat
 * the handle as an endpoint.
 */
package org.dranevik.coremidi.macos;

import org.dranevik.coremidi.IMidiEndpoint;
import org.dranevik.coremidi.IMidiObjectResult;

public class MidiObjectResult extends MidiObject implements IMidiObjectResult {
    public int objectType;

    public MidiObjectResult(long handle, int objectType) {
        super(handle);
        this.objectType = objectType;
    }

    @Override
    public int getType() {
        return objectType;
    }

    @Override
    public IMidiEndpoint asEndpoint() {
        return new MidiEndpoint(this.handle);
    }
}
