/*
 * Draws one mixer channel as a bordered column of stacked strip controls, colored from the
 * channel's option and, when a parameter type is set, from that parameter cell's option too.
 * bindSlot resolves an endpoint and listens to it, and each endpoint change rebinds every control
 * and rebuilds the color binding. StyleBinding and DeferredBinding compute a StyleSet through
 * computeStyle and push it with setCurrentStyle, which restyles the background painter and the
 * fader. When interactive is false, touches are ignored and only the empty background is drawn.
 */
package lorviDex.channel29;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.node.Node2;
import lorviDex.endpoint.Endpoint;
import lorviDex.endpoint.EndpointListener;
import lorviDex.fader.FaderPanel;
import lorviDex.host.AppContext;
import lorviDex.labels.LabelWidget;
import lorviDex.mixer7.ChannelOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.prefs.SettingsView;
import lorviDex.all.GroupBatch;
import lorviDex.scope.ScopeFilter;
import lorviDex.strip3.ControlBinding;
import lorviDex.strip3.StripControl;
import lorviDex.strip3.StripLayout;
import lorviDex.strip3.StripList;
import lorviDex.css.Stylesheet;
import lorviDex.timing2.BooleanListener;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.LongClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.ui3.PositionSource;
import lorviDex.base.BaseWidget;
import lorviDex.widget3.StateController;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel strip widget made of stacked strip elements, tinted by the channel's color option.
 */
public final class ChannelStrip extends BaseWidget implements EndpointListener, PositionSource, ClickListener,
		LongClickListener {
	/**
	 * Bindings built from the strip description, in layout order; layoutChildren stacks their
	 * elements top to bottom.
	 */
	final List<ControlBinding<?>> stripEntries = new ArrayList();
	public boolean interactive = true;
	private final boolean multiStrip;
	private StyleBinding binding;
	private int sourceIndex = -1;
	private final boolean readOnly;
	private final StateController params;
	/**
	 * Paints the strip's background and border over the widget's full bounds.
	 */
	final LabelWidget painter = new LabelWidget(this.context);
	private ConsoleBase<?> track;
	private Channel slot;
	private int param;
	private Endpoint slotView;
	FaderPanel fader;
	private final boolean vertical;
	boolean selected;
	/**
	 * The "fader enabled" declaration; computeStyle takes the border color for a selected strip
	 * from it.
	 */
	final Stylesheet.Declaration baseStyle;
	/**
	 * Colors used when no option applies: the "fader" fill and the fader's own accent style.
	 */
	final StyleSet defaultStyle;
	StyleSet currentStyle;
	private final SettingsView channelConfig;

	public ChannelStrip(Context context, StripList description, SettingsView settings,
	                    ScopeFilter muteFilter, ConsoleBase<?> track,
	                    StateController params) {
		super(context);
		// Loading "fader enabled" first lets its declaration be kept as baseStyle before "fader"
		// replaces it as the painter's style.
		this.painter.loadStyle("fader enabled");
		this.baseStyle = this.painter.style;
		this.painter.loadStyle("fader");
		Stylesheet.Declaration mainStyle = this.painter.style;
		this.params = params;
		this.sizeHint.height = -1.0F;
		this.sizeHint.width = Metrics.stripWidth;
		this.channelConfig = settings;
		this.multiStrip = settings.isFlashingSendsOnFader();
		this.readOnly = !settings.isMuteForChannel(muteFilter);
		this.vertical = description.config.autoResizeHiddenItems;
		boolean muted = muteFilter.allowed;
		Stylesheet.Declaration accentStyle = null;
		// When muteFilter.allowed is true, mute controls are skipped. If several controls build a
		// FaderPanel, the last one becomes the fader whose style gives the accent.
		for(StripControl<?> cfg : description.controls) {
			if(cfg.isMuteControl() && muted) {
				continue;
			}
			ControlBinding entry;
			if((entry = cfg.createElement(context, settings, track, params)).element instanceof FaderPanel) {
				this.fader = (FaderPanel) entry.element;
				accentStyle = this.fader.fader.style;
			}
			this.addChild(entry.element);
			this.stripEntries.add(entry);
		}
		if(accentStyle == null) {
			accentStyle = this.sharedEffects.stylesheet.find("fader");
		}
		this.defaultStyle = new StyleSet(null, mainStyle, accentStyle);
		this.setCurrentStyle(this.createDefaultStyle());
	}

	@Override
	public final int getPosition() {
		// Send channels report -1, so they have no position.
		return this.slot != null && this.slot.isSendChannel() ? -1 : this.sourceIndex;
	}

	@Override
	public final void setEnabled(boolean enabled) {
		// Marks the strip as selected, then recomputes colors through the current binding so the
		// border changes. For a DeferredBinding in multi-strip mode that call is suppressed, and
		// the next onBlink shows the change.
		this.selected = enabled;
		if(this.binding != null) {
			this.binding.onValueChanged(null, null);
		}
	}

	public final void bindSlot(Channel slot, ConsoleBase<?> mixer, int type) {
		this.track = mixer;
		this.slot = slot;
		this.param = type;
		// A null slot leaves the strip blank and ignores touches.
		if(slot == null) {
			this.setCurrentStyle(this.createDefaultStyle());
			this.interactive = false;
			return;
		}
		this.sourceIndex = slot.routeInfo.index;
		this.slotView = mixer.resolveEndpoint(slot, type, this.readOnly, true);
		this.slotView.addListener(this);
		// Called at once so the strip shows the endpoint's current state without waiting for a
		// change.
		this.onEndpointChanged(this.slotView);
	}

	@Override
	public final void onEndpointChanged(Endpoint host) {
		// Drops the previous binding before building a new one. Without that, the old option
		// listeners would go on restyling this strip.
		super.dispose();
		this.selected = false;
		if(this.binding != null) {
			this.binding.unbind();
			AppContext.scheduler.removeListener(this.binding);
		}
		if(host.isEmpty()) {
			this.setCurrentStyle(this.createDefaultStyle());
			this.interactive = false;
			return;
		}
		boolean resized = false;
		// Each control rebinds to the new endpoint; any change in a control's visibility calls for
		// a new layout.
		for(ControlBinding entry : this.stripEntries) {
			boolean old = entry.element.isVisible();
			entry.handleEvent(this.slot, host, this.param, this.track);
			if(entry.element.isVisible() != old) {
				resized = true;
			}
		}
		// With a parameter type, the strip follows that cell's option on top of the channel's own
		// option. Without one, it follows the channel's option alone.
		if(this.param != -1) {
			DeferredBinding sb = new DeferredBinding(this);
			Node2 src;
			if((src = this.track.getCell(this.param)) == null) {
				// When the track has no cell for this parameter, no color binding is made and the
				// rest of the rebind is skipped.
				return;
			}
			sb.bindDeferred(this.slot, src);
			this.binding = sb;
			// In multi-strip mode the binding is handed to the scheduler. Its onValueChanged is
			// then suppressed, and styling comes from onBlink.
			if(this.multiStrip) {
				AppContext.scheduler.addListener(sb);
			}
		} else {
			this.binding = new StyleBinding(this);
			this.binding.bindSource(this.slot);
		}
		// Relayout only when visibility changed, the description resizes around hidden items, and
		// the strip has already been given a width.
		if(resized && this.vertical && this.width > 0.0F) {
			this.layoutChildren();
		}
		this.interactive = true;
	}

	protected final StyleSet createDefaultStyle() {
		// Every apply flag is set, but with a null option only the selection border can alter the
		// default colors.
		return this.computeStyle(null, true, true, true, this.defaultStyle);
	}

	protected final void setCurrentStyle(StyleSet style) {
		this.currentStyle = style;
		this.painter.setStyle(style.fillStyle);
		if(this.fader != null) {
			this.fader.applyStyle(style.accentStyle);
		}
	}

	/**
	 * Builds a StyleSet on top of baseStyle. A declaration is copied before it is changed, so
	 * shared stylesheet entries stay as they are. The accent is always copied when an option is
	 * given. The fill is copied when applyHD is set or the strip is selected. applyHD copies the
	 * option's background, border and tick colors. applyAudio, or a hidden option, copies the knob
	 * colors. applyHDMI copies the slot color. Knob and slot colors are only set when the strip
	 * has a fader.
	 */
	protected final StyleSet computeStyle(ChannelOption opt, boolean applyHD, boolean applyAudio, boolean applyHDMI,
	                                      StyleSet baseStyle) {
		Stylesheet.Declaration fill = baseStyle.fillStyle;
		Stylesheet.Declaration accent = baseStyle.accentStyle;
		if(opt != null) {
			accent = baseStyle.accentStyle.copy();
			Stylesheet.Declaration src = this.sharedEffects.stylesheet.find(opt.description);
			if(applyHD) {
				(fill = fill.copy()).setProperty("background-color", src.get("background-color"));
				fill.setProperty("border-color", src.get("border-color"));
				accent.setProperty("tick-bright-color", src.get("tick-bright-color"));
				accent.setProperty("tick-dark-color", src.get("tick-dark-color"));
			}
			boolean applyColors = opt.hidden || applyAudio || applyHDMI;
			if(this.fader != null && applyColors) {
				if(applyAudio || opt.hidden) {
					accent.setProperty("knob-color", src.get("knob-color"));
					accent.setProperty("knob-line-color", src.get("knob-line-color"));
				}
				if(applyHDMI) {
					accent.setProperty("slot-color", src.get("slot-color"));
				}
			}
		}
		if(this.selected) {
			(fill = fill.copy()).setProperty("border-color", this.baseStyle.get("border-color"));
		}
		return new StyleSet(opt, fill, accent);
	}

	@Override
	public final void dispose() {
		super.dispose();
		if(this.slotView != null) {
			this.slotView.removeListener(this);
		}
		this.sourceIndex = -1;
		if(this.binding != null) {
			this.binding.unbind();
			AppContext.scheduler.removeListener(this.binding);
			this.binding = null;
		}
	}

	@Override
	public final void layoutChildren() {
		this.painter.setBounds(this.x, this.y, this.width, this.height);
		float border;
		// The border is inset on each side. For example, height 400 with borderWidth 2 leaves 396
		// for the controls, starting at y + 2.
		float borderWidth = (border = this.painter.style.borderWidth) * 2.0F;
		StripLayout measure = new StripLayout(this.vertical);
		float available = this.height - borderWidth;
		measure.layout(this.stripEntries, available);
		float childX = this.x + border;
		float childY = this.y + border;
		float childWidth = this.width - borderWidth;
		if(measure.widths.length != this.stripEntries.size() || measure.totalWidth != available) {
			measure.layout(this.stripEntries, available);
		}
		// stack the elements inside the border, one below the other
		for(int i = 0; i < measure.widths.length; i++) {
			float size = measure.widths[i];
			this.stripEntries.get(i).element.setBounds(childX, childY, childWidth, size);
			childY += size + measure.gap;
		}
	}

	@Override
	public final boolean touchDown(int x, int y, int pointer, int button) {
		// A non-interactive strip consumes no touches.
		return !this.interactive ? false : super.touchDown(x, y, pointer, button);
	}

	@Override
	public final void draw(GroupBatch batch, float parentAlpha) {
		if(!this.visible) {
			return;
		}
		this.painter.draw(batch, parentAlpha);
		// Children are drawn only while interactive, so an unbound strip shows only its
		// background.
		if(this.interactive) {
			int v = this.children.size();
			for(int i = 0; i < v; ++i) {
				this.children.get(i).draw(batch, parentAlpha);
			}
		}
	}

	@Override
	public final void onLongClick(int pointer) {
		this.track.settingsHelper.open();
	}

	@Override
	public final void onClick(int count) {
		this.params.sendTertiaryIndex(count);
	}

	/**
	 * Applies the color option selected by a cell's option property to the owning strip.
	 */
	static class StyleBinding implements DataListener, BooleanListener {
		final ChannelStrip owner;
		ChannelOption item;
		Property<Integer> valueSource;

		/**
		 * Colors the owner from a source's option property, and only while either the knob or the
		 * slot channel-color setting is on.
		 */
		StyleBinding(ChannelStrip owner) {
			this.owner = owner;
		}

		public void bindSource(Node2 source) {
			// While both color settings are off, the default colors are applied and nothing is
			// listened to.
			if(!this.isActive()) {
				this.owner.setCurrentStyle(this.owner.createDefaultStyle());
				return;
			}
			this.valueSource = source.getOptionProperty();
			if(this.valueSource == null) {
				this.owner.setCurrentStyle(this.owner.createDefaultStyle());
				return;
			}
			this.valueSource.addListener(this);
			if(this.valueSource != null) {
				// Applies the current option right away, after registering for later changes.
				this.onValueChanged(this.valueSource.getValue(), null);
			}
		}

		protected boolean isActive() {
			return this.owner.channelConfig.isChColorFaderKnob() || this.owner.channelConfig.isChColorFaderSlot();
		}

		public void unbind() {
			if(this.valueSource == null) {
				return;
			}
			this.valueSource.removeListener(this);
			this.valueSource = null;
		}

		public void onValueChanged(Integer newValue, Object origin) {
			this.owner.setCurrentStyle(this.resolveStyle());
		}

		StyleSet resolveStyle() {
			Property ps;
			if((ps = this.valueSource) == null) {
				return this.owner.createDefaultStyle();
			} else {
				// The property value is an index into its value type's list; for example, a value
				// of 2 selects the third ChannelOption.
				this.item = (ChannelOption) ps.getValueType().get(((Integer) ps.getValue()).intValue());
				return this.styleFor(this.item);
			}
		}

		StyleSet styleFor(ChannelOption opt) {
			SettingsView settings = this.owner.channelConfig;
			// applyHD is false here, so the channel color never reaches the background or the
			// ticks, only the knob and the slot as the settings allow.
			return this.owner.computeStyle(opt, false, settings.isChColorFaderKnob(), settings.isChColorFaderSlot(),
					this.owner.defaultStyle);
		}

		@Override
		public void onBlink(boolean on) {
		}

		@Override
		public void dataChanged(Object newValue, Object origin) {
			this.onValueChanged((Integer) newValue, origin);
		}
	}

	/**
	 * Binding for a parameter cell that also follows the channel's own color option.
	 */
	static final class DeferredBinding extends StyleBinding {
		final StyleBinding deferred;
		StyleSet faderStyle;
		boolean pending = false;

		DeferredBinding(ChannelStrip owner) {
			super(owner);
			// Inner binding that follows the channel's own option. Each change stores the
			// channel's style as faderStyle, the base for the parameter layer, and then reapplies
			// the combined style unless bindDeferred is still running.
			this.deferred = new StyleBinding(owner) {
				@Override
				public final void onValueChanged(Integer newValue, Object origin) {
					DeferredBinding.this.faderStyle = DeferredBinding.this.deferred.resolveStyle();
					if(!DeferredBinding.this.pending) {
						DeferredBinding.this.onValueChanged(null, null);
					}
				}

				@Override
				public final void dataChanged(Object newValue, Object origin) {
					this.onValueChanged((Integer) newValue, origin);
				}
			};
			// Starts from the plain default until the channel's option arrives.
			this.faderStyle = owner.computeStyle(null, true, true, true, owner.defaultStyle);
		}

		@Override
		public final void bindSource(Node2 source) {
		}

		/**
		 * Binds the channel first with pending set, so only faderStyle is filled in. Then it binds
		 * the parameter cell through the inherited bindSource, which applies the combined style
		 * once.
		 */
		public final void bindDeferred(Channel channel, Node2 source) {
			this.pending = true;
			this.deferred.bindSource(channel);
			super.bindSource(source);
			this.pending = false;
		}

		@Override
		public final void unbind() {
			this.deferred.unbind();
			super.unbind();
		}

		@Override
		protected final boolean isActive() {
			// The parameter cell is always followed, whatever the channel-color settings.
			return true;
		}

		@Override
		public final void onValueChanged(Integer newValue, Object origin) {
			// In multi-strip mode, option changes don't restyle the owner; onBlink does that
			// instead.
			if(!this.owner.multiStrip) {
				super.onValueChanged(newValue, origin);
			}

		}

		@Override
		final StyleSet resolveStyle() {
			if(this.valueSource == null) {
				// With no parameter option, the result is faderStyle, the channel's own colors.
				return this.styleFor((ChannelOption) null);
			} else {
				this.item = (ChannelOption) this.valueSource.getValueType().get(this.valueSource.getValue().intValue());
				return this.styleFor(this.item);
			}
		}

		@Override
		final StyleSet styleFor(ChannelOption opt) {
			SettingsView settings = this.owner.channelConfig;
			return this.owner.computeStyle(opt, settings.isSofBg(), settings.isSofFaderKnob(),
					settings.isSofFaderSlot(), this.faderStyle);
		}

		@Override
		public final void onBlink(boolean on) {
			// Alternates between the parameter option layered on the channel colors and the
			// channel colors alone.
			if(on) {
				this.owner.setCurrentStyle(this.resolveStyle());
			} else {
				this.owner.setCurrentStyle(this.deferred.resolveStyle());
			}

		}

		@Override
		public final void dataChanged(Object newValue, Object origin) {
			this.onValueChanged((Integer) newValue, origin);
		}
	}

	/**
	 * Fill and accent declarations paired with the option they were computed for, or null for
	 * defaults.
	 */
	protected static final class StyleSet {
		final ChannelOption item;
		final Stylesheet.Declaration fillStyle;
		final Stylesheet.Declaration accentStyle;

		private StyleSet(ChannelOption opt, Stylesheet.Declaration fillStyle, Stylesheet.Declaration accentStyle) {
			this.item = opt;
			this.fillStyle = fillStyle;
			this.accentStyle = accentStyle;
		}
	}
}
