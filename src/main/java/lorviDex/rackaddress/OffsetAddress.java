/*
 * Address window that starts at 32771 plus the given offset and ends length past that start; for
 * example, start 4 and size 10 give 32775 to 32785.
 */
package lorviDex.rackaddress;

public final class OffsetAddress extends lorviDex.address.OffsetAddressMap
{
	private final int offset;
	private final int length;

	public OffsetAddress(int start, int size)
	{
		offset = start;
		length = size;
	}

	@Override
	public final int endAddress()
	{
		return 32771 + offset + length;
	}

	@Override
	public final int startAddress()
	{
		return 32771 + offset;
	}
}
