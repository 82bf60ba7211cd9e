/*
 * Stores a preset entry's data block and returns the stored bytes for that entry on load.
 */
package lorviDex.cache;

import lorviDex.mixer9.DataBlock;
import lorviDex.presets2.PresetEntry;

import java.io.IOException;

public interface Cache {

   void store(DataBlock block, PresetEntry entry) throws IOException;

   byte[] load(PresetEntry entry) throws IOException;

}
