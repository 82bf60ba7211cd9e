/*
 * Abstract page bound to one console channel through presetIndex and preset. attach calls
 * refreshPreset, which validates the index, mirrors the channel to the track host's layer cursor
 * and, on its first call, subscribes to the main frame's shared channel selection and applies the
 * scope lock. It then selects the channel in console focus and follows the channel's name to keep
 * the page title current. Menu actions, left and right keys, and outside selection changes all
 * lead to onResize, which rebinds through unbind and then attach unless the page is locked.
 * Several menu actions report a notice instead of running on non-pro hosts.
 */
package lorviDex.automix2;

import lorviDex.channel5.Channel;
import lorviDex.channel5.ChannelPicker;
import lorviDex.data.DelegatingAdapter;
import lorviDex.channels.QuickGangPanel;
import lorviDex.gangs.GangManager;
import lorviDex.icons.Icons;
import lorviDex.localpresets.LocalPresetsPopup;
import lorviDex.app3.MainFrame;
import lorviDex.menu2.MenuItem;
import lorviDex.mix2.MixContext;
import lorviDex.menu2.MenuPresets;
import lorviDex.notify.NoticeDispatch;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.page.PageContext;
import lorviDex.popup.AbstractPopup;
import lorviDex.presets.PresetSupport;
import lorviDex.routing.RoutingHost;
import lorviDex.routing3.ChannelCopier;
import lorviDex.scope.ScopeFilter;
import lorviDex.task.DeferredAction;
import lorviDex.track.TrackHost;
import lorviDex.presets.MoveChannelDialog;
import lorviDex.pages.ViewPage;

import com.badlogic.gdx.Input.Keys;

import java.io.IOException;

/**
 * Base page bound to one channel of the console, with preset utilities and
 * channel navigation.
 */
public abstract class UtilityNode extends ViewPage implements ChannelPicker.PickerListener {

	/**
	 * Index into console.channels; refreshPreset resets it to 0 when it is out of range or names a
	 * hidden channel.
	 */
	public int presetIndex;
	public Channel preset;

	// synchronized external state
	private final NameListener nameListener = new NameListener();
	private final DataListener<Integer> indexListener = new IndexListener();
	/**
	 * The main frame's shared channel selection; it is non-null only between the first
	 * refreshPreset and detach, and onResize does nothing while it is null.
	 */
	private Property<Integer> indexParam;
	/**
	 * Set from the scope filter on the first refreshPreset; while true, the menu stays empty and
	 * onResize ignores channel changes.
	 */
	protected boolean locked = false;
	/**
	 * Name property of the bound channel, kept so that unbind can remove the name listener from
	 * it.
	 */
	private DelegatingAdapter<String> nameSource;

	public UtilityNode(PageContext p, int id) {
		super(p, id);
	}

	@Override
	public int getOutputCount() {
		return 1;
	}

	@Override
	public void addMenuItems(MenuItem m) {
		// A locked page adds no items, including the navigation entries.
		if (locked) {
			return;
		}
		PresetSupport s = console.presetSupport;
		if (s != null) {
			MenuItem t = m.addItem("Utility", "folder", 0);
			if (s.supportsMove()) {
				t.addItemWithId(44, "Move", Icons.CHECKBOX, 2);
			}
			MenuPresets.addCopy(t);
			MenuPresets.addPaste(t);
			t.addItemWithId(58, "Local presets", "preset", 0);
			if (s.supportsMixerPresets()) {
				t.addItemWithId(2, "Mixer presets", Icons.CHECKBOX, 0);
			}
		}
		// The check state mirrors the project store's pendingSync flag.
		m.addItemWithId(59, "Quick link", "link", 0).stateSource = ((MainFrame) service).projectStore.pendingSync;
		m.addItemWithId(12, "Previous", "back", 0);
		MenuPresets.addMuteGroups(m);
		m.addItemWithId(11, "Next", "next", 0);
	}

	@Override
	public boolean handleAction(int i) {
		if (i == 59) {
			if (!host.isPro()) {
				NoticeDispatch.report(context, "Only available in pro version", 0);
				return true;
			}
			GangManager g = ((MainFrame) service).projectStore;
			// Choosing the item while a sync is pending cancels it; otherwise the quick gang panel
			// opens.
			if (g.pendingSync.getValue()) {
				g.pendingSync.setValue(false, this);
				return true;
			}
			(new QuickGangPanel(context)).buildMenu();
			return true;
		}
		if (i == 58) {
			if (!host.isPro()) {
				NoticeDispatch.report(context, "Only available in pro version", 0);
				return true;
			}
			try {
				LocalPresetsPopup.Source source = new LocalPresetsPopup.Source(((MainFrame) service).fileStore, console,
				    preset);
				LocalPresetsPopup popup = new LocalPresetsPopup(context, console, source);
				AbstractPopup p = popup;
				// Filters the popup by the value the subclass returns from getPresetLimit.
				popup.typeFilter.select(getPresetLimit());
				p.buildMenu();
			} catch (IOException e) {
				NoticeDispatch.report(context, e.getMessage(), 0);
			}
			return true;
		}
		if (i == 44) {
			if (!host.isPro()) {
				NoticeDispatch.report(context, "Only available in pro version", 0);
				return true;
			}
			(new MoveChannelDialog(context, console, presetIndex)).buildMenu();
		}
		if (i == 47) {
			PresetSupport s = console.presetSupport;
			if (s == null) {
				NoticeDispatch.report(context, "Not supported by the mixer", 0);
				return true;
			}
			s.copyToClipboard(presetIndex);
			NoticeDispatch.report(context, "Copied to clipboard", 0);
			return true;
		}
		if (i == 1) {
			PresetSupport s = console.presetSupport;
			if (s == null) {
				NoticeDispatch.report(context, "Not supported by the mixer", 0);
				return true;
			}
			(new ChannelCopier(context, s, console)).copyToChannels(getPresetLimit(), presetIndex);
			return true;
		}
		if (i == 2) {
			if (!console.presetSupport.supportsMixerPresets()) {
				NoticeDispatch.report(context, "Not supported by the mixer", 0);
				return true;
			}
			((RoutingHost) host).nodeFactory.createAttacher().attach(context,
					this, presetIndex, console);
			return true;
		}
		if (i == 3) {
			((RoutingHost) host).requestUpgrade(context);
			return true;
		}
		if (i == 11) {
			selectNext();
			return true;
		}
		if (i == 12) {
			selectPrevious();
			return true;
		}
		return false;
	}

	@Override
	public void attach() {
		// refreshPreset must run first so that presetIndex and preset are valid before focus
		// selection and name binding.
		refreshPreset();
		console.state().focus().select(presetIndex);
		nameSource = preset.config.name;
		nameSource.addListener(nameListener);
		// Sets the title right away instead of waiting for a name change.
		nameListener.pushName();
	}

	@Override
	public void detach() {
		unbind();
		// Dropping indexParam makes the next refreshPreset subscribe again and reapply the scope
		// lock.
		if (indexParam != null) {
			indexParam.removeListener(indexListener);
			indexParam = null;
		}
	}

	protected final void refreshPreset() {

		// Bind preset to the selected channel, falling back to the first one
		if (presetIndex < 0 || presetIndex >= console.channels.length) {
			presetIndex = 0;
		}
		Channel ch = console.channels[presetIndex];
		if (!ch.isVisible()) {
			presetIndex = 0;
			ch = console.channels[presetIndex];
		}
		preset = ch;

		// apply position to external focus
		TrackHost ex = ((MainFrame) service).rootModule;
		if (ex != null) {
			// The chooser property's value gives the slot on the layer cursor that receives this
			// channel.
			int p = (Integer) ex.getChooserProperty().getValue();
			ex.getLayerCursor().assign(p, ch);
		}

		// After the first subscription, later calls only push the index to the shared selection
		// and skip the scope handling.
		if (indexParam != null) {
			// apply channel selection to external focus
			if (presetIndex != indexParam.getValue()) {
				indexParam.setValue(presetIndex, this);
			}
			return;
		}

		// bind external state
		indexParam = ((MainFrame) service).selection.channel;
		indexParam.addListener(indexListener);

		// handle scope
		ScopeFilter scope = ((MainFrame) service).device.scopeFilter;
		locked = scope.allowed;
		// A locked page on index 0 moves to the channel of the first scope entry; if settings are
		// not enabled, the navigator is reset and the selection is not pushed.
		if (locked && presetIndex == 0) {
			// bind initial channel to the first channel of the scope
			ch = console.getChannelAt(scope.scopes.get(0).value);
			preset = ch;
			presetIndex = ch.routeInfo.index;
			if (!((MainFrame) service).settings.enabled) {
				context.navigator.reset();
				return;
			}
		}

		// apply channel selection to external focus
		if (presetIndex != indexParam.getValue()) {
			indexParam.setValue(presetIndex, this);
		}
	}

	@Override
	public final boolean handleNavigation(int i) {
		if (i == Keys.LEFT) {
			selectPrevious();
			return true;
		}
		if (i == Keys.RIGHT) {
			selectNext();
			return true;
		}
		return false;
	}

	private void selectNext() {
		int sel = presetIndex + 1;
		ChannelPicker picker = new ChannelPicker((MixContext) this.service, this);
		// The picker may skip channels, so the index actually used comes from the chosen channel;
		// with no visible channel the page stays where it is.
		Channel next = picker.pickNext(sel);
		if (next != null) onResize(next.routeInfo.index);
	}

	private void selectPrevious() {
		int sel = presetIndex - 1;
		ChannelPicker picker = new ChannelPicker((MixContext) this.service, this);
		Channel previous = picker.pickPrevious(sel);
		if (previous != null) onResize(previous.routeInfo.index);
	}

	/**
	 * Default 0; subclasses return their own value, which filters local presets and is passed to
	 * copyToChannels.
	 */
	protected int getPresetLimit() {
		return 0;
	}

	/**
	 * Switches to channel index p, the route index of a picked channel or an outside selection
	 * value.
	 */
	private void onResize(int p) {
		if (locked) {
			return;
		}
		if (indexParam == null) {
			return;
		}
		presetIndex = p;
		// unbind runs before attach so the name listener moves to the new channel's property;
		// attach does not subscribe again because indexParam is already set.
		unbind();
		attach();
	}

	public void unbind() {
		// Before the first attach, nameSource is null and the console focus selection is cleared
		// with -1 instead.
		if (nameSource != null) {
			nameSource.removeListener(nameListener);
		} else {
			console.state().focus().select(-1);
		}
	}

	final class IndexListener implements DataListener {
		@Override
		public final void dataChanged(Object newValue, Object origin) {
			Integer index = (Integer) newValue;
			// Values equal to the current index are ignored, which also covers updates this page
			// pushed itself; other changes rebind in a deferred action rather than inside the
			// listener callback.
			if (presetIndex != index) {
				new DeferredAction(() -> {
					onResize(index);
				}).schedule();
			}
		}
	}

	final class NameListener implements DataListener {
		public final void pushName() {
			// Reads the title from the bound channel's toString rather than from the changed
			// value.
			context.setTitle(preset.toString());
		}

		@Override
		public final void dataChanged(Object newValue, Object origin) {
			pushName();
		}
	}

}
