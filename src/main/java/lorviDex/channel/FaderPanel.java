/*
 * A panel that wraps a ButtonWidget model. Its model saves the panel's store after every load, and
 * the parent's updating flag makes that save do nothing during refresh. Each renderer gets a plain
 * ButtonWidget.
 */
package lorviDex.channel;

import lorviDex.devson.DevsonObject;
import lorviDex.element.ElementModel;
import lorviDex.layers.LayerRegistry;
import lorviDex.strip.LayoutItem;
import lorviDex.mix2.MixContext;
import lorviDex.mixer.ButtonWidget;

public final class FaderPanel extends AbstractPanel<FaderPanel.FaderModel> {

    public FaderPanel(LayoutItem item, MixContext context) {
        super(item, context, new FaderModel());

        // owner is set before refresh because both loadState overrides call owner.save().
        model.owner = this;

        refresh();
    }

    @Override
    protected final ElementModel createModel() {
        return new ButtonWidget();
    }

    static final class FaderModel extends ButtonWidget {

        FaderPanel owner;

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
    }
}
