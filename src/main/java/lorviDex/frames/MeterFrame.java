package lorviDex.frames;

import java.util.ArrayList;
import java.util.List;

/**
 * One frame of meter data: its meter type ("levl" for levels, "redu" for gain reduction, "rtan"
 * for the analyser), the entries it carries and the linear samples the entries point into.
 */
public final class MeterFrame
{
	/** Where the frame comes from. */
	public final FrameSource source;
	public String type;
	/**
	 * Final list; entries are added to it, never replaced.
	 */
	public final List<MeterEntry> entries = new ArrayList<>();
	/**
	 * Shared by all entries: each reads samples[offset] to samples[offset + length - 1]. Null
	 * until filled.
	 */
	public float[] samples;

	public MeterFrame(FrameSource source)
	{
		this.source = source;
	}

	/**
	 * One run of samples in a frame: the bus type and tap point it meters, and the index of its
	 * first sample and the number of samples it holds.
	 */
	public static final class MeterEntry
	{
		public int bus;
		public int tap;
		public int offset;
		public int length;
	}
}
