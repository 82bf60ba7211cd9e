package org.dranevik.mixingstation.core.data.console.surround;

import lorviDex.binding.NamedBinding;
import lorviDex.datamodel.Node2;
import lorviDex.geometry.GeoMath;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * Surround pan sync.
 * Links the pan pads of two nodes so that moving one updates the other.
 * The second pad takes x = 1 − y and y = x of the first pad, and the first
 * pad follows the second the opposite way. Changes made by this object
 * itself are ignored to prevent feedback loops between the two pads.
 */
public final class SurroundPanSync implements NamedBinding {

	final Property<Float> frontX;
	final Property<Float> frontY;
	final Property<Float> backX;
	final Property<Float> backY;
	private final FrontPanListener frontListener = new FrontPanListener();
	private final RearPanListener backListener = new RearPanListener();

	private final Node2 params;

	public SurroundPanSync(Node2 params, Node2 backParams) {
		this.params = params;
		frontX = params.getAdapter(SurroundPanController.X_KEY);
		frontY = params.getAdapter(SurroundPanController.Y_KEY);
		backX = backParams.getAdapter(SurroundPanController.X_KEY);
		backY = backParams.getAdapter(SurroundPanController.Y_KEY);
		frontX.addListener(frontListener);
		frontY.addListener(frontListener);
		backX.addListener(backListener);
		backY.addListener(backListener);
	}

	@Override
	public final String getName() {
		return params.getName();
	}

	@Override
	public final void unbind() {
		frontX.removeListener(frontListener);
		frontY.removeListener(frontListener);
		backX.removeListener(backListener);
		backY.removeListener(backListener);
	}

	final void updateValue(Property<Float> param, float nativeValue) {
		// Skipping near-equal values avoids firing listeners for rounding noise.
		if (GeoMath.approxEqual(param.getValue(), nativeValue)) {
			return;
		}
		param.setValue(nativeValue, this);
	}

	final class FrontPanListener implements DataListener {

		@Override public final void dataChanged(Object newValue, Object source) {
			Float value = (Float) newValue;
			// Null-source changes are ignored, as are this object's own writes.
			if (source == outer() || source == null) {
				return;
			}
			float x = frontX.getValue();
			float y = frontY.getValue();
			updateValue(
					backX, 1.0f - y);
			updateValue(
					backY, x);
		}

		private SurroundPanSync outer() {
			return SurroundPanSync.this;
		}
	}

	final class RearPanListener implements DataListener {
		@Override public final void dataChanged(Object newValue, Object source) {
			Float value = (Float) newValue;
			if (source == outer() || source == null) {
				return;
			}
			float x = backX.getValue();
			float y = backY.getValue();
			// Inverse mapping: back (x, y) gives front (y, 1 − x).
			updateValue(
					frontX, y);
			updateValue(
					frontY, 1.0f - x);
		}

		private SurroundPanSync outer() {
			return SurroundPanSync.this;
		}
	}
}
