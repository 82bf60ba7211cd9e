package lorviDex.commands;

/**
 * The names a console model gives to its follow and solo commands, as shown on their buttons.
 */
public interface CommandSet {

	/** Label of the follow (selection follows solo) command. */
	String getFollowLabel();

	/** Label of the solo command. */
	String getSoloLabel();
}
