/*
 * Swaps a tube stage's settings in and out according to its model value. The panel listens to
 * modeSource, and each value goes through applyMode. applyMode disposes the current content and
 * puts in either a TubeStageSettings bound to the stage's parameters or an empty Spacer, then asks
 * the listener to lay out again. stage and modeSource are public fields that the owner sets before
 * calling applyMode.
 */
package lorviDex.tube;

import lorviDex.amp.PreampSection;
import lorviDex.app.Context;
import lorviDex.channel6.Params;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.ParamAccess;
import lorviDex.mixer2.MixerScreen;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.tabs.ContentBase;
import lorviDex.tabs.Spacer;
import lorviDex.widgets.Widget;

public final class TubePanel
        extends ContentBase<Widget>
        implements DataListener {
    private final Listener   listener;
    public        Property<Integer> modeSource;
    public ContainerNode stage;

    public TubePanel(Context context, MixerScreen listener1) {
        // Starts with an empty Spacer until a mode is applied.
        super(context, new Spacer(context));
        listener = listener1;
    }

    @Override
    public final void dispose() {
        super.dispose();
        // modeSource is null if no stage was ever bound.
        if (modeSource != null) {
            modeSource.removeListener(this);
        }
    }

    public final void applyMode(Integer integer) {
        // Each call replaces the content, so the previous widget is disposed first.
        content.dispose();
        // Only mode 2 has its own settings; every other mode shows the placeholder.
        if (integer.intValue() == 2) {
            TubeStageSettings tubeChangerPanel = new TubeStageSettings(game);
            ParamAccess  controlNode = stage;
            // Without a stage there is nothing to bind, so the settings are built but hidden.
            if (controlNode == null) {
                tubeChangerPanel.setVisible(false);
            }
            else {
                // Binds the on/off button, the two limits and the mode selector to the stage's
                // enabled, level, fine and tube mode parameters.
                tubeChangerPanel.anodeSetting.bindValue(controlNode.getAdapter(Params.enabled));
                tubeChangerPanel.leftLimit.bind(controlNode.getAdapter(Params.level));
                tubeChangerPanel.rightLimit.bind(controlNode.getAdapter(PreampSection.FINE_PARAM));
                tubeChangerPanel.mode.setSelection(controlNode.getAdapter(PreampSection.TUBE_MODE_PARAM));
                tubeChangerPanel.setVisible(true);
            }
            content = tubeChangerPanel;
            notifyListener();
            return;
        }
        content = new Spacer(game);
        notifyListener();
    }

    private void notifyListener() {
        // The listener, MixerScreen, lays out its rows again, since the new content can differ in
        // size.
        listener.refresh();
    }

    @Override
    public final void dataChanged(Object
                                          newValue,
                                  Object
                                          origin) {
        // Values must be Integer, or the cast throws ClassCastException.
        applyMode((Integer) newValue);
    }

    public interface Listener {
        void refresh();
    }
}
