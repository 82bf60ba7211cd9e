package lorviDex.equalizer2;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.app2.Preferences;
import lorviDex.base.BaseWidget;
import lorviDex.channel5.Channel;
import lorviDex.choice.Choices;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.processing.GraphicEq;
import lorviDex.theme.Color2;

import java.util.List;

/**
 * The gains of a channel's graphic EQ as a narrow column: one line per band, lowest band at the
 * bottom, reaching from the left edge as far as the band's gain is raised on its range.
 */
public class EqGraphView extends BaseWidget {
	private final ConsoleBase<?> console;
	/** The settings of the application, kept for the view. */
	public final Preferences preferences;
	/** The EQ shown, or null while the channel has none. */
	private GraphicEq eq;

	public EqGraphView(Context context, ConsoleBase<?> console, Preferences preferences) {
		super(context);
		this.console = console;
		this.preferences = preferences;
	}

	/** Shows the graphic EQ of the channel; a channel without one shows nothing. */
	public void setChannel(Channel channel) {
		eq = channel != null ? GraphicEq.of(channel.findControl(console), console) : null;
	}

	/** Lets go of the EQ shown. */
	@Override
	public void dispose() {
		eq = null;
	}

	@Override
	public void draw(GroupBatch batch, float parentAlpha) {
		if (!visible || eq == null) {
			return;
		}
		List<Property<Float>> gains = eq.getGains();
		if (gains.isEmpty()) {
			return;
		}
		float band = height / gains.size();
		batch.setPackedColor(Color2.PRIMARY);
		for (int i = 0; i < gains.size(); i++) {
			Property<Float> gain = gains.get(i);
			Choices range = gain.getValueType();
			Float value = gain.getValue();
			if (range == null || value == null) {
				continue;
			}
			float reach = Math.max(0f, Math.min(1f, range.toNormalized(value))) * width;
			batch.draw(shapes, x, y + height - (i + 1) * band, reach, Math.max(1f, band - 1f));
		}
	}
}
