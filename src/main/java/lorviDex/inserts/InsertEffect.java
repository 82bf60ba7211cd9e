package lorviDex.inserts;

import lorviDex.host.HostElement;

/**
 * The insert of a channel: the console object named "Insert N, ..." that the processor factory
 * registers for an input channel or a mix bus. It is created unbound and then attached to that
 * object, whose id, channel, name and path it reports from then on.
 */
public class InsertEffect extends HostElement {

	/**
	 * Created unbound. It is attached to the console object later.
	 */
	public InsertEffect() {
	}
}
