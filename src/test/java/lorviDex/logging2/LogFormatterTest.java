package lorviDex.logging2;

import org.junit.jupiter.api.Test;

import java.util.logging.Level;
import java.util.logging.LogRecord;

import static org.junit.jupiter.api.Assertions.*;

/** One log line: millis, level, padding by severity, message, then any stack trace. */
class LogFormatterTest {

    @Test
    void padsBySeverityAndAppendsStackTrace() {
        LogFormatter f = new LogFormatter();
        LogRecord info = new LogRecord(Level.INFO, "gain {0}");
        info.setMillis(42L);
        // {0} is filled from the parameters, so the message reads "gain 3 dB".
        info.setParameters(new Object[]{"3 dB"});
        // INFO (800) is padded by 2, FINEST (300) by 7, SEVERE by none
        assertEquals("42 " + Level.INFO.getLocalizedName() + ":   gain 3 dB\n", f.format(info));

        LogRecord severe = new LogRecord(Level.SEVERE, "boom");
        severe.setMillis(1L);
        severe.setThrown(new IllegalStateException("cause-text"));
        String s = f.format(severe);
        // Only the first line is fixed; the stack trace lines that follow vary with the frames.
        assertTrue(s.startsWith("1 " + Level.SEVERE.getLocalizedName() + ": boom\n"), s);
        assertTrue(s.contains("IllegalStateException: cause-text"), s);

        LogRecord finest = new LogRecord(Level.FINEST, "x");
        finest.setMillis(0L);
        // ": " then 7 spaces of FINEST padding, then the message.
        assertEquals("0 " + Level.FINEST.getLocalizedName() + ": " + " ".repeat(7) + "x\n", f.format(finest));
    }
}
