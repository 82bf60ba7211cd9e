package lorviDex.concurrent;

import lorviDex.host.Executors;

/**
 * Where screens hand work that must not run on the render thread: {@code pool.executor()} is the
 * application's single worker, which runs long tasks (such as licence activation requests) one
 * after another.
 */
public final class Workers {

	/** The application's shared executors. */
	public static final Executors pool = Executors.shared;

	/**
	 * No instances; use the static pool.
	 */
	private Workers() {
	}
}
