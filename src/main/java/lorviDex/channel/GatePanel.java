/*
 * A panel that wraps a slider model set to orientation 1 with an empty label. Loading state into
 * any of its models saves the panel's store. A ratio of -1 falls back to the layout's knob ratio.
 */
package lorviDex.channel;

import lorviDex.devson.DevsonObject;
import lorviDex.element.ElementModel;
import lorviDex.usersettings.KnobSettings;
import lorviDex.layers.LayerRegistry;
import lorviDex.strip.FaderLayout;
import lorviDex.strip.LayoutItem;
import lorviDex.mix2.MixContext;
import lorviDex.mixer.SliderElement;

public final class GatePanel extends AbstractPanel<GatePanel.GateModel> {

    final KnobSettings config;

    public GatePanel(LayoutItem item, FaderLayout parent, MixContext context) {
        super(item, context, new GateModel());

        this.config = parent.getSliderSettings();

        model.owner = this;
        model.orientation = 1;
        model.setLabel("");

        refresh();
    }

    @Override
    protected final ElementModel createModel() {
        // The renderer copies are GateModels with the owner set as well, so their loads also call
        // save and their ratio falls back the same way. They are not given the orientation and
        // empty label set in the constructor.
        GateModel model = new GateModel();
        model.owner = this;

        return model;
    }

    static final class GateModel extends SliderElement {

        GatePanel owner;

        @Override
        public final void loadState(DevsonObject base, LayerRegistry listener) {
            super.loadState(base, listener);

            owner.save();
        }

        @Override
        public final void loadState(DevsonObject base) {
            super.loadState(base);

            owner.save();
        }

        @Override
        protected final int ratioValue() {
            int val;

            // For example, ratio 3 returns 3, and ratio -1 returns knobRatio from the layout's
            // slider settings.
            return (val = ratio) == -1 ? owner.config.knobRatio : val;
        }
    }
}
