/*
 * Adds access to the raw native handle behind a MIDI object.
 */
package org.dranevik.coremidi.macos;

import org.dranevik.coremidi.IMidiObject;

public interface IMacosMidiObject extends IMidiObject {
    long getHandle();
}
