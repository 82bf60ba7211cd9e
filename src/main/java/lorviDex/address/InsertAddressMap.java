package lorviDex.address;


/**
 * Addresses of the insert of one console object: its base, the insert itself and each insert slot.
 */
public abstract class InsertAddressMap extends lorviDex.processor.MixerState
{
	public abstract int insertBaseAddress();

	public abstract int insertAddress();

	/**
	 * Slot numbering is up to the subclass; no range is checked here.
	 */
	public abstract int insertSlotAddress(int slot);
}
