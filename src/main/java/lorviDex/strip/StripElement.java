package lorviDex.strip;

import lorviDex.channel5.Channel;
import lorviDex.mixer.MixTarget;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.strip3.ControlBinding;
import lorviDex.widgets.Widget;

/**
 * One element of a built channel strip: its widget and the binding that shows the strip's
 * channel in it.
 */
public final class StripElement<T extends Widget> {
	public final T widget;
	public final ControlBinding<T> binding;

	public StripElement(ControlBinding<T> binding) {
		this.binding = binding;
		this.widget = binding.element;
	}

	/**
	 * Shows the channel in the widget.
	 *
	 * @param host  the strip's slot on the console
	 * @param index the strip's slot index, -1 for the channel's own strip
	 */
	public void bind(Channel channel, MixTarget host, int index, ConsoleBase<?> console) {
		binding.handleEvent(channel, host, index, console);
	}
}
