package lorviDex.mixer28;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.gauge.MeterBar;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.observe.Pointer;
import lorviDex.observe.Property;

/**
 * One meter of a meter bridge strip: the level of a channel side on the console's meter scale, a
 * line where the channel's fader stands (in the {@link #top} colour), and an overlay in the
 * {@link #bottom} colour while the channel is muted (its on switch off).
 */
public final class MeterPair extends BaseWidget {
	/** Colour of the fader line. */
	public float top;
	/** Colour of the mute overlay. */
	public float bottom;

	private final MeterBar bar;
	private Pointer level;
	private Property<Boolean> on;

	public MeterPair(Context context, ConsoleBase<?> console) {
		super(context);
		bar = new MeterBar(context, console);
		addChild(bar);
	}

	/** The level shown. */
	public void setSource(PeakValue source) {
		bar.setModel(source);
	}

	/** The fader whose position the line shows; none shows no line. */
	public void setLevel(Pointer level) {
		this.level = level;
	}

	/** The on switch whose off state the overlay shows; none shows no overlay. */
	public void setMute(Property<Boolean> on) {
		this.on = on;
	}

	@Override
	public void layout(float x, float y, float width, float height) {
		bar.setBounds(x, y, width, height);
	}

	@Override
	public void draw(GroupBatch batch, float parentAlpha) {
		if (!visible) {
			return;
		}
		super.draw(batch, parentAlpha);
		if (on != null && Boolean.FALSE.equals(on.getValue())) {
			batch.setPackedColor(bottom);
			batch.draw(shapes, x, y, width, height);
		}
		if (level != null && level.target != null) {
			batch.setPackedColor(top);
			float lineY = y + height * (1f - level.position());
			batch.draw(shapes, x, lineY - 1f, width, 2f);
		}
	}
}
