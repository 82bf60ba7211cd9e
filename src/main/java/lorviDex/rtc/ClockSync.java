package lorviDex.rtc;

import lorviDex.call.CallCodec;
import lorviDex.client.BaseClient;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Sets the console's real-time clock to the local time. No table gives the command, so it takes the
 * plainest form beside the console's other actions: "/-action/setclock" with the local date and
 * time as text (yyyyMMddHHmmss).
 */
public final class ClockSync {

	/**
	 * Not instantiable; the class only offers sync().
	 */
	private ClockSync() {
	}

	/** Sends the local date and time to the console of the engine. */
	public static void sync(BaseClient<?, ?> engine) {
		// A new formatter per call. The text has 14 digits, year first, on a 24-hour clock, in the
		// JVM's default time zone.
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		engine.sendPacket(CallCodec.encodeStringString("/-action/setclock", now));
	}
}
