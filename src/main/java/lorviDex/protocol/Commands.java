package lorviDex.protocol;

/**
 * The commands a remote session is asked to answer. Nothing in the program names them, so a
 * command is named by its number.
 */
public final class Commands {
	private Commands() {}

	/** The name of the command with the given number. */
	public static String nameOf(int command) {
		return "command " + command;
	}
}
