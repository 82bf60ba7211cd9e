package lorviDex.builder;

import lorviDex.channel5.Channel;

/**
 * Builds the channels of a console.
 */
public interface NodeSource {

    /**
     * Build all channels.
     *
     * @return the complete channel array
     */
    Channel[] buildAll();
}
