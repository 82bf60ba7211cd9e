/*
 * Picks an editor panel by effect type. SmrEmt250 and SmrHall get ExpertPanel, GatedReverb gets
 * ReverbPanel and StereoTapDelay gets DelayPanel.
 */
package lorviDex.scene;

import lorviDex.delayeditor.DelayPanel;
import lorviDex.effect.EffectNode;
import lorviDex.effects4.GatedReverb;
import lorviDex.effects4.SmrEmt250;
import lorviDex.effects4.SmrHall;
import lorviDex.effects4.StereoTapDelay;
import lorviDex.layout.Layout;
import lorviDex.reverbeditor.ExpertPanel;
import lorviDex.reverbeditor.ReverbPanel;
import lorviDex.app.Context;

public class LayoutFactory implements lorviDex.routing3.LayoutFactory {

	public LayoutFactory() {
	}

	@Override
	public Layout createLayout(EffectNode<?> effect, Context context) {       
        if(effect instanceof SmrEmt250 || effect instanceof SmrHall) {
            return new ExpertPanel(context);
            
        } else if(effect instanceof GatedReverb) {
            return new ReverbPanel(context);

		} else if (effect instanceof StereoTapDelay) {
			return new DelayPanel(context);
			
		} else {
		    // Any other effect type gets null, so callers must cope with there being no custom
		    // panel.
		    return null;
		}
	}

}
