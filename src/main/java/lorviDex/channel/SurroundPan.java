package lorviDex.channel;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.channel5.Channel;

/**
 * Surround panning of a channel: its configuration (the channel's "surroundPan" entries) and the
 * widget that shows it, the strip's surround pan pad.
 */
public final class SurroundPan {

	private SurroundPan() {
	}

	/** The surround configuration of a channel: the channel whose "surroundPan" entries it has. */
	public static final class Config {
		public final Channel channel;

		public Config(Channel channel) {
			this.channel = channel;
		}

		/** The configuration of the channel, or null when it has no surround pan entries. */
		public static Config of(Channel channel) {
			// Each call makes a new Config. Callers must test for null before show, which reads
			// config.channel without a check.
			return channel.properties.getChild("surroundPan") == null ? null : new Config(channel);
		}
	}

	/** Shows a channel's surround pan on the strip's surround pan pad. */
	public static final class PanWidget extends BaseWidget {
		private final SurroundPanControl.SurroundPanModel pad;

		public PanWidget(Context context) {
			super(context);
			pad = new SurroundPanControl.SurroundPanModel(context);
			addChild(pad);
		}

		/** Shows the configuration's channel on the pad. */
		public void show(Config config) {
			// The pad listens to the configuration's channel directly; the Config object itself is
			// not kept.
			pad.addListener(config.channel);
		}

		/** Stops showing a channel: the pad lets go of its axes and is hidden. */
		public void clear() {
			// The pad is disposed first, so it lets go of its axes, and then hidden. It stays a
			// child of this widget.
			pad.dispose();
			pad.setVisible(false);
		}
	}
}
