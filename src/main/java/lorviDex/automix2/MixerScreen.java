/*
 * Shows the main mixer page and, the first time it is needed, the setup wizard. On attach the page
 * takes the root track source as the layer source, follows its chooser property to set the current
 * layer, and shows an action list view over a layout. Pro hosts use a stored layout of type 1 when
 * one exists, and everything else gets a generated layout. Actions and menu entries are handed to
 * the channel view created on attach, except in simple mode, where four fixed entries are shown.
 * When the wizard completes, the content is disposed of and built again so that it follows the new
 * setup.
 */
package lorviDex.automix2;

import java.io.IOException;

import lorviDex.mixer.menu.BaseMenu;
import lorviDex.app3.MainFrame;
import lorviDex.popup.WizardPopup;
import lorviDex.canvas.LayoutItem;
import lorviDex.actions.ActionListView;
import lorviDex.menu2.MenuItem;
import lorviDex.mix2.MixContext;
import lorviDex.usersettings.MixerSettings;
import lorviDex.layoutfactory.BaseCanvas;
import lorviDex.canvas.Layout;
import lorviDex.page.PageContext;
import lorviDex.observe.Property;
import lorviDex.routing.RoutingHost;
import lorviDex.track.TrackSource;
import lorviDex.prefs.SettingsView;
import lorviDex.base.BaseWidget;
import lorviDex.setup5.SetupWizard;

public final class MixerScreen extends LayerSelectFeature implements WizardPopup.WizardListener {

	private BaseWidget content;
	private BaseMenu actions;
	
	public MixerScreen(PageContext context) {
		super(context, 6);
		pageSize = 8;
	}

	@Override
	public final void attach() {
		context.setTitle("Mixer");
		actions = ((RoutingHost)host).nodeFactory.createChannelView(context);

		layerSource = (TrackSource) ((MainFrame)service).rootModule;
		Property<Integer> position = layerSource.getChooserProperty();
		position.addListener(this);
		setLayer(position.getValue());
		
		MixerSettings mixerSettings = ((MainFrame)service).device;
		// The toolbar menu button is disabled in simple mode.
		screen.toolbar().menuButton().setEnabled(!mixerSettings.simpleMode.value);

		content = buildContent();
		context.setContent(content);

		bindLayers(console, layerSource);
		
		SettingsView mixStore = ((MainFrame)service).globalSettings.appSettings;
		// The wizard runs only when it has not been marked done and the layer source reports that
		// setup is needed.
		if (mixStore.isSetupWizardDone()) {
			return;
		}
		
		if (!layerSource.needsSetup()) {
			return;
		}
		
		new SetupWizard(context, this, null).buildMenu();
		// The flag is set before saving, so the wizard counts as done even if writing the settings
		// fails; the error is only printed.
		mixStore.setSetupWizardDone(true);
		try {
			((MainFrame)service).globalSettings.save(((MainFrame)service).fileStore.getStorage());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final boolean handleAction(int cmd) {
		return actions.onKey(cmd);
	}
	
	@Override
	public final void addMenuItems(MenuItem cmd) {
		
		if (((MainFrame)service).device.simpleMode.value) {
			cmd.addItem(27, "Layers", "layers", 0);
			cmd.addItem(58, "Mix Presets", "preset", 0);
			cmd.addItem(5, "App", "gear", 0);
			cmd.addItem(36, "Disconnect", "disconnect", 0);
		} else {
			actions.onMessage(cmd);
		}
	}

	private BaseWidget buildContent() {
		Layout layout = null;
		if (((RoutingHost)host).isPro()) { 
			layout = ((MainFrame)service).treeWatcher.findLayoutByType(1);
		}
		// A pro host without a stored type-1 layout, and any non-pro host, falls back to a
		// generated layout.
		if (layout == null) {
			layout = newLayout();
		}
		
		return new ActionListView(context, layout);
	} 
	
	private Layout newLayout() {
		BaseCanvas canvas;
		if (((MainFrame)service).treeWatcher == null) {
			canvas = new BaseCanvas.Builtin((MixContext)service);
		} else {
			canvas = new BaseCanvas(((MainFrame)service).treeWatcher);
		}
		
		// Layers go into the generated layout only when the layer layout preference is on and the
		// mixer has layers enabled; the canvas then gets 1 instead of 0.
		boolean addLayers = false;
		if (((MainFrame)service).preferences.layerLayout.value) {
			if (((MainFrame)service).mixer.layersEnabled) {
				addLayers = true;
			}
		}
		Layout layout = canvas.create(addLayers ? 1 : 0);
		
		// the first two items of a generated layout are always pinned
		for (int i = 0; i < 2; i++) {
			LayoutItem k = (layout.items())[i];
			k.element.locked = true;
		}
		
		return layout;
	}
	
	@Override
	public final void detach() {
		unbindLayers();
		
		if (content != null) {
			content.dispose();
			content = null;
		}
		
		if (layerSource != null) {
			Property<Integer> position = layerSource.getChooserProperty();
			position.removeListener(this);
			layerSource.selectionEvents().remove(layerObserver);
		}
	}

	@Override
	public final void wizardCompleted(Object node) {
		SetupWizard.WizardState state = (SetupWizard.WizardState)node;
		
		// The content is rebuilt only while the page is attached, since detach clears it.
		if (content != null) {
			content.dispose();
			content = buildContent();
			context.setContent(content);
		}
	}
}
