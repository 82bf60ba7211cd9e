package lorviDex.knobs;

import java.util.ArrayList;
import java.util.List;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.binding.Binding;
import lorviDex.channel5.Channel;
import lorviDex.choice.Choices;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.TypedKey;
import lorviDex.fader2.PopupContent;
import lorviDex.items.ListItem;
import lorviDex.label2.TextLabel;
import lorviDex.message3.Message;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.rotary.RotaryControl;
import lorviDex.shape.ShapeBuilder;
import lorviDex.source.SourceHolder;
import lorviDex.ui3.Metrics;
import lorviDex.usersettings.KnobSettings;
import lorviDex.util2.ColorUtils;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;

/**
 * The knob of a parameter: a dial bound to one property, with the parameter's name above it and
 * the formatted value below. Dragging it changes the value, a long press acts as the knob settings
 * say (see {@link #applySettings(KnobSettings)}). It binds any numeric or on/off property: values
 * other than floats are shown and written through a float view of the property. Binding null
 * hides the knob.
 */
public class BodyWidget extends RotaryControl {
	/**
	 * The channel context the knob shares with the other controls of its group, so they act on the
	 * same channel binding; null when the knob is bound on its own.
	 */
	public lorviDex.binding.ChannelContext channelContext;
	/** The source holder of the panel the knob sits in, which names the channel it acts on; may be null. */
	public SourceHolder holder;

	private final float trackColor;
	private final float fillColor;
	private final float bodyColor;
	private final float tipColor;
	/** The whole sweep of the dial, the body disc and the tip, built at layout. */
	private PolygonRegion trackRegion, bodyRegion, tipRegion;
	/** The sweep from position 0 to the shown position, built again when the tip turns. */
	private PolygonRegion fillRegion;
	/** Radius of the sweep; the body disc is a share of it. */
	private float outerRadius;

	public BodyWidget(Context context) {
		super(context);
		trackColor = ColorUtils.rgbToFloat(58, 60, 58);
		fillColor = ColorUtils.rgbToFloat(236, 150, 40);
		bodyColor = ColorUtils.rgbToFloat(23, 26, 25);
		tipColor = ColorUtils.rgbToFloat(255, 255, 255);
		// A knob always names its parameter and shows the value.
		nameLabel.setVisible(true);
		showValue = true;
	}

	/** Binds the property with its own value type; null unbinds and hides the knob. */
	public void bind(Property<?> property) {
		bind(property, property == null ? null : property.getValueType());
	}

	/**
	 * Binds the property, whose values the value type places on the dial and formats (for a
	 * property whose own value type does not fit, e.g. a sensitivity in display values); null
	 * unbinds and hides the knob.
	 */
	public void bind(Property<?> property, Choices scale) {
		bindSource(asFloats(property), scale, null);
	}

	/** Binds the property the node has under the key; a null node unbinds and hides the knob. */
	public <T> void bind(ContainerNode node, TypedKey<T> key) {
		bind(node != null ? node.getAdapter(key) : null);
	}

	/** Binds the node's parameter of the given name; a node without it hides the knob. */
	public void bindParam(ContainerNode node, String name) {
		bind(node != null ? node.getAdapterByName(name) : null);
	}

	/** Binds the property and names it, e.g. "Pan". */
	public void bindLabeled(Property<?> property, String label) {
		setText(label);
		bind(property);
	}

	/**
	 * Binds a section's value (e.g. a sidechain filter's frequency) and names the knob after the
	 * section's type as its value type shows it; without a type the knob keeps its name.
	 */
	public void bindSection(Property<?> value, Property<Integer> type) {
		if (type != null && type.getValue() != null && type.getValueType() != null) {
			Choices types = type.getValueType();
			setText(types.formatValue(types.toNormalized(type.getValue())));
		}
		bind(value);
	}

	public boolean isBound() {
		return valueSource != null;
	}

	@Override
	public boolean isShown() {
		return visible && valueSource != null;
	}

	/** The label that names the parameter. */
	public TextLabel getLabel() {
		return nameLabel;
	}

	public String getText() {
		return nameLabel.getText();
	}

	/** Names the parameter, e.g. "Low Gain"; null leaves the name empty. */
	public void setText(String label) {
		nameLabel.setText(label == null ? "" : label);
	}

	/** The channel the knob acts on, from its channel context or source holder; null if it has neither. */
	public Channel getChannel() {
		if (channelContext != null && channelContext.getChannel() != null) {
			return channelContext.getChannel();
		}
		return holder != null ? holder.getChannel() : null;
	}

	/** Opens the popup editor of the bound value, its title led by the name of the knob's channel. */
	@Override
	public void showEditor() {
		if (valueSource == null) {
			return;
		}
		PopupContent content = popupAnchor == null ? new PopupContent(game) : new PopupContent(game, popupAnchor);
		Channel channel = getChannel();
		// The prefix goes first: binding writes the title at once.
		if (channel != null) {
			content.setPrefix(channel.toString());
		}
		content.bindWithMeter(valueSource, valueChoices != null ? valueChoices : valueSource.getValueType());
		content.buildMenu();
	}

	/** Places the labels above and below, and the dial in the room between them. */
	@Override
	public void layout() {
		super.layout();
		float line = Math.min(Metrics.labelHeight, height * 0.5f);
		float room = Math.max(0f, Math.min(width, height - 2f * line));
		centerX = x + width * 0.5f;
		centerY = y + height * 0.5f;
		outerRadius = room * 0.5f;
		radius = outerRadius * 0.78f;
		trackRegion = ShapeBuilder.buildArc(0, 0, outerRadius, outerRadius, START_ANGLE, START_ANGLE + SWEEP, shapes, 4);
		bodyRegion = ShapeBuilder.buildArc(0, 0, radius, radius, 0, 360, shapes, 6);
		ShapeBuilder tip = new ShapeBuilder(1);
		tip.addLine(radius * 0.35f, 0f, radius * 0.95f, 0f, Math.max(radius * 0.08f, Metrics.density * 1.5f));
		tipRegion = tip.build(shapes);
		updateTip(progress);
	}

	@Override
	public void updateTip(float value) {
		super.updateTip(value);
		if (outerRadius > 0) {
			fillRegion = angle > START_ANGLE
					? ShapeBuilder.buildArc(0, 0, outerRadius, outerRadius, START_ANGLE, angle, shapes, 4)
					: null;
		}
	}

	@Override
	public void draw(GroupBatch batch, float parentAlpha) {
		if (!visible) {
			return;
		}
		if (shouldDraw(batch) && trackRegion != null) {
			batch.setPackedColor(trackColor);
			batch.drawRegion(trackRegion, centerX, centerY);
			if (fillRegion != null) {
				batch.setPackedColor(fillColor);
				batch.drawRegion(fillRegion, centerX, centerY);
			}
			batch.setPackedColor(bodyColor);
			batch.drawRegion(bodyRegion, centerX, centerY);
			batch.setPackedColor(tipColor);
			batch.draw(tipRegion, centerX, centerY, 1f, 1f, angle);
		}
		super.draw(batch, parentAlpha);
	}

	/**
	 * The property as floats: a property holding a float as it is, any other through a
	 * {@link FloatView}, also one without a value yet, whose values may come in another type.
	 */
	@SuppressWarnings("unchecked")
	private static Property<Float> asFloats(Property<?> property) {
		if (property == null) {
			return null;
		}
		Object value = property.getValue();
		if (value instanceof Float) {
			return (Property<Float>) property;
		}
		return new FloatView((Property<Object>) property);
	}

	/**
	 * A float view of a property of another number type or of on/off values: reads give the value
	 * as a float (on is 1, off is 0), writes go back in the property's own type (whole numbers
	 * rounded, on from 0.5 up), and its changes reach the view's listeners as floats.
	 */
	static final class FloatView implements Property<Float>, DataListener<Object> {
		private final Property<Object> target;
		private final List<DataListener<Float>> listeners = new ArrayList<>(1);

		FloatView(Property<Object> target) {
			this.target = target;
		}

		static Float toFloat(Object value) {
			if (value instanceof Number) {
				return ((Number) value).floatValue();
			}
			if (value instanceof Boolean) {
				return (Boolean) value ? 1f : 0f;
			}
			return null;
		}

		/** The float in the type of the value the property holds now. */
		private Object fromFloat(Float value) {
			if (value == null) {
				return null;
			}
			Object current = target.getValue();
			if (current instanceof Integer) {
				return Math.round(value);
			}
			if (current instanceof Long) {
				return Math.round((double) value);
			}
			if (current instanceof Double) {
				return value.doubleValue();
			}
			if (current instanceof Short) {
				return (short) Math.round(value);
			}
			if (current instanceof Byte) {
				return (byte) Math.round(value);
			}
			if (current instanceof Boolean) {
				return value >= 0.5f;
			}
			return value;
		}

		@Override
		public Binding getSource() {
			return target.getSource();
		}

		@Override
		public void setSource(Binding source) {
			target.setSource(source);
		}

		@Override
		public String getName() {
			return target.getName();
		}

		@Override
		public void setValue(Float value, Object origin) {
			target.setValue(fromFloat(value), origin);
		}

		@Override
		public void writeValue(Float value, Object origin) {
			target.writeValue(fromFloat(value), origin);
		}

		/** A change coming from this view (or any float property) counts as one of the property's own. */
		@Override
		public void setValueFrom(Float value, Object origin, Property<Float> originParam) {
			target.setValueFrom(fromFloat(value), origin, originParam == null ? null : target);
		}

		@Override
		public Float getValue() {
			return toFloat(target.getValue());
		}

		@Override
		public Choices getValueType() {
			return target.getValueType();
		}

		@Override
		public ListItem[] getChannels() {
			return target.getChannels();
		}

		/** The view listens to the property while it has listeners of its own. */
		@Override
		public void addListener(DataListener<Float> listener) {
			if (listeners.isEmpty()) {
				target.addListener(this);
			}
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}

		@Override
		public void removeListener(DataListener<Float> listener) {
			if (listeners.remove(listener) && listeners.isEmpty()) {
				target.removeListener(this);
			}
		}

		@Override
		public void clearListeners() {
			if (!listeners.isEmpty()) {
				listeners.clear();
				target.removeListener(this);
			}
		}

		@Override
		public void notifyListeners(Object origin) {
			target.notifyListeners(origin);
		}

		@Override
		public byte[] getBytes() {
			return target.getBytes();
		}

		@Override
		public void setMessage(Message message) {
			target.setMessage(message);
		}

		@Override
		public void dataChanged(Object newValue, Object origin) {
			Float value = toFloat(newValue);
			for (DataListener<Float> listener : new ArrayList<>(listeners)) {
				listener.dataChanged(value, origin);
			}
		}
	}
}
