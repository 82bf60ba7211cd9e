package lorviDex.simulation;

import lorviDex.button.DefaultTimer;
import lorviDex.timer.TimeoutListener;

/**
 * Makes up meter levels for a console without a device (the demo and loopback clients): every
 * channel's level follows a slow sine between -60 and -10 dB, each channel a little ahead of the
 * one before, and the gate and compressor reductions follow from that level. On each tick of
 * {@link #timer} the levels move one step and {@link #callback} is run, which copies them to the
 * channels' meters.
 */
public final class MeterSimulator implements TimeoutListener {
	/** Tick period in milliseconds, about the rate meters are refreshed from a console. */
	public static final int PERIOD_MS = 50;

	/** Lowest and highest simulated level in dB. */
	private static final float LEVEL_MIN = -60.0f;
	private static final float LEVEL_MAX = -10.0f;
	/** Phase step per tick and phase lead of each channel over the one before, in degrees. */
	private static final float STEP = 3.0f;
	private static final float CHANNEL_LEAD = 17.0f;
	/** The right side runs a quarter turn behind the left. */
	private static final float ALT_LAG = 90.0f;
	/** Below this level the gate closes; it attenuates by as much as the level lies below it. */
	private static final float GATE_THRESHOLD = -50.0f;
	/** Above this level the compressor works, with a ratio of 2:1. */
	private static final float COMP_THRESHOLD = -30.0f;
	private static final float COMP_RATIO = 2.0f;

	/** The simulated levels of one channel: dB for the levels, positive dB for the reductions. */
	public static final class ChannelLevels {
		public float level = LEVEL_MIN;
		public float levelAlt = LEVEL_MIN;
		public float gateReduction;
		public float dynamicsReduction;
	}

	/** Drives the simulation; start and stop it to run the meters. */
	public final DefaultTimer timer = new DefaultTimer(PERIOD_MS);
	/** Run after every tick, once the levels have moved; may be null. */
	public Runnable callback;
	/** One entry per channel, in the console's channel order. */
	public ChannelLevels[] levels = new ChannelLevels[0];

	private float phase;

	public MeterSimulator() {
		// The timer calls timeout on this simulator on every tick.
		timer.listener = this;
	}

	/** Makes levels for the channels and then the buses of a console. */
	public void setup(int channelCount, int busCount) {
		// Channels come first, then buses, so bus i is entry channelCount + i.
		resize(channelCount + busCount);
	}

	/** Sets the number of channels; existing entries keep their levels. */
	public synchronized void resize(int count) {
		// A negative count gives no channels.
		ChannelLevels[] next = new ChannelLevels[Math.max(0, count)];
		for (int i = 0; i < next.length; i++)
			next[i] = i < levels.length ? levels[i] : new ChannelLevels();
		levels = next;
		// New entries get their levels at once instead of at the next tick.
		update();
	}

	@Override
	public void timeout() {
		synchronized (this) {
			// Kept within 0 to 360. At 3 degrees a tick, 120 ticks make one turn, 6 seconds at 50
			// ms.
			phase = (phase + STEP) % 360.0f;
			update();
		}
		// The callback runs after the lock is released. It is read once, so one cleared meanwhile
		// is never run as null.
		Runnable run = callback;
		if (run != null)
			run.run();
	}

	private void update() {
		for (int i = 0; i < levels.length; i++) {
			ChannelLevels lv = levels[i];
			// Example: channel 2 at phase 0 reads the sine at 34 degrees.
			float p = phase + i * CHANNEL_LEAD;
			lv.level = levelAt(p);
			lv.levelAlt = levelAt(p - ALT_LAG);
			// Example: a level of -55 gives a gate reduction of 5.
			lv.gateReduction = Math.max(0.0f, GATE_THRESHOLD - lv.level);
			// Half of what lies above the threshold, e.g. -20 gives 5.
			lv.dynamicsReduction = Math.max(0.0f, (lv.level - COMP_THRESHOLD) * (1.0f - 1.0f / COMP_RATIO));
		}
	}

	/** Maps sin in [-1, 1] onto the level range. */
	private static float levelAt(float degrees) {
		double s = Math.sin(Math.toRadians(degrees));
		// Sine -1 gives -60, 0 gives -35 and 1 gives -10.
		return (float) ((s + 1.0) / 2.0 * (LEVEL_MAX - LEVEL_MIN) + LEVEL_MIN);
	}
}
