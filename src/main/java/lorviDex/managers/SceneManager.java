package lorviDex.managers;

import lorviDex.host.ProcessorHost;
import lorviDex.limits.BufferLimits;

/**
 * The scene manager object that a stage box factory hands out (createStageBoxManager): the stage
 * box's scene manager as its scene list addresses it ({@link BufferLimits}), bound to the console
 * object it is built on.
 */
public class SceneManager extends BufferLimits {

	public SceneManager(ProcessorHost host) {
		// Behaviour is BufferLimits' alone; this class only gives it this type.
		super(host);
	}
}
