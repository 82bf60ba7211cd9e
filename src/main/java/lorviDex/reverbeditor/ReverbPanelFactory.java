/*
 * Creates a new SendReturnModule with the factory's context for each requested control, whatever
 * slot number is passed.
 */
package lorviDex.reverbeditor;

import lorviDex.app.Context;
import lorviDex.editor.LayoutFactory;
import lorviDex.widget2.LayoutItem;
import lorviDex.sendmix.SendReturnModule;

public final class ReverbPanelFactory
		extends LayoutFactory {
	public ReverbPanelFactory(Context context) {
		super(context);
	}

	@Override
	public final LayoutItem createControl(final int slot) {
		return new SendReturnModule(this.context);
	}
}
