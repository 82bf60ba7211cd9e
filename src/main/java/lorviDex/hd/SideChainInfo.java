package lorviDex.hd;

/**
 * Address names of a channel's sidechain send block: the path prefix, the name of its on switch
 * and the name of the send level to each channel below it. Callers join prefix and name with "/".
 */
public interface SideChainInfo {

	/** Path prefix of the block, without a trailing slash. */
	String getPrefix();

	/** Name of the block's on switch below the prefix. */
	String getName();

	/** Name of the send level to the given channel below the prefix. */
	String getChannel(int index);
}
