/*
 * Acts on a row index and a value reported by the pads, depending on target. Target 1 opens the
 * sends page with its preset and pending indices set, and target 2 passes the value to the effects
 * update.
 */
package lorviDex.pad;

import lorviDex.app.Context;
import lorviDex.automix2.MixSendsScreen;
import lorviDex.mix2.MixService;
import lorviDex.ui3.ResizeListener;
import lorviDex.base.Grouper;

public final class ValueDispatcher implements ResizeListener {
    private final Context context;
    private final MixService engine;
    private final int target;

    public ValueDispatcher(Context areas, int id) {
        context = areas;
        engine = new Grouper(areas).mainFrame;
		this.target = id;
    }

    @Override
    public void onResize(int index, int progress) {
		// Row indices at or beyond the console's channel count are ignored.
		if (index >= engine.console.channels.length)
			return;
		if (target == 1) {
            MixSendsScreen screen = (MixSendsScreen) context.getPage(13);
            // When page 13 is not available, nothing happens.
            if (screen == null)
                return;
			screen.presetIndex = index;
			screen.pendingIndex = progress;
			context.openPage(screen);
		} else if (target == 2){
			engine.rootModule.getEffects().update(progress, this);
		}
    }
}
