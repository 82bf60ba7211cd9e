/*
 * An ordered list of integer parts with an optional label, compared part by part with any
 * VersionLike. compareTo decides on the first differing shared part. If the shared parts are
 * equal, it looks at the extra parts of the longer version, where zeros count as equal while
 * trailing is 0. parse builds versions from dotted text and keeps that text as the label.
 */
package lorviDex.version;

public class Version implements VersionLike
{
	/**
	 * Stored as given, not copied, and getParts returns this same array.
	 */
	public final int[] parts;

	private final String label;

	// trailing zero parts are only ignored while this is 0
	public int trailing = 0;


	private Version(int... parts) {
		this.label = null;
		this.parts = parts;
	}

	private Version(String label, int... parts) {
		this.label = label;
		this.parts = parts;
	}
	
	public static Version of(int... parts) {
		return new Version(parts);
	}
	
	public static Version legacyOf(int... parts) {
		return new Legacy(parts);
	}

	@Override
	public final int[] getParts() {
		return parts;
	}

	@Override
	public final String getLabel() {
		return label;
	}

	/**
	 * Ordering is descending: a larger part here gives -1, so 1.3 against 1.2 gives -1 and 1.2
	 * against 1.3 gives 1.
	 */
	@Override
	public final int compareTo(VersionLike other)
	{
		int thatParts[] = other.getParts();

		final int len = Math.min(parts.length, thatParts.length);

		for (int i = 0; i < len; i++)
		{
			if (parts[i] > thatParts[i])
				return -1;

			if (parts[i] < thatParts[i])
				return 1;
		}
		
		// Only this instance's trailing is consulted, not that of other.
		if (thatParts.length > parts.length && trailing == 0) {
			// ignore trailing zeros, i.e. 1.2.0 == 1.2
			if (allZeroFrom(thatParts, len)) return 0;
			else return 1;
		}
		else if (thatParts.length < parts.length && trailing == 0) {
			if (allZeroFrom(parts, len)) return 0;
			else return -1;
		}
		else {
			// Also reached when lengths differ and trailing is non-zero, so 1.2 equals 1.2.5
			// in that case.
			return 0;
		}
	}

	private static boolean allZeroFrom(final int[] array, final int startIndex)
	{
		for (int i = startIndex; i < array.length; i++)
			if (array[i] != 0)
				return false;

		return true;
	}

	/**
	 * Takes the absolute difference of each part over the shared length only: 1.5.2 against 2.3
	 * gives [1, 2].
	 */
	@Override
	public final int[] differenceFrom(VersionLike other)
	{
		int thatParts[] = other.getParts();

		final int len = Math.min(parts.length, thatParts.length);

		int[] diffParts = new int[len];

		for (int i = 0; i < len; i++)
		{
			diffParts[i] = Math.abs(thatParts[i] - parts[i]);
		}
		
		return diffParts;
	}
	
	public static Version parse(String text, int maxDepth, int radix)
	{
		// extra spaces are allowed
		text = text.replaceAll(" ", "");
		
		String[] split = text.split("\\.");
				
		// Versionsstring
		int[] partsArray = new int[Math.min(split.length, maxDepth)];

		try {
			for (int i = 0; i < partsArray.length; i++) {
				partsArray[i] = Integer.parseInt(split[i], radix);
			}
		}
		catch (NumberFormatException ex) {
			// Any part that fails to parse, including an empty one from "1..2", replaces the whole
			// result with 1.0.
			partsArray = new int[] { 1, 0 };
		}

		return new Version(text, partsArray);
	}
	
	public static final class Legacy extends Version
	{
		public Legacy(int... parts) {
			super(parts);
		}
	}
}
