/*
 * Read-only view that renders the source's integer seconds as colon-separated clock fields each
 * time getValue is called. setValue does nothing, so nothing is written back to the source.
 */
package lorviDex.bindings;

import lorviDex.format.Formatter2;
import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

import java.util.concurrent.TimeUnit;

/**
 * Converts an <code>Integer</code> duration in seconds into a clock-style
 * <code>String</code>.
 */
public final class DurationFormatBinding extends AbstractBinding {

	/**
	 * Flag: <code>True</code> to show hours.
	 */
	private final boolean showHours;
	/**
	 * Flag: <code>True</code> to negate the value.
	 */
	private boolean negative;


	public DurationFormatBinding(Property<Integer> source) {
		super(source);
		showHours = true;
	}

	@Override
	public Object getValue() {
		final int seconds = ((Property<Integer>) source).getValue().intValue();
		String value;

		if (showHours) {
			final int hours = (int) TimeUnit.SECONDS.toHours(seconds);
			// This holds the seconds left after whole hours are removed. For 3725 s: hours is 1,
			// 125 s remain here, which gives 2 whole minutes and 5 seconds, so the joined fields
			// are 1, 2 and 5.
			final int minutes = (int) (seconds - TimeUnit.HOURS.toSeconds(hours));
			final int minutes_ = (int) TimeUnit.SECONDS.toMinutes(minutes);
			final int seconds_ = minutes - (int) TimeUnit.MINUTES.toSeconds(minutes_);
			value = Formatter2.padTwo(hours) + ":" + Formatter2.padTwo(minutes_) + ":" + Formatter2.padTwo(seconds_);
		}
		else {
			// Without hours, minutes can exceed 59; for 3725 s this gives 62 minutes and 5
			// seconds.
			final int minutes = (int) TimeUnit.SECONDS.toMinutes(seconds);
			final int seconds_ = seconds - (int) TimeUnit.MINUTES.toSeconds(minutes);
			value = Formatter2.padTwo(minutes) + ":" + Formatter2.padTwo(seconds_);
		}

		if (this.negative) {
			value = "-" + value;
		}

		return value;
	}

	@Override
	@SuppressWarnings("unused")
	public void setValue(Object value, Object originator) {
	}

}
