/*
 * Lays out a row of pooled channel strips for the layer chosen by a track host, with an optional
 * meter list across the top. Changes to the host's chooser or enabled property, and to its level
 * property while enabled, dispose every strip and rebind the layer's entries from the current
 * offset. The pool builds new strips through get, and each new strip also joins the channel
 * selection group. layoutChildren splits the width evenly among mCount slots.
 */
package lorviDex.channel29;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.usersettings.MixerSettings;
import lorviDex.util.Functions;
import lorviDex.entry.LayerEntry;
import lorviDex.mix2.MixService;
import lorviDex.mixer28.MeterList;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.prefs.SettingsView;
import lorviDex.routing.RoutingHost;
import lorviDex.widgets.Widget;
import lorviDex.widgets.WidgetPool;
import lorviDex.selection2.SelectionGroup;
import lorviDex.strip3.StripList;
import lorviDex.telemetry.FileTelemetrySink;
import lorviDex.telemetry.TelemetryEvent;
import lorviDex.track.Layer;
import lorviDex.track.LayerSelector;
import lorviDex.track.TrackHost;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.StateController;

import java.util.List;

/**
 * Container that lays out a row of channel strips, optionally with a meter list above them.
 */
public final class ChannelStrips extends BaseWidget implements Functions, DataListener {
	private final WidgetPool<ChannelStrip> mStrips = new WidgetPool<>(this);
	private final TrackHost mSource;
	private final ConsoleBase<?> mMixerTrack;
	/**
	 * Rebinds when the host's enabled property changes.
	 */
	private final EnabledListener mEnabledListener = new EnabledListener();
	/**
	 * Rebinds when the host's level property changes, but only while the host is enabled.
	 */
	private final CountListener mCountListener = new CountListener();
	private final SelectionGroup mStripLayout;
	private final SettingsView mOptions;
	private MeterList mMeterList;
	private final StripList mStripSpec;
	private final MixerSettings mMixerState;
	private final StateController mStripParams;
	/**
	 * Number of slots the width is divided into; layoutChildren relies on it.
	 */
	private int mCount = 0;

	public ChannelStrips(Context context, LayerSelector source, StripList stripSpec) {
		this(context, source, stripSpec, false);
	}

	public ChannelStrips(Context context, TrackHost source, StripList stripSpec, boolean hideMeterList) {
		super(context);
		Grouper helper = new Grouper(context);
		MixService sysModule = helper.mainFrame;
		RoutingHost audioModule = helper.routing;
		this.mSource = source;
		this.mMixerTrack = sysModule.console;
		this.mMixerState = sysModule.device;
		this.mOptions = sysModule.globalSettings.appSettings;
		this.mStripSpec = stripSpec;
		this.mStripParams = new StateController(sysModule, source, context);
		this.mStripLayout = new SelectionGroup(sysModule.selection.channel);
		// Selection highlighting and the meter list both depend on routing being active and on
		// their own settings.
		if(audioModule.isActive()) {
			this.mStripLayout.active = this.mOptions.isHlSelCh();
		}
		if(!hideMeterList) {
			if(audioModule.isActive()) {
				if(this.mOptions.isShowFdrMeterbridge()) {
					this.mMeterList = new MeterList(context, this.mMixerTrack, source);
					this.addChild(this.mMeterList);
				}
			}
		}
		int count = source.getCapacity();
		this.mStrips.ensureCapacity(count);
		this.mSource.getChooserProperty().addListener(this);
		this.mSource.getLevelProperty().addListener(this.mCountListener);
		this.mSource.getEnabledProperty().addListener(this.mEnabledListener);
	}

	@Override
	public final LayoutItem getLayoutItem() {
		return null;
	}

	public final void refresh() {
		this.layoutStrips();
		if(this.mMeterList != null) {
			this.mMeterList.bindTrack(this.mMixerTrack);
		}
	}

	@Override
	public final void dispose() {
		super.dispose();
		this.mSource.getChooserProperty().removeListener(this);
		this.mSource.getLevelProperty().removeListener(this.mCountListener);
		this.mSource.getEnabledProperty().removeListener(this.mEnabledListener);
		this.mStripLayout.dispose();
	}

	/**
	 * Binds one strip to each layer entry from the offset onward. The number of strips is at most
	 * the host's count and at most the entries remaining. For example, count 8 with 20 entries and
	 * offset 16 gives 4 strips, and an offset of 25 gives 0.
	 */
	private void layoutStrips() {
		Layer group = this.mSource.getLayer();
		int count = this.mSource.getCount();
		final int defaultType = this.mSource.getDefaultType();
		final int offset = (Integer) this.mSource.getOffsetProperty().getValue();
		final List channels = group.getItems();
		final int visible = Math.min(count, Math.max(channels.size() - offset, 0));
		this.mStrips.ensureCapacity(count);
		final List<ChannelStrip> strips = this.mStrips.acquire(visible);
		for(int i = 0; i < visible; ++i) {
			ChannelStrip strip;
			int channelIndex;
			if((channelIndex = i + offset) >= channels.size()) {
				// An index past the layer is recorded as a telemetry event instead of being bound.
				FileTelemetrySink.getInstance().addEvent(new TelemetryEvent("ChStrips", "ioob")
						.withData("offset", String.valueOf(offset))
						.withData("elements", String.valueOf(channels.size())));
			} else {
				LayerEntry entry = (LayerEntry) channels.get(channelIndex);
				Channel channel = entry.channel;
				int type;
				// -99 marks an entry without its own type
				if((type = entry.getType()) == -99) {
					type = defaultType;
				}
				strip = strips.get(i);
				strip.bindSlot(channel, this.mMixerTrack, type);
				strip.setVisible(true);
			}
		}
		// When fitting to content, empty slots are left out, so the bound strips take the full
		// width.
		if(this.mSource.isFitToContent()) {
			count = visible;
		}
		if(count != this.mCount) {
			this.mCount = count;
			// Layout runs here only if the width has already been set; otherwise the first layout
			// pass uses the new count.
			if(this.width > 0.0F) {
				this.layoutChildren();
			}
		}
		this.mStripLayout.refresh();
	}

	/**
	 * Disposing a strip removes its endpoint listener and its color bindings, so a later bindSlot
	 * starts clean.
	 */
	private void detachStrips() {
		for(Widget child : this.mStrips.items) {
			child.dispose();
		}
	}

	@Override
	public final void layoutChildren() {
		final float gridSpacing = Metrics.stripGap;
		// Gaps go only between strips. For example, width 800 with 8 strips and a gap of 4 gives
		// (800 - 28) / 8 = 96.5 per strip.
		final float widthAvail = this.width - (this.mCount - 1) * gridSpacing;
		final float width = widthAvail / this.mCount;
		final float originX = this.x;
		float originY = this.y;
		if(this.mMeterList != null) {
			float height;
			this.mMeterList.setBounds(originX, originY, this.width, height = Metrics.meterHeight);
			originY += height + Metrics.meterGap;
		}
		// The strips fill the height left below the meter list.
		final float height = this.y + this.height - originY;
		// With no slots, only the meter list is placed.
		if(this.mCount == 0) {
			return;
		}
		int count = this.mCount;
		List<ChannelStrip> strips = this.mStrips.items;
		float x = originX;
		for(int i = 0; i < count; ++i) {
			strips.get(i).setBounds(x, originY, width, height);
			x += width + gridSpacing;
		}
	}

	@Override
	public final void dataChanged(Object newValue, Object origin) {
		Integer i = (Integer) newValue;
		this.detachStrips();
		this.layoutStrips();
	}

	@Override
	public final Object get() {
		ChannelStrip strip;
		this.mStripLayout.addItem(strip = new ChannelStrip(this.context, this.mStripSpec, this.mOptions, this.mMixerState.scopeFilter,
				this.mMixerTrack, this.mStripParams));
		this.addChild(strip);
		return strip;
	}

	final class EnabledListener implements DataListener {
		private EnabledListener() {
		}

		@Override
		public final void dataChanged(Object newValue, Object origin) {
			Boolean enabled = (Boolean) newValue;
			ChannelStrips.this.detachStrips();
			ChannelStrips.this.layoutStrips();
		}
	}

	final class CountListener implements DataListener {
		private CountListener() {
		}

		@Override
		public final void dataChanged(Object newValue, Object origin) {
			Integer i = (Integer) newValue;
			if((Boolean) ChannelStrips.this.mSource.getEnabledProperty().getValue()) {
				ChannelStrips.this.detachStrips();
				ChannelStrips.this.layoutStrips();
			}
		}
	}
}
