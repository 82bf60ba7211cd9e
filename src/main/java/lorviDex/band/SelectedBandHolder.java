/*
 * Shows the properties of whichever band the selection's peq value points at, rebuilding its
 * children from that band of the band list. update stores the selection and schedules a refresh.
 * While active, the holder listens to selection.peq, and each change schedules a reload and
 * refresh through runLater. onLoad reads the stored selection, so update must have run first.
 */
package lorviDex.band;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.datamodel.GroupBlock;
import lorviDex.datamodel.LazyNode;
import lorviDex.datamodel.Node2;
import lorviDex.observe.DataListener;
import lorviDex.mix2.MixSelection;

public final class SelectedBandHolder extends LazyNode implements DataListener
{
    private final GroupBlock bandList;
    private MixSelection selection;
    
    public SelectedBandHolder(final GroupBlock bandList) {
        super();
        this.bandList = bandList;
    }
    
    @Override
    public final void update(final ConsoleBase<?> model, final MixSelection selection) {
        this.selection = selection;
        selection.peq.getValue();
        this.scheduleRefresh();
        super.update(model, selection);
    }
    
    @Override
    public final void onDispose() {
    }
    
    @Override
    public final void onLoad() {
        // Cleared first so that a band change does not keep the previous band's properties.
        this.children.clear();
        final int bandIndex = this.selection.peq.getValue();
        // An index outside the band list, such as -1 or one past the last band, leaves the holder
        // with no children.
        Node2 band = (bandIndex >= 0 && bandIndex < this.bandList.getChildren().size()) ? this.bandList.childAt(bandIndex) : null;
        if (band == null) {
            return;
        }
        for (final Node2 child : band.getChildren()) {
            this.addNamedProperty(child.getKey(), child.getDefaultAdapter());
        }
    }
    
    @Override
    public final void onActivate() {
        this.selection.peq.addListener((DataListener) this);
    }
    
    @Override
    public final void onDeactivate() {
        this.selection.peq.removeListener(this);
    }
    
    private void scheduleRefresh() {
        this.runLater(() -> {
            this.ensureLoaded();
            this.refresh();
        });
    }
    
    @Override
    public final void dataChanged(final Object newValue, final Object origin) {
        this.scheduleRefresh();
    }
}
