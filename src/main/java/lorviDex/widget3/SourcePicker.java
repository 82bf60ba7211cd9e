package lorviDex.widget3;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.node.Node2;

/**
 * A row of a source or target list (such as the lists of the mix copy and reset panel): it shows
 * one choice, a channel with its name and colour, or an entry without a channel (such as
 * "0 dB") with its text. Rows are reused: the list disposes a row and gives it the node of
 * another choice.
 */
public final class SourcePicker extends ChannelButton {

	/** The console the listed channels belong to. */
	private final ConsoleBase<?> console;
	private Node2 node;

	public SourcePicker(Context context, ConsoleBase<?> console) {
		super(context, "");
		this.console = console;
	}

	/** Shows the given choice; a channel brings its name and colour, any other entry its text. */
	public void setNode(Node2 node) {
		// Stored before branching, so getNode returns the choice for channels and other entries
		// alike.
		this.node = node;
		if (node instanceof Channel) {
			setChannel((Channel) node);
			// Channels return here; the colour, label and visibility steps below are not run for
			// them.
			return;
		}
		// Rows are reused, so the colour of a channel shown earlier must be cleared.
		setColor(null);
		// A null node shows empty text; any other entry shows its toString.
		bindLabel(DataAdapter.ofValue(node == null ? "" : node.toString()));
		// This path always makes the row visible.
		setVisible(true);
	}

	/** The choice shown, or null before the first {@link #setNode(Node2)}. */
	public Node2 getNode() {
		return node;
	}

	/** The console whose channels this row shows. */
	public ConsoleBase<?> getConsole() {
		return console;
	}
}
