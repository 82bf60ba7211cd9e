/*
 * Edits one Layout, whose id is saved and restored under "layID", in a panel that holds a grid
 * toolbar and a selection canvas over the layout's portrait or landscape bank. onOpen finds the
 * layout through the main frame's layout manager and builds the panel. The panel's layout pass
 * picks the bank for the current orientation and reports it back through onBankChanged, which sets
 * currentScreen and the subtitle. Menu ids, key presses and canvas item callbacks all end up in
 * onMenuItem, keyDown and handleItemAction. Copied item models go into the same layout manager,
 * and the paste menu reads them back. LayoutSettingsDialog edits a copy of the settings and binds
 * it back only on Apply, after which the editor is rebuilt.
 */
package lorviDex.layout9;

import lorviDex.actions2.ActionSet;
import lorviDex.app.Context;
import lorviDex.canvas.GridSnapper;
import lorviDex.canvas.Highlighter;
import lorviDex.canvas.Layout;
import lorviDex.canvas.LayoutManager;
import lorviDex.canvas.LayoutSettings;
import lorviDex.canvas.SelectionCanvas;
import lorviDex.choice.ChoiceOption;
import lorviDex.data.DataAdapter;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.ObjectBinder;
import lorviDex.elements.BankListener;
import lorviDex.elements.ElementBank;
import lorviDex.element.ElementModel;
import lorviDex.icons.Icons;
import lorviDex.table.ItemListener;
import lorviDex.layout8.DockLayout;
import lorviDex.app3.MainFrame;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.OptionFactory;
import lorviDex.menu2.MenuItem;
import lorviDex.menu2.MenuPopup;
import lorviDex.mix2.MixContext;
import lorviDex.mix2.MixService;
import lorviDex.mixer.GroupElement;
import lorviDex.mixer4.MixerFlowLayout;
import lorviDex.page.PageContext;
import lorviDex.notify.NoticeDispatch;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.pages.ViewPage;
import lorviDex.platform.KeyTracker;
import lorviDex.platform.LayoutStorage;
import lorviDex.popup.AbstractPopup;
import lorviDex.popup.Dialog;
import lorviDex.popup.GroupedListPopup;
import lorviDex.popup.ListPopup;
import lorviDex.presets3.BusMasterPreset;
import lorviDex.presets3.MutegroupPreset;
import lorviDex.presets3.PresetEntry;
import lorviDex.presets3.PresetFactory;
import lorviDex.presets3.SendsOnFaderPreset;
import lorviDex.presets3.TapDelayPreset;
import lorviDex.base.BaseWidget;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.MenuHandler;
import lorviDex.ui3.Metrics;
import lorviDex.ui4.ComponentView;
import lorviDex.util.KeyedGroup;
import lorviDex.util.KeyedList;
import lorviDex.widget3.Button;
import lorviDex.widgets.Widget;
import lorviDex.items.CanvasItem;
import lorviDex.workspace.GridView;

import com.badlogic.gdx.Input.Keys;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers itself as the canvas item listener, the panel's bank listener, the key tracker's
 * listener and the menu handler, so every editing input reaches this page.
 */
public final class LayoutEditor2 extends ViewPage implements ItemListener, BankListener, KeyTracker.Listener, MenuHandler {
	private LayoutEditorPanel editorPanel;
	/**
	 * Bank currently shown on the canvas. It is null until the panel's first layout pass calls
	 * onBankChanged, and "Add" does nothing while it is null.
	 */
	private ElementBank currentScreen;
	String layoutId;
	private LayoutManager layoutStore;
	private Layout layout;
	private final KeyTracker keyHandler;
	/**
	 * Starts false and is also the state source of the Preview menu item, so that item always
	 * mirrors it.
	 */
	private final Property<Boolean> previewEnabled;

	public LayoutEditor2(PageContext ctx) {
		super(ctx, 32);
		keyHandler = new KeyTracker(this);
		previewEnabled = DataAdapter.ofValue(Boolean.FALSE);
	}

	@Override
	public final int getFlags() {
		return 0;
	}

	@Override
	public final void restoreState(DevsonObject state) {
		super.restoreState(state);
		layoutId = state.removeString("layID", layoutId);
	}

	@Override
	public final void onOpen() {
		// The same manager also serves as the copy store, through storeLayouts and loadLayouts,
		// and as the target of clearTypeExcept.
		layoutStore = ((MainFrame) mixer).treeWatcher;
		layout = layoutStore.findLayout(layoutId);
		if (layout == null) {
			NoticeDispatch.report(context, "Layout doesn't exist", 0);
			context.close();
		} else {
			context.setTitle("Edit Layout");
			if (layout == null) {
				context.close();
				return;
			}

			rebuildEditor();
		}
	}

	@Override
	public final void onClose() {
		// The panel is disposed before saving. An IOException from the save ends in the empty
		// catch, so the page closes either way.
		if(this.editorPanel != null) {
			this.editorPanel.dispose();
			this.editorPanel = null;
		}

		try {
			LayoutStorage.save(this.context, (MixService)this.mixer);
		} catch (IOException ignored) {
			;
		}
	}

	@Override
	public final void saveState(DevsonObject state) {
		super.saveState(state);
		state.putString("layID", this.layoutId);
	}

	/**
	 * Any old panel is disposed first. The panel's orientation starts at 0 while its layout pass
	 * only computes 1 or 2, so the first pass always loads a bank and calls onBankChanged.
	 */
	private void rebuildEditor() {
		if(this.editorPanel != null) {
			this.editorPanel.dispose();
			this.editorPanel = null;
		}

		this.editorPanel = new LayoutEditorPanel(this.context, this, this);
		// Must be set before the panel's first layout pass, which reads the layout's banks and
		// settings.
		this.editorPanel.layout = this.layout;
		this.editorPanel.toolbar.setSizeIndex(this.layout.settings.sizeIndex);
		this.context.setContent(this.editorPanel);
	}

	@Override
	public final void populateMenu(MenuItem menu) {
		// With no panel the menu stays empty, because every item below acts on the panel's canvas.
		if(this.editorPanel == null) {
			return;
		}

		menu.addItemWithId(5, "Preview", Icons.DEFAULT, 0).stateSource = this.previewEnabled;
		// The label of id 3 names the canvas's current mode: 0 shows "Size + Move", 1 shows
		// "Resize", and any other value shows "Move".
		int zoom;
		if ((zoom = this.editorPanel.canvas.zoom) == 0) {
			menu.addItemWithId(3, "Size + Move", Icons.DEFAULT, 0);
		} else if (zoom == 1) {
			menu.addItemWithId(3, "Resize", Icons.DEFAULT, 0);
		} else {
			menu.addItemWithId(3, "Move", Icons.DEFAULT, 0);
		}

		menu.addIconItem(101, "Size", "layout", 0);
		menu.addIconItem(1, "Add", "new", 0);
		// Paste is offered only after something has been stored through pasteItem, so that
		// loadLayouts returns a list.
		if (this.layoutStore.loadLayouts() != null) {
			menu.addIconItem(2, "Paste", "paste", 0);
		}
		menu.addIconItem(4, "Undo", "undo", 0);
		menu.addIconItem(100, "Settings", "gear", 0);
	}

	@Override
	public final boolean onMenuItem(int id) {
		if (id == 5) {
			this.setPreview(!this.previewEnabled.getValue().booleanValue());
			return true;
		} else {
			if (id == 1) {
				if (this.currentScreen == null) {
					return true;
				} else {
					PresetFactory factory = this.currentScreen.createPresetFactory((MixContext) this.mixer);
					// LinkedHashMap keeps the groups in insertion order, Channel, General, Mixer,
					// inside the popup.
					Map groups = new LinkedHashMap();
					groups.put("Channel", new KeyedGroup("Channel"));
					groups.put("General", new KeyedGroup("General"));
					groups.put("Mixer", new KeyedGroup("Mixer"));
					String[] types = new String[]{"btn", "fader", "knb", "lbl", "slider", "chStrip", "layerBar",
					"sofButtonList", "mixer", "sofBar", "meterbar", "chSplit", "bg", "channelGate", "channelEq1", "channelEq2",
					"channelComp", "channelSends", "spn", "meter", "grMeter", "surrPan", "cDiag", "gDiag", "eqDiag"};
					int count = types.length;

					// sort every item type into the group it belongs to
					for (int index = 0; index < 25; ++index) {
						// Every entry's category must be one of the three map keys. Otherwise get
						// returns null and the add throws a NullPointerException.
						PresetEntry entry = factory.createByType(types[index]);
						((KeyedGroup) groups.get(entry.getCategory())).items.add(entry);
					}
					KeyedList presets = new KeyedGroup("Presets");
					presets.add(new TapDelayPreset(factory));
					presets.add(new MutegroupPreset(factory));
					presets.add(new SendsOnFaderPreset(factory));
					presets.add(new BusMasterPreset(factory));
					ArrayList list;
					(list = new ArrayList(groups.values())).add(0, presets);
					AbstractPopup chooser;
					(chooser = new GroupedListPopup<>(this.context, list, (popup, items) -> {
						// The chosen entry becomes an element placed at position 0.5, 0.5 with its
						// defaults set. Preview is turned off first, and the new item is selected
						// only if the canvas accepted it.
						ElementModel element = items.createElement();
						if (currentScreen != null) {
							if (previewEnabled.getValue().booleanValue()) {
								setPreview(false);
							}

							element.position.set(0.5F, 0.5F);
							element.initDefaults();
							SelectionCanvas canvas;
							CanvasItem item;
							if ((item = (canvas = editorPanel.canvas).addItem(element, true)) != null) {
								canvas.selectOne(item);
							}
							if (item != null) {
								return true;
							}
						}
						// Returned when no bank is shown or when addItem gave null.
						return false;
					}
					)).setTitle("New UI item");
					chooser.buildMenu();
					return true;
				}
			} else if (id == 2) {
				// Paste and applyMove turn preview off first, so the canvas is editable again.
				this.setPreview(false);
				this.showPasteMenu();
				return true;
			} else if (id == 3) {
				// cycle through the three edit modes
				switch (this.editorPanel.canvas.zoom) {
					case 0:
						this.editorPanel.canvas.setZoom(1);
						break;
					case 1:
						this.editorPanel.canvas.setZoom(2);
						break;
					default:
						this.editorPanel.canvas.setZoom(0);
				}

				// The menu is refreshed so that the id 3 label shows the new mode.
				this.context.refreshMenu();
				return true;
			} else if (id == 4) {
				this.setPreview(false);
				this.editorPanel.canvas.applyMove();
				return true;
			} else if (id == 100) {
				new LayoutSettingsDialog(this.context, this.layout, (target, before, after) -> {
					// The dialog's callback replaces the panel. When the dialog reports a
					// different bank, for example portrait switched to Combined, the new bank is
					// cleared and filled with a copy of the old one, the old bank is cleared, and
					// the subtitle is updated.
					editorPanel.dispose();
					editorPanel = null;
					if (before != after) {
						after.clear();
						after.copyFrom(before);
						before.clear();
						onBankChanged(after);
					}

					LayoutManager manager = LayoutEditor2.this.layoutStore;
					Layout updated = target;
					LayoutManager store = manager;
					// For types 1 and 2, clearTypeExcept is called on the store with this layout
					// as the exception.
					if (updated.settings.type == 2) {
						store.clearTypeExcept(2, updated);
					}

					if (updated.settings.type == 1) {
						store.clearTypeExcept(1, updated);
					}

					LayoutEditor2.this.rebuildEditor();
				}
				).buildMenu();
				return true;
			} else if (id == 101) {
				this.setPreview(false);
				LayoutEditorPanel panel;
				// step to the next of the five grid sizes
				int size = ((panel = this.editorPanel).toolbar.grid.level + 1) % 5;
				panel.layout.settings.sizeIndex = size;
				panel.toolbar.setSizeIndex(size);
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public final boolean keyDown(int key) {
		// Raw presses and releases go through the key tracker, and keyUp still passes on to the
		// superclass afterwards.
		return this.keyHandler.press(key);
	}

	@Override
	public final boolean keyUp(int key) {
		this.keyHandler.release(key);
		return super.keyUp(key);
	}

	@Override
	public final boolean keyDown(int key, boolean shiftDown, boolean controlDown) {
		// The selected group is null when no group is selected. In that case copy and delete
		// report the key as unhandled.
		CanvasItem selected = this.editorPanel.canvas.selectedGroup;
		if (controlDown) {
			// With control held, C copies the selected group, V opens the paste menu, and Y and Z
			// call applyMove. Backspace or forward delete deletes the selected group whether or not
			// control is held.
			if (key == Keys.C) {
				if (selected == null) {
					return false;
				}

				this.pasteItem(selected);
				return true;
			}

			if (key == Keys.V) {
				this.showPasteMenu();
				return true;
			}

			if (key == Keys.Z || key == Keys.Y) {
				this.editorPanel.canvas.applyMove();
				return true;
			}
		}

		// Without control, only Backspace and Forward Delete are handled, and every other key
		// returns false.
		if (key != Keys.BACKSPACE && key != Keys.FORWARD_DEL) {
			return false;
		} else if (selected == null) {
			return false;
		} else {
			this.deleteItem(selected);
			return true;
		}
	}

	@Override
	public final void onBankChanged(ElementBank screen) {
		this.currentScreen = screen;
		String name = this.layout.settings.name;
		String subtitle;
		if (this.layout.settings.orientationMode == 0) {
			subtitle = name + ",any orientation";
		} else if (this.layout.pItems == screen) {
			subtitle = name + ",portrait";
		} else {
			subtitle = name + ",landscape";
		}

		this.context.setSubtitle(subtitle);
	}

	private void setPreview(boolean on) {
		// Does nothing when the state is unchanged. It needs an existing panel, and passes this
		// page as the change origin.
		if(this.previewEnabled.getValue().booleanValue() != on) {
			this.previewEnabled.setValue(Boolean.valueOf(on), this);
			this.editorPanel.setPreviewMode(on);
		}
	}

	private void showItemMenu(CanvasItem clicked) {
		if (this.currentScreen != null) {
			CanvasItem item;
			String title;
			// With a group selected, the title counts its members, for example "3 items".
			// Otherwise it uses the clicked item's name.
			if ((item = this.editorPanel.canvas.selectedGroup) != null) {
				GroupElement group = (GroupElement) item.model;
				title = group.members.size() + " items";
			} else {
				title = clicked.model.getName();
			}

			MenuItem menu = Highlighter.createMenu(clicked, item);

			AbstractPopup m;
			(m = new MenuPopup(this.context, menu, (action) -> {
					this.handleItemAction(action, clicked);
			}
			)).setTitle(title);
			m.buildMenu();
		}
	}

	/**
	 * Action codes: 1 stores the item's models, 2 also opens the paste menu, 3 edits the item, 4
	 * asks before deleting, 5 fits the group, 6 locks, 7 unlocks, 8 brings to front, 9 sends to
	 * back, 12 groups the selection. Any other code does nothing.
	 */
	private void handleItemAction(int action, CanvasItem item) {
		if (action == 2) {
			this.pasteItem(item);
			this.showPasteMenu();
		} else if (action == 1) {
			this.pasteItem(item);
		} else if (action == 3) {
			// Editing a single element is blocked while a group is selected, and the item menu
			// opens again instead.
			if (this.editorPanel.canvas.selectedGroup != null) {
				this.showItemMenu(item);
				return;
			}

			CustomUiEditor editor = new CustomUiEditor((PageContext) this.screen, item.model.getUuid());
			this.context.openPage(editor);
		} else {
			if (action == 4) {
				(new Dialog(this.context, "Delete " + item.model.getName() + "?")).addButton("No", null).addButton("Yes", (button) -> {
					this.deleteItem(item);
				}
				).setTitle("Delete item?").buildMenu();
				return;
			}

			if (action == 9) {
				SelectionCanvas canvas;
				// When the item is the selected group, all its members move. Otherwise a one-item
				// set does. invalidate(null) then redraws the canvas.
				if (item == (canvas = this.editorPanel.canvas).selectedGroup) {
					canvas.sendToBack(canvas.getGroupMembers());
				} else {
					HashSet members = new HashSet();
					members.add(item);
					canvas.sendToBack(members);
				}

				this.editorPanel.canvas.invalidate((Widget) null);
			} else if (action == 8) {
				SelectionCanvas canvas;
				if (item == (canvas = this.editorPanel.canvas).selectedGroup) {
					canvas.bringToFront(canvas.getGroupMembers());
				} else {
					HashSet members = new HashSet();
					members.add(item);
					canvas.bringToFront(members);
				}

				this.editorPanel.canvas.invalidate((Widget) null);
			} else if (action == 5) {
				this.editorPanel.canvas.fitGroup(item, true);
			} else if (action == 12) {
				SelectionCanvas canvas;
				if ((canvas = this.editorPanel.canvas).selectedGroup != null) {
					canvas.groupItems(canvas.getGroupMembers(), false);
				}
			} else if (action == 6) {
				SelectionCanvas canvas;
				Set members;
				if (item == (canvas = this.editorPanel.canvas).selectedGroup) {
					members = canvas.getGroupMembers();
				} else {
					members = new HashSet();
					members.add(item);
				}

				Iterator iterator = members.iterator();

				// Locking and unlocking only set the model flag, and the canvas is then
				// invalidated to show it.
				while (iterator.hasNext()) {
					((CanvasItem) iterator.next()).model.locked = true;
				}

				this.editorPanel.canvas.invalidate((Widget) null);
			} else if (action == 7) {
				SelectionCanvas canvas;
				Set members;
				if (item == (canvas = this.editorPanel.canvas).selectedGroup) {
					members = canvas.getGroupMembers();
				} else {
					members = new HashSet();
					members.add(item);
				}

				Iterator iterator = members.iterator();

				while (iterator.hasNext()) {
					((CanvasItem) iterator.next()).model.locked = false;
				}

				this.editorPanel.canvas.invalidate((Widget) null);
			}
		}
	}

	private void pasteItem(CanvasItem item) {
		// The item's models are kept in the layout manager. Refreshing the menu lets the Paste
		// entry appear.
		List models = this.editorPanel.canvas.getItemModels(item);
		this.layoutStore.storeLayouts(models);
		this.context.refreshMenu();
	}

	private void deleteItem(CanvasItem item) {
		this.editorPanel.canvas.removeItem(item);
	}

	private void showPasteMenu() {
		List clipboard;
		// The stored list is read once here, and both popup choices use that captured list.
		if ((clipboard = this.layoutStore.loadLayouts()) == null) {
			return;
		}

		(new ListPopup(this.context, "Paste", new String[]{"Paste", "Paste and increment"}, (choice) -> {
			// Choice 0 adds the models with an empty modifier. Choice 1 calls increment on the
			// target of each of their action sets.
			if (choice == 0) {
				this.editorPanel.canvas.modifyItems(clipboard, (element) -> {
				});
			} else if (choice == 1) {
				this.editorPanel.canvas.modifyItems(clipboard, (element) -> {
					for (ActionSet action : element.getActionSets()) {
						action.target.increment();
					}
				});
			}

		}

		)).buildMenu();
	}

	@Override
	public final void onItemClick(int index, Object item) {
		CanvasItem canvasItem = (CanvasItem) item;
	}

	@Override
	public final void onItemChanged(int index, int action, Object item) {
		// The change code is treated directly as an item action code, as is the index passed to
		// onClick.
		handleItemAction(action, (CanvasItem) item);
	}

	@Override
	public final void onItemActivated(int index, Object item) {
		showItemMenu((CanvasItem) item);
	}

	@Override
	public final void onClick(int index, Object item) {
		handleItemAction(index, (CanvasItem) item);
	}

	/**
	 * The toolbar and the canvas share one GridSnapper and both fill the panel's full bounds. The
	 * toolbar is added first.
	 */
	static final class LayoutEditorPanel extends BaseWidget {
		final GridView toolbar;
		final SelectionCanvas canvas;
		/**
		 * 0 means no bank loaded yet, 1 means portrait and 2 means landscape.
		 */
		private int orientation = 0;
		private final BankListener listener;
		Layout layout;

		LayoutEditorPanel(Context ctx, LayoutEditor2 owner, LayoutEditor2 listener) {
			super(ctx);
			this.listener = listener;
			GridSnapper grid = new GridSnapper();
			this.canvas = new SelectionCanvas(ctx, grid);
			this.toolbar = new GridView(ctx, grid);
			this.canvas.listener = owner;
			this.addChild(this.toolbar);
			this.addChild(this.canvas);
		}

		public final void setPreviewMode(boolean on) {
			this.toolbar.setVisible(!on);
			// Preview hides the toolbar and passes the layout's read-only flag to the canvas.
			this.canvas.setInteractive(on, this.layout.settings.readOnly);
		}

		@Override
		public final void layout() {
			int mode = 1;
			if (this.getDisplay().landscape) {
				mode = 2;
			}

			// Only a change of orientation reloads the canvas. For example, rotating from portrait
			// to landscape turns 1 into 2, so bank 2 is loaded and reported to the listener.
			if (this.orientation != mode) {
				this.orientation = mode;
				ElementBank page = this.layout.getBank(mode);
				this.canvas.dispose();
				this.toolbar.setSizeIndex(this.layout.settings.sizeIndex);
				this.canvas.setPage(page);
				this.listener.onBankChanged(page);
			}

			this.toolbar.setBounds(this.x, this.y, this.width, this.height);
			this.canvas.setBounds(this.x, this.y, this.width, this.height);
		}
	}

	/**
	 * Receives the bank for the orientation before Apply and the bank after it. These differ only
	 * when the bound orientation mode is 0 and getBank(0) returns another bank.
	 */
	public interface LayoutUpdateListener {
		void layoutUpdated(
				Layout targetLayout, ElementBank oldPage, ElementBank newPage
				);
	}

	/**
	 * The form edits the settings copy under the keys name, behavior, readonly, orientation and
	 * showMixerMenu. The password goes through its own property.
	 */
	public static final class LayoutSettingsDialog extends AbstractPopup implements ClickListener {
		private final MixerFlowLayout form;
		private final Button applyButton;
		private final LayoutUpdateListener listener;
		private final DevsonObject settings;
		/**
		 * A null password means none. An empty string stands for an existing password, so that
		 * turning the switch off records a change.
		 */
		String password;
		boolean passwordChanged;
		final Property<Boolean> passwordEnabled;
		private final Layout layout;

		public LayoutSettingsDialog(Context ctx, Layout layout, LayoutUpdateListener listener) {
			super(ctx);
			this.applyButton = new Button(game, "Apply", 2);
			this.passwordChanged = false;
			this.passwordEnabled = DataAdapter.ofValue(Boolean.FALSE);
			this.listener = listener;
			this.layout = layout;
			this.setTitle("Layout settings");
			this.settings = layout.settings.toConfig();
			// The initial value is set with a null origin, which the listener below ignores, so no
			// input dialog opens.
			this.passwordEnabled.setValue(Boolean.valueOf(layout.settings.hasPassword()), null);
			LayoutSettings layoutSettings = layout.settings;
			DevsonObject store = this.settings;
			ItemList items = new ItemList();
			MenuBuilder general = new MenuBuilder("General");
			items.add(general);
			general.addOption(OptionFactory.ofItem("Name").bind("name", store).setLabel("Name of the layout").setOffset(Metrics.unitWidth * 2.0F, Metrics.unitHeight));
			ChoiceOption[] choices = new ChoiceOption[]{ChoiceOption.of("Default", 0), ChoiceOption.of("Override mixer layout", 1), ChoiceOption.of("Open on startup", 2)};
			OptionFactory.ChoiceFactory choiceFactory = OptionFactory.ofChoice("Behavior");
			OptionFactory behaviorOption = choiceFactory;
			choiceFactory.choices = choices;
			general.addOption(behaviorOption.bind("behavior", store).setLabel("Defines if the layout should be shown automatically").setOffset(Metrics.unitWidth * 2.0F, Metrics.unitHeight));
			general.addOption(OptionFactory.ofBoolean("Read-Only").bind("readonly", store).setLabel("Makes all UI elements in this layout read-only"));
			MenuBuilder layoutSection;
			MenuBuilder layoutGroup = layoutSection = new MenuBuilder("Layout");
			choices = new ChoiceOption[]{ChoiceOption.of("Combined", 0), ChoiceOption.of("Separate", 1)};
			choiceFactory = OptionFactory.ofChoice("Orientations");
			OptionFactory orientationOption = choiceFactory;
			choiceFactory.choices = choices;
			layoutGroup.addOption(orientationOption.bind("orientation", store).setLabel("Combined: Use the layout for both orientations\nSeparate: Portrait and Landscape are independent from each other.").setOffset(Metrics.unitWidth * 2.0F, Metrics.unitHeight));
			layoutSection.addOption(OptionFactory.ofBoolean("Top menu").bind("showMixerMenu", store).setLabel("Shows the main top menu in the layout"));
			items.add(layoutSection);
			ItemList listing = items;
			((MenuBuilder)items.get(0)).addOption(OptionFactory.bind("Password on exit", passwordEnabled).setLabel("Asks the user for a password when trying to exit the layout.\nLayout mode must not be 'Override mixer'"));
			this.password = layout.settings.hasPassword() ? "" : null;
			this.applyButton.clickListener = this;
			this.form = new MixerFlowLayout(ctx, listing);
			this.addChild(this.form);
			this.addChild(this.applyButton);
			this.passwordEnabled.addListener(new DataListener() {
				@Override
				public final void dataChanged(Object newValue, Object origin) {
					Object value = origin;
					// This checks the new value. Turning the switch on only opens the text input,
					// and the switch turns back on after valid text is entered. Turning it off
					// clears the password.
					Boolean enabled = (Boolean) newValue;
					// Changes made with a null origin are skipped, which includes the listener's
					// own resets below.
					if (value != null) {
						if (enabled) {
							// stays off until a non-empty password has been entered
							LayoutSettingsDialog.this.passwordEnabled.setValue(Boolean.FALSE, null);
							ComponentView input = ctx.app.getLauncher().getGraphicsConfig().createInputDialog(ctx, "Layout password", "", "Enter the password required when existing the layout", "Ok");
							input.setVisible(true);
							input.setTextListener((text) -> {
								return onPasswordEntered(text);
							}
							);
							input.show();
						} else if (LayoutSettingsDialog.this.password != null) {
							LayoutSettingsDialog.this.password = null;
							LayoutSettingsDialog.this.passwordChanged = true;
						}
					}

				}

				private boolean onPasswordEntered(String s) {
					// Empty text leaves the switch off and returns false to the input. Non-empty
					// text is stored, and the switch is set on with a null origin, so the input
					// does not open again.
					if (s.isEmpty()) {
						LayoutSettingsDialog.this.passwordEnabled.setValue(Boolean.FALSE, this);
						return false;
					} else {
						LayoutSettingsDialog.this.password = s;
						LayoutSettingsDialog.this.passwordChanged = true;
						LayoutSettingsDialog.this.passwordEnabled.setValue(Boolean.TRUE, null);
						return true;
					}
				}
			}
			);
		}

		@Override
		public final float scaleWidth(float w) {
			// For example, with a unit width of 100 and w = 600, this gives min(700, 540) = 540.
			return Math.min(Metrics.unitWidth * 7.0F, w * 0.9F);
		}

		@Override
		public final float scaleHeight(float screenWidth, float screenHeight) {
			// Height is capped at ten unit heights or 95% of the screen height, whichever is
			// smaller.
			return Math.min(Metrics.unitHeight * 10.0F, screenHeight * 0.95F);
		}

		@Override
		public final void layoutContent(float x, float y, float w, float h) {
			// The form fills the center and the Apply button sits at the bottom, spaced by twice
			// the padding.
			DockLayout dock = new DockLayout(Metrics.padding * 2.0F);
			dock.centerChild = this.form;
			dock.setBottomChild(this.applyButton);
			dock.setBounds(x, y, w, h);
		}

		@Override
		public final void onClick(int buttonId) {
			// Id 2 is the id given to the Apply button in the constructor, and id 0 is ignored.
			if (buttonId == 0) {
				return;
			}

			if (buttonId == 2) {
				int orientationMode;
				// A warning appears only when the mode is changed to Combined (0). Yes applies the
				// settings, and No leaves everything unchanged.
				if ((orientationMode = this.settings.getInt("orientation", 0)) != this.layout.settings.orientationMode && orientationMode == 0) {
					Dialog dialog = new Dialog(this.game);
					dialog.setTitle("Warning: Overwrite other orientation?");
					dialog.setLabelText("Changing the orientation mode to 'Combined' will cause the current layout to replace any other orientation.\nContinue?");
					dialog.addButton("Yes", (target) -> {
						this.applyLayout();
					}
					);
					dialog.addButton("No", null);
					dialog.buildMenu();
				} else {
					this.applyLayout();
				}

			}
		}

		private void applyLayout() {
			// The bank for the current orientation is captured before binding, because binding may
			// change the orientation mode.
			int mode = this.getDisplay().landscape ? 2 : 1;
			ElementBank oldPage = this.layout.getBank(mode);
			this.form.dispose();

			// If binding fails, the method returns without closing the dialog or calling the
			// listener.
			try {
				ObjectBinder.bind(this.layout.settings, this.settings, false);
			} catch (DevsonException ex) {
				return;
			}

			ElementBank newPage = oldPage;
			if (this.layout.settings.orientationMode == 0) {
				newPage = this.layout.getBank(0);
			}

			// The password is applied only when the switch logic recorded a change, and null
			// clears it.
			if (this.passwordChanged) {
				this.layout.settings.setPassword(this.password);
			}

			// The dialog closes before the listener runs, and the listener then rebuilds the
			// editor.
			this.close();
			this.listener.layoutUpdated(this.layout, oldPage, newPage);
		}
	}
}
