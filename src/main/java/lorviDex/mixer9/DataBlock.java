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

};
