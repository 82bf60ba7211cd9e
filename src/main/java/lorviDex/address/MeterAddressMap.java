package lorviDex.address;


/**
 * Addresses of the meters of one console object; -1 marks a meter the object does not have.
 */
public abstract class MeterAddressMap extends lorviDex.records.DataRecord
{
	public abstract int meterAddress();

	public abstract int peakAddress();

	public abstract int reductionAddress();

	/** As a block of parameter ids: the meter, the peak and the reduction (-1 where there is none). */
	@Override
	public final int getFirstId() {
		// A missing meter passes through as -1, so readers of the id block see the same marker.
		return meterAddress();
	}

	@Override
	public final int getSecondId() {
		return peakAddress();
	}

	@Override
	public final int getThirdId() {
		return reductionAddress();
	}
}
