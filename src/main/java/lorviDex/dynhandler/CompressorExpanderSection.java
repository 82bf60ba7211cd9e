/*
 * Gain-curve handler that applies a fixed curve while the expander parameter is on and falls back
 * to the inherited curve otherwise. bindExpander looks the parameter up and subscribes, the
 * listener re-runs updateGainReduction on each toggle, and onRelease unsubscribes.
 */
package lorviDex.dynhandler;

import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.handlers.GainCurveHandler;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.processing.ProcessingContext;

public final class CompressorExpanderSection
		extends GainCurveHandler
{
	/** Notified when the expander parameter toggles. */
	private final DataListener<Boolean> expanderListener = (newValue, origin) -> updateGainReduction();
	/** The expander parameter, if available. */
	private Property<Boolean> expanderParam;

	/**
	 * Creates section.
	 */
	public CompressorExpanderSection(Context context, boolean alternate)
	{
		super(context, alternate);
	}

	/**
	 * Binds widget's properties.
	 */
	@Override
	public final void bindExpander(Document2 document, ProcessingContext search)
	{
		super.bindExpander(document, search);
		expanderParam = document.getAdapterByName("expander");
		if (expanderParam != null) {
			expanderParam.addListener(expanderListener);
		}
		// Called once here so the curve matches the current expander state without waiting for a
		// toggle.
		updateGainReduction();
	}

	@Override
	public final void onRelease()
	{
		super.onRelease();
		if (expanderParam != null) {
			expanderParam.removeListener(expanderListener);
		}
	}

	@Override
	public final void updateGainReduction()
	{
		if (curveParam == null) {
			return;
		}
		// Expander on: applyCurve gets the fixed arguments 4.0 and 0.0. Expander off or absent:
		// the inherited calculation runs.
		if (expanderParam != null && expanderParam.getValue().booleanValue()) {
			applyCurve(curveParam, 4.0F, 0.0F);
		} else {
			super.updateGainReduction();
		}
	}

	@Override
	public final void applyGainCurve(Property<Float> knee, Property<Float> thresh,
			float ratio)
	{
		// Skipped while the expander is on, so a curve change from this path cannot replace the
		// fixed curve set in updateGainReduction.
		if (expanderParam != null && expanderParam.getValue().booleanValue())
			return;
		super.applyGainCurve(knee, thresh, ratio);
	}
}
