package lorviDex.mixer9;

/**
 * Plain holder with public mutable fields and no checks; data may be null.
 */
public final class DataBlock {
	
public String label;

public int offset;

public int count;

public int flags;

public byte[] data;

/** Name of the stored block (a preset name). */
public String name;

/** Kind of block, as the console sends it (e.g. 1281 for a preset). */
public int type;

/** Format version of the block. */
public int version;

/** Id of the block within its kind. */
public int id;

};
