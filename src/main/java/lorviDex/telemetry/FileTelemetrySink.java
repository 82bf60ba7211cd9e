/*
 * Buffers telemetry events in memory and writes them as json files named telem-<millis>-<count> in
 * a .telemetry folder under the directory given to setDirectory. addEvent queues events and starts
 * a background persistPending when the buffer reaches 501 entries. persistPending turns the buffer
 * into one json file, then trimStorage zips older json files into an archive and deletes the
 * oldest archives past an event cap. upload first sends the raw session log built by appendRecord,
 * then zips every telem- file into upload.zip, sends it and deletes what was sent. getReport tops
 * up the buffered events with the newest stored events, up to 100.
 */
package lorviDex.telemetry;

import lorviDex.logging.Log;
import lorviDex.dson.DsonReadException;
import lorviDex.annotations.FieldOption;
import lorviDex.backend.ApiException;
import lorviDex.backend.BackendClient;
import lorviDex.buffer.ByteBuffer2;
import lorviDex.devson.Devson;
import lorviDex.devson.DevsonException;
import lorviDex.devson.ObjectBinder;
import lorviDex.fileutil.FileUtils;
import lorviDex.storage.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores telemetry events as json files in a ".telemetry" folder and uploads them zipped.
 */
public final class FileTelemetrySink implements TelemetrySink {
  /**
   * Created lazily by getInstance and replaced by disable, so callers keep whichever sink they
   * fetched earlier.
   */
  public static TelemetrySink instance;

  /**
   * Events not yet written; addEvent and the swap in persistPending synchronize on this list.
   */
  private final List<TelemetryEvent> pending = new ArrayList<>();
  /**
   * Parent of the .telemetry folder; null until setDirectory is called.
   */
  private String baseDir;

  public static TelemetrySink getInstance() {
    if (instance == null) instance = new FileTelemetrySink();
    return instance;
  }

  /**
   * Swaps in the sink that only serializes each event and writes no telemetry files.
   */
  public static void disable() {
    instance = new SerializeOnlyTelemetrySink();
  }

  public FileTelemetrySink() {
    // Each new sink starts with a telemetry/created event, so the first file records when the sink
    // was made.
    pending.add(new TelemetryEvent("telemetry", "created"));
  }

  @Override
  final public void flush() {
    persistPending();
  }

  @Override
  final public void setDirectory(String baseDir) {
    this.baseDir = baseDir;
  }

  @Override
  final public void upload() {
    BackendClient api = new BackendClient();

    try {
      // The session log goes first and is deleted only if the send does not throw; errors are
      // swallowed so the event upload still runs.
      File sessionFile = new File(getTelemetryDir(), ".s.bin");
      if (sessionFile.exists()) {
        api.sendTelemetrySession(sessionFile);
        sessionFile.delete();
      }
    } catch (InterruptedException | IOException | ApiException ignored) {
    }

    File zippedReport;
    try {
      // A null result means the folder could not be made or holds no telem- files, so there is
      // nothing to send.
      zippedReport = zipPending();
      if (zippedReport == null) return;
    } catch (IOException e) {
      e.printStackTrace();
      return;
    }

    try {
      api.sendTelemetry(zippedReport);
      // Archives and json files are removed only after sendTelemetry returns; deleting them
      // earlier would lose events when the request fails.
      for (EventFile eventFile : listUploadArchives()) eventFile.file.delete();
      for (EventFile eventFile : listTelemetryFiles()) eventFile.file.delete();
    } catch (InterruptedException | IOException | ApiException ignored) {
    } finally {
      // upload.zip is removed whether or not the send worked, because the next zipPending rebuilds
      // it from the remaining files.
      zippedReport.delete();
    }
  }

  // Event counts above which json files are archived and archives are discarded
  private final static int maxTelemetryEvents = 1500;
  private final static int maxUploadEvents = 50000;

  /**
   * Sorts json files newest first and sums the event counts read from their names. If the total
   * passes maxTelemetryEvents and there are at least two files, every file except the newest is
   * zipped into one archive named with their summed count. Example: files of 1000, 400 and 300
   * events total 1700 > 1500, so the 400 and 300 files become telem-<now>-700.zip and are deleted.
   */
  private void trimStorage() {
    List<EventFile> telemetryEventFiles = listTelemetryFiles();
    Collections.sort(telemetryEventFiles, (t0, t1) -> Long.compare(t1.timestamp, t0.timestamp));
    int totalSize = 0;
    boolean needsPrune = false;
    // [0] Count events
    for (EventFile eventFile : telemetryEventFiles) {
      totalSize += eventFile.count;
      if (totalSize > maxTelemetryEvents) {
        needsPrune = true;
      }
    }
    // A lone oversized file is never archived, because the newest file always stays as json.
    if (needsPrune && telemetryEventFiles.size() > 1) {
      // [1] Collate all but the latest event files in a zip
      int archiveCount = 0;
      Map<String, File> archiveFiles = new HashMap<>();
      for (int i = 1; i < telemetryEventFiles.size(); i++) {
        EventFile eventFile = telemetryEventFiles.get(i);
        archiveCount += eventFile.count;
        archiveFiles.put(eventFile.file.getName(), eventFile.file);
      }
      // [2] Write the new event archive file and delete the events
      try {
        File dir = getTelemetryDir();
        // The archive name carries the summed count, so EventFile reads it later without opening
        // the zip.
        File archiveFile = new File(dir, buildFileName(archiveCount) + ".zip");
        try (FileOutputStream outputStream = new FileOutputStream(archiveFile)) {
          // The filter passes each file name to containsKey, so only the collected older files are
          // selected.
          ZipUtils.zipFiles(
              dir,
              outputStream,
              null,
              archiveFiles::containsKey
          );
          // Sources are deleted only after zipFiles returns without throwing; an IOException
          // leaves them as json for the next trim.
          for (File file : archiveFiles.values()) {
            file.delete();
          }
        }
      } catch (IOException e) {
      }
    }
    // [3] Discard old archives
    List<EventFile> uploadableEventFiles = listUploadArchives();
    Collections.sort(uploadableEventFiles, (t0, t1) -> Long.compare(t1.timestamp, t0.timestamp));
    totalSize = 0;
    // Archives go newest first; once the running total passes maxUploadEvents, that archive and
    // each older one are deleted. Example: counts 30000, 15000 and 8000 keep the first two and
    // drop the third at 53000.
    for (EventFile eventFile : uploadableEventFiles) {
      totalSize += eventFile.count;
      if (totalSize > maxUploadEvents) {
        eventFile.file.delete();
      }
    }
  }

  @Override
  final public String getReport() {
    return buildReport();
  }

  /**
   * Metadata parsed from a file name: the part before the first dot is split on dashes and fields
   * 1 and 2 are read, so telem-500-42.json gives timestamp 500 and count 42.
   */
  public final static class EventFile {
    public final File file;
    public final long timestamp;
    public final int count;

    protected EventFile(File file) throws DsonReadException {
      this.file = file;
      String[] fileName = file.getName().split("\\.");
      String[] split = fileName[0].split("-");
      // Fewer than three dash parts, or parts that are not numbers, raise DsonReadException, and
      // scanFiles deletes such files.
      if (split.length < 3) throw new DsonReadException();
      try {
        this.timestamp = Long.parseLong(split[1]);
        this.count = Integer.parseInt(split[2]);
      } catch (NumberFormatException e) {
        throw new DsonReadException();
      }
    }
  }

  /**
   * Loose json event files that trimStorage has not archived.
   */
  private List<EventFile> listTelemetryFiles() {
    return scanFiles((dir, name) -> {
      if (name.startsWith("telem-") && name.endsWith(".json")) return true;
      return false;
    });
  }

  /**
   * Archives built by trimStorage.
   */
  private List<EventFile> listUploadArchives() {
    return scanFiles((dir, name) -> {
      if (name.startsWith("telem-") && name.endsWith(".zip")) return true;
      return false;
    });
  }

  /**
   * Returns an empty list when the folder can't be created or listed; a matching file whose name
   * doesn't parse is deleted instead of returned.
   */
  private List<EventFile> scanFiles(FilenameFilter filter) {
    List<EventFile> localFiles = new ArrayList<>();
    File dir;
    try {
      dir = getTelemetryDir();
    } catch (IOException e) {
      return localFiles;
    }
    File[] ls = dir.listFiles(filter);
    if (ls == null) return localFiles;
    for (File file : ls) {
      try {
        localFiles.add(new EventFile(file));
      } catch (DsonReadException e) {
        file.delete();
      }
    }
    return localFiles;
  }

  /**
   * Swaps the buffer out under its lock, leaving one eventsCleaned marker, then serializes the
   * copy and writes it as telem-<now>-<count>.json. On a serialization or write error a
   * flushFailed event goes into the new buffer, so the next flush persists the message.
   * trimStorage runs after both the write and the serialization failure.
   */
  private void persistPending() {
    File dir;
    try {
      dir = getTelemetryDir();
    } catch (IOException e) {
      // Without a folder the buffer is left as it is, so its events stay queued.
      return;
    }
    EventBatch events;
    synchronized (pending) {
      events = new EventBatch(pending);
      pending.clear();
      pending.add(new TelemetryEvent("telemetry", "eventsCleaned"));
    }
    String text;
    try {
      text = Log.toJson(events);
    } catch (DevsonException e) {
      pending.add(TelemetryEvents.flushFailed(e.getMessage()));
      trimStorage();
      return;
    }
    try {
      // The name records the batch size, which EventFile and trimStorage read back instead of
      // parsing the json.
      FileUtils.writeText(new File(dir, buildFileName(events.events.size()) + ".json"), text);
    } catch (IOException e) {
      pending.add(TelemetryEvents.flushFailed(e.getMessage()));
    }
    trimStorage();
  }

  private static String buildFileName(int eventCount) {
    return "telem-" + System.currentTimeMillis() + "-" + eventCount;
  }

  /**
   * Starts with the buffered events in reverse order. If there are fewer than 100, it loads stored
   * json files newest first, keeps from each only the last events that fit under 100, and appends
   * them reversed. A file that fails to load adds an error event naming it. Example: 30 buffered
   * events and a 90-event file leave max 70, so the first 20 are cleared and 70 are appended,
   * giving 100 and ending the loop.
   */
  private String buildReport() {
    List<EventFile> files = listTelemetryFiles();
    EventBatch events = new EventBatch(new ArrayList<>());
    events.prependEvents(pending);
    if (events.events.size() < 100) {
      Collections.sort(files, (t0, t1) -> Long.compare(t1.timestamp, t0.timestamp));
      Devson devson = new Devson();
      for (EventFile eventFile : files) {
        try {
          EventBatch batch = ObjectBinder.bind(
              new EventBatch(new ArrayList<>()),
              devson.load(eventFile.file),
              false
          );
          int max = 100 - events.events.size();
          if (batch.events.size() > max) batch.events.subList(0, batch.events.size() - max).clear();
          events.prependEvents(batch.events);
        } catch (DevsonException | IOException e) {
          events.events.add(new TelemetryEvent("telemetry", "error").withData("message",
              eventFile.file.getName() + ": " + e.getMessage()));
        }
        if (events.events.size() >= 100) break;
      }
    }
    try {
      return Log.toJson(events);
    } catch (DevsonException e) {
      // If serialization fails, the report is just the exception message.
      return e.getMessage();
    }
  }

  /**
   * mkdir creates only the .telemetry folder, not missing parents; every caller here catches the
   * resulting IOException and skips its work.
   */
  private File getTelemetryDir() throws IOException {
    File telemetryDir = new File(baseDir, ".telemetry");
    if (!telemetryDir.exists()) {
      if (!telemetryDir.mkdir()) {
        throw new IOException("Could not create folder: " + telemetryDir.getAbsolutePath());
      }
    }
    return telemetryDir;
  }

  private File zipPending() throws IOException {
    File dir;
    try {
      dir = getTelemetryDir();
    } catch (IOException e) {
      return null;
    }
    // [0] Handle upload.zip
    File uploadFile = new File(dir, "upload.zip");
    if (uploadFile.exists()) {
      // A leftover upload.zip is deleted first; if it can't be, the upload stops with an
      // IOException.
      if (!uploadFile.delete()) throw new IOException();
    }
    // [1] Zip up the telemetry files
    File[] jsonFiles = dir.listFiles((dir0, name) -> name.startsWith("telem-"));
    // The prefix matches both loose json files and trimStorage archives, so archives end up zipped
    // inside upload.zip.
    if (jsonFiles == null || jsonFiles.length == 0) return null;
    ZipUtils.zipFiles(dir, new FileOutputStream(uploadFile), null, name -> name.startsWith("telem-"));
    return uploadFile;
  }

  /**
   * Appends one record to .s.bin: an 8-byte timestamp, then session, source, patch and message in
   * UTF-8 separated by tab bytes (9), ending with a newline. Once the file is over 20 MiB it is
   * deleted first, so the log restarts. Every IO error is ignored.
   */
  @Override
  final public void appendRecord(String source, String session, String patch, String message) {
    try {
      File dir = getTelemetryDir();
      File sessionFile = new File(dir, ".s.bin");
      if (sessionFile.length() > 20 * 1024 * 1024) {
        sessionFile.delete();
      }
      byte[] timestamp = new byte[8];
      long t = System.currentTimeMillis();
      // Writing the high half and then the low half as big-endian ints gives the same 8 bytes as a
      // big-endian long.
      ByteBuffer2.BigEndian.writeInt(timestamp, 0, (int) (t >> 32));
      ByteBuffer2.BigEndian.writeInt(timestamp, 4, (int) t);

      try (FileOutputStream out = new FileOutputStream(sessionFile, true)) {
        out.write(timestamp);
        out.write(session.getBytes(StandardCharsets.UTF_8));
        out.write((byte) 9);
        out.write(source.getBytes(StandardCharsets.UTF_8));
        out.write((byte) 9);
        out.write(patch.getBytes(StandardCharsets.UTF_8));
        out.write((byte) 9);
        out.write(message.getBytes(StandardCharsets.UTF_8));
        out.write((byte) '\n');
      }
    } catch (IOException ignored) {
    }
  }

  /**
   * Tags the event with the calling thread's name and queues it under the list lock. Only the
   * addition that makes the size exactly 501 starts a persist thread; persisting resets the buffer
   * to one marker, so roughly 500 more additions are needed before the next one.
   */
  @Override
  final public void addEvent(TelemetryEvent event) {
    // This changes the caller's event object in place.
    event.withData("thread", Thread.currentThread().getName());
    int size;
    synchronized (pending) {
      pending.add(event);
      size = pending.size();
    }
    if (size == 501) {
      new Thread(FileTelemetrySink.this::persistPending).start();
    }
  }

  /**
   * Serialized form of a list of events.
   */
  final static class EventBatch {
    @FieldOption(description = "events")
    final List<TelemetryEvent> events;

    public EventBatch() {
      this.events = new ArrayList<>();
    }

    /**
     * Copies the list element by element, so the clear() in persistPending does not empty the
     * batch.
     */
    private EventBatch(List<TelemetryEvent> events) {
      int length = events.size();
      this.events = new ArrayList<>(length);
      for (int i = 0; i < length; i++) this.events.add(events.get(i));
    }

    /**
     * Appends the given events at the end, last one first: [a, b, c] is added as c, b, a.
     */
    public final void prependEvents(List<TelemetryEvent> events) {
      for (int i = events.size() - 1; i >= 0; i--) this.events.add(events.get(i));
    }
  }
}
