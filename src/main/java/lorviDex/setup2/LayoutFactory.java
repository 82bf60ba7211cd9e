/*
 * Chooses the layout for an effect node by its runtime type: de-esser, dynamic EQ and multiband
 * dynamics devices get their own layouts, checked in that order, and any other node falls back to
 * lorviDex.scene.LayoutFactory.
 */
package lorviDex.setup2;

import lorviDex.devices.DeEsserDevice;
import lorviDex.devices.DynEqDevice;
import lorviDex.devices.MultibandDynamics;
import lorviDex.effect.EffectNode;
import lorviDex.fxviews.DeEsserLayout;
import lorviDex.fxviews.DynEqLayout;
import lorviDex.fxviews.MultibandLayout;
import lorviDex.app.Context;
import lorviDex.layout.Layout;

public class LayoutFactory extends lorviDex.scene.LayoutFactory {

    @Override
    public Layout createLayout(EffectNode<?> node, Context context) {
        if (node instanceof DeEsserDevice) {
            return new DeEsserLayout(context);
        }
        if (node instanceof DynEqDevice) {
            return new DynEqLayout(context);
        }
        if (node instanceof MultibandDynamics) {
            return new MultibandLayout(context);
        }
        return super.createLayout(node, context);
    }
}
