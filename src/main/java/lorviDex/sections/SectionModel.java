package lorviDex.sections;

import lorviDex.refresh.RefreshRuntime;

/**
 * Receives the non-packet callbacks of a console connection: int arrays addressed by id, single
 * flags and values, and the life-cycle steps of the connection. A model that only reads packets
 * leaves these empty.
 */
public interface SectionModel extends RefreshRuntime {

	/** Values for the given id. */
	void onIntArray(int id, int... values);

	/** Values for the given id on the second (alternate) channel. */
	void onIntArrayAlt(int id, int... values);

	/**
	 * Unlike the array callbacks, the single flag and value carry no id.
	 */
	void onBoolean(boolean value);

	void onInt(int value);

	void onStart();

	void onStop();

	void onReset();

	void onSync();

	void onIdle();
}
