package lorviDex.equalizer2;

import lorviDex.processing.ProcessorType;

/**
 * The kind of a processing unit that runs no filter; a unit that names no kind of its own runs
 * this one.
 */
public final class NoFilter implements ProcessorType {
	/**
	 * The only instance, since the constructor is private and the class final, so identity
	 * comparison works.
	 */
	public static final NoFilter INSTANCE = new NoFilter();

	private NoFilter() {
	}
}
