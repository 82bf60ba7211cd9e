/*
 * Unpinned variant of the fader popup that shows a BodyWidget in a fixed box of 1.4 times the
 * inline width by 1.3 times the inline height. Its menu holds only the pin item. Pinning builds a
 * PopupContent with the same compact flag, property, meter, prefix and offset, then closes this
 * popup. Its title is not updated from the value.
 */
package lorviDex.fader2;

import lorviDex.app.Context;
import lorviDex.menu2.MenuItem;
import lorviDex.ui3.Metrics;
import lorviDex.knobs.BodyWidget;

public final class InlineFader extends FaderBase {
	public InlineFader(Context context) {
		super(context);
		content = new BodyWidget(context);
		addChild(content);
		// This calls the overridden setPinned with false, which only passes on to the base class.
		setPinned(false);
	}

	@Override
	public void fillMenu(MenuItem menu) {
		addPinItem(menu);
	}

	@Override
	public void setPinned(boolean value) {
		if (value) {
			// replace this popup with the knob variant
			PopupContent button = new PopupContent(context);
			button.setCompact(compact);
			button.bindWithMeter(valueSource, meter);
			button.setPrefix(prefix);
			button.offset.set(offset);
			button.buildMenu();
			close();
		} else {
			super.setPinned(false);
		}
	}

	@Override
	public float scaleWidth(float width) {
		return 1.4f * Metrics.inlineWidth;
	}

	@Override
	public float scaleHeight(float width, float height) {
		return 1.3f * Metrics.inlineHeight;
	}

	@Override
	public void layoutContent(float x, float y, float width, float height) {
		((BodyWidget) content).setBounds(x, y, width, height);
	}

	@Override
	public void updateText(Float value) {
	}

	@Override
	public void dataChanged(Object value, Object origin) {
		Float val = (Float) value;
	}
}
