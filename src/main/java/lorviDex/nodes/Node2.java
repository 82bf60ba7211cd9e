package lorviDex.nodes;

import lorviDex.channel6.InputRouting;

/**
 * A console node offered as an option on a row of buttons (e.g. a send on the sends-on-fader row):
 * the title its button shows and the configuration of the channel it stands for, whose style
 * colours the button.
 *
 * @param <T> the type of the node
 */
public interface Node2<T> {

	String getTitle();

	/**
	 * The configuration whose style colours the option's button.
	 */
	InputRouting getConfig();
}
