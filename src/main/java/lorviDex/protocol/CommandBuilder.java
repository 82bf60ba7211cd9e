package lorviDex.protocol;

import lorviDex.message.CommandMessage;
import lorviDex.message.Message;
import lorviDex.message.MessageHeader;

/**
 * Builds a command to one block of the console: the block, the command, the item index and the
 * value, sent as a {@link CommandMessage}.
 */
public class CommandBuilder {
	public int blockId;
	public int command;
	public int index;
	public int value;

	/** Ends the building; the builder is the command. */
	public CommandBuilder build() {
		return this;
	}

	/** The message that carries the command. */
	public Message toMessage() {
		// Each call makes a new message with a fresh header, so later changes to the builder do
		// not touch a message already made.
		CommandMessage message = new CommandMessage(new MessageHeader());
		message.section = blockId;
		message.command = command;
		message.index = index;
		message.value = value;
		return message;
	}
}
