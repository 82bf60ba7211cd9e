/*
 * Common view of a version: its parts, its label, comparison and per-part difference.
 */
package lorviDex.version;

public interface VersionLike
{
	int[] getParts();

	String getLabel();

	int compareTo(VersionLike other);

	int[] differenceFrom(VersionLike other);
}
