package lorviDex.range;

import lorviDex.choice.Choices;

import java.util.ArrayList;
import java.util.List;

/**
 * A marked point of a value range: where a fader draws a tick (its 0..1 display position) and the
 * label shown next to it; major points are drawn brighter. Lists run from the top of the travel
 * (position 1) down.
 */
public class Choice
{
	/** dB values marked on a level fader. */
	private static final int[] LEVEL_MARKS = { 10, 5, 0, -5, -10, -20, -30, -40, -50, -60 };

	public final String label;
	public final float position;
	public final boolean major;

	public Choice(String label, float position, boolean major)
	{
		this.label = label;
		this.position = position;
		this.major = major;
	}

	/** Five points evenly spread over the travel, labelled with the range's text for them. */
	public static Choice[] forParam(Choices range)
	{
		Choice[] points = new Choice[5];
		for (int i = 0; i < points.length; i++)
		{
			// i = 0..4 gives positions 1, 0.75, 0.5, 0.25 and 0, top first.
			float position = 1f - i / 4f;
			float normalized = range.fromDisplayPosition(position);
			// Even i makes points 0, 2 and 4 (top, middle and bottom) major.
			points[i] = new Choice(range.formatValue(normalized), position, i % 2 == 0);
		}
		return points;
	}

	/** The usual dB marks of a level fader that lie on the range; every tenth dB is major. */
	public static Choice[] forLevel(Choices range)
	{
		List<Choice> points = new ArrayList<>();
		for (int db : LEVEL_MARKS)
		{
			float position = range.toDisplayPosition(range.toNormalized(db));
			// A mark whose position falls outside 0..1 lies off the range and is left out.
			if (position < 0f || position > 1f) continue;
			// Marks 10, 0 and -10 to -60 are major; 5 and -5 are not, since -5 % 10 is -5.
			points.add(new Choice(String.valueOf(db), position, db % 10 == 0));
		}
		return points.toArray(new Choice[0]);
	}
}
