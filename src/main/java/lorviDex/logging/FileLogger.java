/*
 * Writes log records to a single file through java.util.logging, formatting them with LogFormatter
 * and appending to what the file already holds. Logger.getLogger returns one shared logger per
 * name, so every FileLogger adds its handler to the same logger. Debug messages are logged at INFO
 * level, and status reports are ignored.
 */
package lorviDex.logging;

import lorviDex.logging2.LogFormatter;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class FileLogger implements LogSink {

  private final Logger logger;
  private FileHandler handler;

  public FileLogger(final File logDir) {
    logger = Logger.getLogger("MS");
    // Parent handlers are switched off so records reach only the file.
    logger.setUseParentHandlers(false);

    try {
      // If opening fails, the error is reported and records go to the parent loggers' handlers.
      handler = new FileHandler(logDir.getAbsolutePath(), true);
      handler.setFormatter(new LogFormatter());
      logger.addHandler(handler);
    } catch (final IOException e) {
      handler = null;
      logger.setUseParentHandlers(true);
      logger.log(Level.SEVERE, "Cannot open log file " + logDir.getAbsolutePath(), e);
    }
  }

  public final void close() {
    // If the file never opened, there is no handler to remove.
    if (handler == null) {
      return;
    }
    logger.removeHandler(handler);
    handler.close();
  }

  @Override
  public final void info(final String tag, final String msg) {
    logger.log(Level.INFO, "[" + tag + "] " + msg);
  }

  @Override
  public final void debug(final String tag, final String msg) {
    logger.log(Level.INFO, "[" + tag + "] " + msg);
  }

  @Override
  public final void error(final String tag, final String msg) {
    logger.log(Level.SEVERE, "[" + tag + "] " + msg);
  }

  @Override
  public final void onStatus(final int code, final int value) {}
}
