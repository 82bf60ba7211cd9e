package lorviDex.reverbeditor;

import lorviDex.app.Context;
import lorviDex.editor.LayoutFactory;
import lorviDex.pages.EditorPage;
import lorviDex.sendmix.SendReturnModule;

public final class ReverbPanelFactory
		extends LayoutFactory {
	public ReverbPanelFactory(Context context) {
		super(context);
	}

	@Override
	public final EditorPage createControl(final int slot) {
		return new SendReturnModule(this.context);
	}
}
