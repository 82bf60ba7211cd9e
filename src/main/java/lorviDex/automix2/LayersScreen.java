/*
 * Shows one layer of the console's track list as a header plus a strip list, built on a filtered
 * copy of the root track source. buildLayers creates that layer source and two property chains
 * that link the root store's enabled and chooser properties to the copy, then installs the panel.
 * releaseLayers disposes of the panel, stops listening and deactivates the chains. A track change
 * runs unbind, release and build in that order, so the screen is rebuilt against the new tracks.
 * The lock menu command turns both chains off or on together, and layerIndex is saved and restored
 * through the page state.
 */
package lorviDex.automix2;

import lorviDex.app3.MainFrame;
import lorviDex.binding5.PropertyChain;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.console.LayerFilter;
import lorviDex.devson.DevsonObject;
import lorviDex.faders.LayerHeader;
import lorviDex.layers.LayerStripList;
import lorviDex.layout8.DockLayout;
import lorviDex.menu2.MenuItem;
import lorviDex.views.MixerView;
import lorviDex.page.PageContext;
import lorviDex.track.Layer;
import lorviDex.track.TrackHost;
import lorviDex.tracks.TrackListener;
import lorviDex.track.TrackSource;
import lorviDex.app.Context;
import lorviDex.prefs.SettingsView;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;

public class LayersScreen extends LayerSelectFeature implements TrackListener {
	
	private LayerPanel layerPanel;
	private PropertyChain<Boolean> lockState;
	private PropertyChain<Integer> layerIndexState;
	/**
	 * Position in the root store of the layer this screen shows; kept across sessions under
	 * "layerIndex".
	 */
	public int layerIndex;
	private TrackSource layerStore;
	
	public LayersScreen(PageContext context) {
		super(context, 52);
	}
	
	@Override
	protected final boolean handleBack() {
		return false;
	}
	
	@Override
	public final void restoreState(DevsonObject source) {
		// The current value is the default, so a state without the key leaves the index unchanged.
		layerIndex = source.getInt("layerIndex", layerIndex);
	}

	@Override
	public final void attach() {
		// attach must run before the menu or action handlers, because they read the chains that
		// buildLayers creates.
		layerStore = (TrackSource) ((MainFrame)service).rootModule;
		
		layerStore.addListener(this);
		buildLayers();
	}

	private void buildLayers() {
		// layerIndex must be a valid position in the store when the layers are built.
		Layer baseLayer = layerStore.getLayerAt(layerIndex);
		
		context.setTitle(baseLayer.getName());
		layerSource = new LayerSource(console, ((MainFrame)service).mixerView, layerStore, ((MainFrame)service).globalSettings.appSettings);
		layerSource.setFilter(new LayerFilter(baseLayer));
		
		lockState = new PropertyChain<Boolean>(layerStore.getEnabledProperty(), layerSource.getEnabledProperty());
		layerIndexState = new PropertyChain<Integer>(layerStore.getChooserProperty(), layerSource.getChooserProperty());
		
		// Both chains start active, so the screen starts in the locked state that the menu shows
		// as "lock".
		lockState.activate(true, true);
		layerIndexState.activate(true, true);
		
		// The panel is created anew after releaseLayers has disposed and cleared it.
		if (layerPanel == null) {
			layerPanel = new LayerPanel(context, layerSource);
		}
		
		layerSource.getChooserProperty().addListener(this);
		bindLayers(console, layerSource);
		
		layerPanel.showMixFile(((MainFrame)service).globalSettings.appSettings);
		
		context.setContent(layerPanel);
	}

	@Override
	public final void detach() {
		unbindLayers();
		
		if (layerStore != null) {
			layerStore.removeListener(this);
		}
		
		releaseLayers();

		layerPanel = null;
	}

	private void releaseLayers() {
		if (layerPanel != null) {
			layerPanel.dispose();
			layerPanel = null;
		}
		
		if (layerSource != null){
			layerSource.getChooserProperty().removeListener(this);
			lockState.deactivate();
			layerIndexState.deactivate();
		}
	}

	/**
	 * A change in the track list throws away the filtered source's panel and chains and builds
	 * them again from the same layerIndex.
	 */
	@Override public final void onTracksChanged() {
		unbindLayers();
		releaseLayers();
		buildLayers();
	}

	@Override
	public final void saveState(DevsonObject target) {
		target.putInt("layerIndex", layerIndex);
	}
	
	/**
	 * The menu entry's icon follows the chooser chain, which handleAction always switches together
	 * with the enabled chain.
	 */
	@Override
	public final void addMenuItems(MenuItem cmd) {
		
		if (layerIndexState.active) { 
			cmd.addItem(53, "SoF", "lock", 0).compact = true;
		} else { 
			cmd.addItem(53, "SoF", "unlocked", 0).compact = true;
		} 
	}

	@Override
	public final boolean handleAction(int cmd) {

		// Command 53 toggles both chains as a pair, then invalidates the page so the menu is
		// redrawn with the other icon.
		if (cmd == 53) {
			if (layerIndexState.active) {
				layerIndexState.deactivate();
				lockState.deactivate();
			} else {
				layerIndexState.activate(true, true);
				lockState.activate(true, true);
			}
			context.invalidate();
			return true;
		}

		return false;
	}

	
	/**
	 * Track source that reports the wrapped store's track count and leaves the rest to
	 * TrackSource.
	 */
	static final class LayerSource extends TrackSource {
		
		private final TrackHost source;
		
		public LayerSource(ConsoleBase console, MixerView mixFile, TrackSource source, SettingsView mixFileOld) {
			super(console, mixFile, mixFileOld);
			this.source = source;
		}

		@Override
		public final int getTrackCount() {
			return source.getTrackCount();
		} 
	}

	
	static final class LayerPanel extends BaseWidget {
		
		private final LayerHeader header;
		private final LayerStripList layerList;
		
		public LayerPanel(Context context, TrackSource host) {
			super(context);
			 
			Grouper grouper = new Grouper(context);
			
			header = new LayerHeader(context, host);
	
			layerList = new LayerStripList(context, host, lorviDex.ui3.Metrics.rowHeight, true);
			
			addChild(header);
			addChild(layerList);
		}
		
		public final void showMixFile(SettingsView source) {
			layerList.refresh();
			header.update(source.title(), source.subtitle());
		}
		
		/**
		 * The header is docked on the right and the strip list takes the remaining centre area.
		 */
		@Override
		public final void layoutChildren() {
			DockLayout layout = new DockLayout(0.0F);
			layout.setRightChild(header);
			layout.centerChild = layerList;
			
			layout.setBounds(x, y, width, height);
		}
	}
}
