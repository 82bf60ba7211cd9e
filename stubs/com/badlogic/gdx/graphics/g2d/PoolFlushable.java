/*
 * Stand-in for a class of the program's own rendering layer that it keeps under libgdx's package
 * (com.badlogic.gdx.graphics.g2d) and that no libgdx 1.13 class provides: the second interface
 * of the group batch (lorviDex.all.GroupBatch), which flushes the pooled vertex batches.
 */
package com.badlogic.gdx.graphics.g2d;

public interface PoolFlushable {
	/** Flushes the pooled vertex batches. */
	void flushPool();
}
