package org.dranevik.mixingstation.core.data.console.surround;

import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.dynamics7.PanParam;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.timing.ChangeDebouncer;
import lorviDex.util.Callbacks;
import lorviDex.util.Pair;

/**
 * Two-way binding between a pan pad position (xParam, yParam) and a
 * {@link PanDriver}. Reading captures the current driver state into the pad.
 * Writing pushes the pad position back into the driver. Changes filtered by
 * the {@link ChangeDebouncer} are not passed on in either direction.
 */
public final class SurroundPanBinding {

	final PanDriver driver;
	public final Property<Float> xParam = DataAdapter.ofNumber(0.0f, new PanParam());
	public final Property<Float> yParam = DataAdapter.ofNumber(0.0f, new PanParam());
	final ChangeDebouncer guard = new ChangeDebouncer(1);

	SurroundPanBinding(StereoPanDriver driver) {
		this.driver = driver;
		xParam.addListener((value, source) -> {
			// Null-source changes come from readFromDriver during construction and are not written
			// back.
			if (!guard.shouldSuppress(source) && source != null) {
				driver.setPosition(xParam.getValue(), yParam.getValue());
			}
		});
		yParam.addListener((value, source) -> {
			if (!guard.shouldSuppress(source) && source != null) {
				driver.setPosition(xParam.getValue(), yParam.getValue());
			}
		});
		driver.setCallback(source -> {
			// Writes the driver made itself are skipped so pad moves don't loop back.
			if (!guard.shouldSuppress(source) && source != driver) {
				readFromDriver(source);
			}
		});
		// Seeds the pad from current sends, then clears the debouncer so the first real change
		// isn't dropped.
		readFromDriver(null);
		guard.deadline = 0L;
	}

	private void readFromDriver(Object source) {
		Pair<Float, Float> position = driver.computePosition();
		xParam.setValue(position.first, source);
		yParam.setValue(position.second, source);
	}

	/**
	 * Driver abstraction.
	 *
	 * Subclasses supply two operations:
	 *   - {@link #computePosition()} — capture current driver state as a point
	 *   - {@link #setPosition(float, float)} — take a point and write to the driver
	 *
	 * See {@link StereoPanDriver}.
	 */
	public abstract static class PanDriver implements DataListener {

		final Channel route;

		Callbacks.ValueAction<Object> callback;

		protected PanDriver(Channel channel) {
			route = channel;
		}

		public void setCallback(Callbacks.ValueAction<Object> callback) {
			this.callback = callback;
		}

		public abstract void detach();

		public abstract Pair<Float, Float> computePosition();

		public abstract void setPosition(float x, float y);

		/**
		 * Converts a linear gain to dB; zero or below -120 dB is clamped to the type's floor. For
		 * example 0.5 gives about -6.02 dB.
		 */
		final void writeDb(Property<Float> param, double linearVal) {
			final var type = param.getValueType();
			double db = 20 * Math.log10(linearVal);
			if (Double.isInfinite(db) || Double.isNaN(db) || db < -120.0) {
				db = type.fromNormalized(0.0f);
			}
			final var normalized = type.toNormalized((float) db);
			final var native_ = type.fromNormalized(normalized);
			param.setValue(native_, this);
		}

		@Override
		public void dataChanged(Object newValue, Object source) {
			Float val = (Float) newValue;
			callback.exec(source);
		}
	}

	/**
	 * Drives the sends to two stereo targets: x sets the pan of both sends
	 * (unless the channel's route is bypassed), y crossfades the send levels
	 * with cos(y·π/2) and sin(y·π/2).
	 */
	public static final class StereoPanDriver extends PanDriver {
		/**
		 * xL and xR are the pans, yL and yR the levels of the first and second send.
		 */
		private final Property<Float> xL, yL, xR, yR;


		public StereoPanDriver(Channel route, Property<Float> xL, Property<Float> yL, Property<Float> xR, Property<Float> yR) {
			super(route);
			this.xL = xL;
			this.yL = yL;
			this.xR = xR;
			this.yR = yR;
		}

		@Override
		public final void setCallback(Callbacks.ValueAction<Object> callback) {
			super.setCallback(callback);
			xL.addListener(this);
			yL.addListener(this);
			xR.addListener(this);
			yR.addListener(this);
		}

		@Override
		public final void detach() {
			xL.removeListener(this);
			yL.removeListener(this);
			xR.removeListener(this);
			yR.removeListener(this);
		}

		@Override
		public final Pair<Float, Float> computePosition() {
			final float x = xL.getValueType().toNormalized(xL.getValue());
			// y comes only from the first send's level: y = acos(gain)·2/π, so gain 1 gives 0 and
			// a muted send gives 1.
			final float dbBack = yL.getValueType().fromNormalized(yL.getValueType().toNormalized(yL.getValue()));
			final float dbBase = yL.getValueType().fromNormalized(0.0f);
			double lin;
			// Within 1 dB of the floor counts as silent, so y reads as 1.
			if (dbBack <= dbBase + 1.0f) {
				lin = 0.0;
			}
			else {
				lin = Math.min(1.0, Math.pow(10.0, dbBack / 20.0));
			}
			float y;
			var angle = Math.acos(lin);
			var rangeAngle = angle / (Math.PI / 2);
			y = (float) rangeAngle;
			return new Pair<>(x, y);
		}

		@Override
		public final void setPosition(float x, float y) {
			// While the route is bypassed pan is left as is and only levels change.
			boolean bypassed = false;
			if (route.route != null) {
				bypassed = route.route.bypass.getValue();
			}
			if (!bypassed) {
				final var type = xL.getValueType();
				var val = type.fromNormalized(x);
				xL.setValue(val, this);
				xR.setValue(val, this);
			}
			// Equal-power crossfade: y = 0.5 gives both sends 0.707, about -3 dB.
			final double cos = Math.cos(y * (Math.PI / 2));
			final double sin = Math.sin(y * (Math.PI / 2));
			var pair = new Pair<>(cos, sin);
			writeDb(yL, pair.first);
			writeDb(yR, pair.second);
		}
	}
}
