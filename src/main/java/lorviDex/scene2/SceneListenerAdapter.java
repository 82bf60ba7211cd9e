/*
 * Turns scene dialog callbacks into actions on the dialog that owns it. A loaded scene clears the
 * dialog's entries, stores the scene data and opens a remap panel. Entry and index callbacks are
 * forwarded to the dialog, and reset and status callbacks are ignored.
 */
package lorviDex.scene2;

import lorviDex.devson.DevsonObject;
import lorviDex.scene5.SceneInfo;

/** Adapts MsSceneDialog's SceneListener callbacks into actions. */
final class SceneListenerAdapter implements MsSceneDialog.SceneListener {

    final MsSceneDialog owner;

    SceneListenerAdapter( final MsSceneDialog owner ) {
        this.owner = owner;
    }

    @Override
    public final void onSceneLoaded( final SceneInfo scene, final DevsonObject data ) {
        owner.clearEntries();
        // The data is stored before the panel opens. The dialog is passed as the panel's listener,
        // so its click follows Load scene.
        owner.sceneData = data;
        // Open remap panel
        RemapPanel remapPanel = new RemapPanel( owner.game, owner.console, scene, owner.routing, owner );
        // No reference to the panel is kept here after buildMenu is called on it.
        remapPanel.buildMenu();
    }

    @Override public final void onReset() {}
    @Override public final void onStatus( final String message ) {}

    @Override
    public final void onEntry( final String key, final String value ) {
        owner.setEntry( key, value );
    }

    @Override
    public final void onIndex( final int index ) {
        owner.setIndex( index );
    }
}
