package lorviDex.binding;

import lorviDex.channel5.Channel;

/**
 * A leaf parameter of a strip panel's element model. When the strip shows another channel, the
 * panel hands that channel to each such parameter; items that are not parameters are walked
 * for the parameters below them.
 */
public interface Parameter {
	/** Binds the parameter to the channel the strip now shows. */
	void applyTo(Channel channel);
}
