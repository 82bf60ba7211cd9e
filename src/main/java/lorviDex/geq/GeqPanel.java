package lorviDex.geq;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.dial.CompactRangeSlider;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.processing.GraphicEq;
import lorviDex.ui3.Metrics;
import lorviDex.usersettings.MixerSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The bands of a graphic EQ side by side, one slider per band gain, from the lowest band to the
 * highest.
 */
public class GeqPanel extends BaseWidget {
	private final List<CompactRangeSlider> sliders = new ArrayList<>();
	/** The EQ shown, or null. */
	private GraphicEq eq;

	public GeqPanel(Context context) {
		super(context);
	}

	/** Shows the band gains of the EQ, each on a slider of its own. */
	public void bind(GraphicEq eq, ConsoleBase<?> console, MixerSettings settings) {
		// Old sliders are unbound and removed first, so rebinding never leaves controls of the
		// previous EQ.
		dispose();
		this.eq = eq;
		for (Property<Float> gain : eq.getGains()) {
			CompactRangeSlider slider = new CompactRangeSlider(context);
			slider.setBinding(gain);
			sliders.add(slider);
			addChild(slider);
		}
		// Lays out only once the panel has a width.
		if (width > 0) {
			layoutChildren();
		}
	}

	/** Lets go of the EQ shown: its sliders are taken out. */
	@Override
	public void dispose() {
		for (CompactRangeSlider slider : sliders) {
			slider.setBinding(null);
			removeChild(slider);
		}
		sliders.clear();
		eq = null;
	}

	@Override
	public void layoutChildren() {
		if (sliders.isEmpty()) {
			return;
		}
		// Equal shares with a gap between sliders, none after the last. Example: width 100, gap 4,
		// 4 sliders: step 26, each 22 wide.
		float step = (width + Metrics.gap) / sliders.size();
		for (int i = 0; i < sliders.size(); i++) {
			sliders.get(i).setBounds(x + i * step, y, step - Metrics.gap, height);
		}
	}
}
