package lorviDex.view2;

import lorviDex.layer.Parameter2;
import lorviDex.mix2.MixContext;
import lorviDex.qudrive.QuDriveEffects;
import lorviDex.editing.EditSession;

/**
 * View host that adds the Qu-Drive open-view action.
 */
public final class ViewHost extends EditSession
{
	public ViewHost(MixContext mixContext)
	{
		super(mixContext);
	}

	/**
	 * Only "openView" is intercepted here; every other symbol still resolves through the base
	 * host, so this override adds one action without hiding any.
	 */
	@Override
	public final Parameter2 createView(String symbol)
	{
		// Qu-Drive open-view action first, then fall back to base
		if("openView".equals(symbol))
			return new QuDriveEffects(mixContext);

		return super.createView(symbol);
	}
}
