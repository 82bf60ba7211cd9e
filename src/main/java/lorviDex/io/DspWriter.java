package lorviDex.io;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.protocol.CommandBuilder;

/**
 * The connection of a console driven by block commands: besides its parameters it makes the
 * commands to the console's blocks.
 */
public class DspWriter extends Dispatcher {

	/** Makes the commands of the console. */
	public static class Commands {
		/** A new, empty command; one that also takes its value as raw bytes (command.CommandMessage). */
		public CommandBuilder newCommand() {
			return new lorviDex.command.CommandMessage();
		}
	}

	/** The console's command maker. */
	public final Commands mixer = new Commands();

	/** Readies a new command: it addresses the whole block (item index 0) until set otherwise. */
	public void prepare(CommandBuilder builder) {
		// Index 0 unless the caller sets another after prepare().
		builder.index = 0;
	}

	/** A new command with the given command number, readied for sending. */
	public CommandBuilder getCommand(int command) {
		CommandBuilder builder = mixer.newCommand();
		prepare(builder);
		// Set after prepare(), so an overriding prepare() cannot change the command number.
		builder.command = command;
		return builder;
	}
}
