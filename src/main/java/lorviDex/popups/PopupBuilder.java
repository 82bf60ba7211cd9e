package lorviDex.popups;

import lorviDex.app.Context;
import lorviDex.base.Grouper;
import lorviDex.channel5.Channel;
import lorviDex.mixer29.ChannelDetail;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.popupmenu.Popup;

import java.util.function.Supplier;

/**
 * Makes the details popup of a channel: a popup titled with the channel's name showing its detail
 * view (mixer29.ChannelDetail: on button, pan, fader and meters), for the channel the source gives
 * when the popup is made.
 */
public final class PopupBuilder {
	private Supplier<Channel> source;
	private ConsoleBase<?> console;

	/** Sets where the channel comes from and the console it is on. */
	public void setSource(Supplier<Channel> source, ConsoleBase<?> console) {
		this.source = source;
		this.console = console;
	}

	public Popup createPopup(Context context) {
		// The detail view is made even without a channel; the popup then shows it unfilled and
		// untitled.
		ChannelDetail detail = new ChannelDetail(context, console, new Grouper(context).mainFrame.globalSettings.appSettings);
		// A source that was never set counts as no channel.
		Channel channel = source == null ? null : source.get();
		Popup popup = new Popup(context, detail);
		// A channel without a main mix has nothing for the detail view to show.
		if (channel != null && channel.mixer != null) {
			detail.update(channel);
			// String.valueOf turns a null name value into the text "null".
			popup.setTitle(String.valueOf(channel.getNameValue().getValue()));
		}
		return popup;
	}
}
