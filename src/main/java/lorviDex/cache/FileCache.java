/*
 * Keeps each entry's block bytes in one file in the storage manager's temp directory, named from
 * the entry's start index and encoded key, so store and load for the same entry meet at the same
 * path.
 */
package lorviDex.cache;

import lorviDex.fileutil.FileUtils;
import lorviDex.mixer9.DataBlock;
import lorviDex.presets2.PresetEntry;
import lorviDex.storage.StorageManager;
import lorviDex.util.ByteStrings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileCache implements Cache {

   private final File dir;

   public FileCache(StorageManager storageManager) throws IOException {
      this.dir = storageManager.getTempDir();
   }

   @Override
   public final void store(DataBlock block, PresetEntry entry) throws IOException {
      File file = fileFor(entry);
      byte[] data = block.data;

      // FileOutputStream replaces any earlier file for the entry, and try-with-resources closes it
      // even if write throws.
      try (FileOutputStream stream = new FileOutputStream(file)) {
         stream.write(data);
      }
   }

   @Override
   public final byte[] load(PresetEntry entry) throws IOException {
      File file;
      // A missing file fails early as FileNotFoundException, a subtype of IOException.
      if (!(file = fileFor(entry)).exists()) {
         throw new FileNotFoundException("File not found");
      }
      return FileUtils.readBytes(file);
   }

   private File fileFor(PresetEntry entry) {
      return new File(dir,
         new StringBuilder(".av_").append(entry.startIndex).append("_").append(ByteStrings.encode(entry.key)).append(".bin").toString());
   }

}
