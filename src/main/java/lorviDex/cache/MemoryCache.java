package lorviDex.cache;

import lorviDex.mixer9.DataBlock;
import lorviDex.presets2.PresetEntry;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache that keeps block arrays for the life of this instance.
 */
public final class MemoryCache implements Cache {

   private final Map<String, byte[]> entries = new HashMap<>();

   @Override
   public final void store(DataBlock block, PresetEntry entry) {
      // Stores the array reference itself, so later changes to block.data show up in load.
      entries.put(keyOf(entry), block.data);
   }

   @Override
   public final byte[] load(PresetEntry entry) throws IOException {
      byte[] bytes;
      // A missing key is reported as IOException, the same way FileCache reports a missing file.
      if ((bytes = entries.get(keyOf(entry))) == null) {
         throw new IOException("Not found in cache");
      }
      return bytes;
   }

   private static String keyOf(PresetEntry entry) {
      // Joins startIndex and key with a separator, so index 1 with key "23" and index 12
      // with key "3" give "1:23" and "12:3" and keep separate slots.
      return entry.startIndex + ":" + entry.key;
   }

}
