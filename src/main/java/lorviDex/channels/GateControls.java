package lorviDex.channels;

import lorviDex.app.Context;
import lorviDex.widget3.BindableButton;

/**
 * Extra controls a gate section adds to a channel strip.
 */
public final class GateControls {

	private GateControls() {
	}

	/**
	 * Toggle for the gate's soft knee; hidden while no parameter is bound, as every bindable
	 * button is.
	 */
	public static final class GateControlPanel extends BindableButton {

		public GateControlPanel(Context context) {
			// Only the label is fixed; what it toggles comes from the parameter bound to it.
			super(context, "Soft Knee");
		}
	}
}
