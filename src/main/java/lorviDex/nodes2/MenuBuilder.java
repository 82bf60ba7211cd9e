package lorviDex.nodes2;

import lorviDex.devson.DevsonObject;
import lorviDex.icons.Icons;
import lorviDex.menu2.MenuItem;
import lorviDex.mixer.menu.MainMenu;
import lorviDex.notify.NoticeDispatch;
import lorviDex.presets.ConsoleDialog;
import lorviDex.app.Context;

/**
 * Adds view links for cues, scenes, routing, delays, automix, USB player, XLive and setup to the main menu and opens
 * the matching page when such an item is selected.
 */
public final class MenuBuilder extends MainMenu
{
	/**
	 * Constructs a new MenuBuilder.
	 * @param console the UI context used to show pages.
	 */
	public MenuBuilder(Context console)
	{
		super(console);
	}

	/**
	 * Adds the cue, scene, snippet and safes items if the firmware information is available.
	 *
	 * @param mixMenu the menu item to add to.
	 */
	@Override
	public final void addMixerItems(MenuItem mixMenu)
	{
		/* Only add the items when firmware information is present.
		 */
		if (this.mix.firmware != null)
		{
			// The item ids here must match the cases handled in onItemSelected.
			mixMenu.addItemWithId(32, "Cue", Icons.DEFAULT, 2);
			mixMenu.addItemWithId(31, "Scene", Icons.DEFAULT, 2);
			mixMenu.addItemWithId(33, "Snippets", Icons.DEFAULT, 2);
			mixMenu.addItemWithId(14, "Safes", Icons.DEFAULT, 2);
		}
	}

	/**
	 * Adds the default preset items and the offline scenes item.
	 */
	@Override
	public final void addPresetItems(MenuItem presetMenu)
	{
		/* Add the default preset management items. */
		super.addPresetItems(presetMenu);
		presetMenu.addItemWithId(34, "Offline Scenes", Icons.DEFAULT, 2);
	}

	/**
	 * Adds menu items for routing to the console menu.
	 *
	 * @param routeMenu the menu item to add to.
	 */
	@Override
	public final void addRoutingItems(MenuItem routeMenu)
	{
		/* Get the current device configuration. */
		DevsonObject config = this.mix.getContext().getSettings();

		/* Add the I/O matrix items. */
		routeMenu.addItemWithId(26, "Input Matrix", "wing_ch_0010", 2);
		routeMenu.addItemWithId(52, "Input Blocks", Icons.DEFAULT, 2);
		routeMenu.addItemWithId(20, "Output Matrix", "wing_ch_0010", 2);

		/* Add the user routing item only if the configuration enables it. */
		if (config.getBoolean("usrrout", false))
			routeMenu.addItemWithId(40, "User Routing", Icons.DEFAULT, 2);
	}

	/*
	 * Adds the output delay item followed by the default delay items.
	 */
	@Override
	public final void addDelayItems(MenuItem delayMenu)
	{
		/* Add the menu. */
		delayMenu.addItemWithId(55, "Output Delay", "delay", 2);
		super.addDelayItems(delayMenu);
	}

	/**
	 * Adds the automix item if the configuration enables it, followed by the USB player, XLive and setup items.
	 */
	@Override
	public final void addAutomixItem(MenuItem saveMenu)
	{
		/* Check the "amix" configuration value. */
		DevsonObject state = this.mix.getContext().getSettings();
		// A missing "amix" value defaults to false, hiding the automix item.
		if (state.getAs("amix", false, Boolean.class).booleanValue())
			saveMenu.addItemWithId(50, "Automix", Icons.DEFAULT, 2);

		saveMenu.addItemWithId(28, "USB Player", "usb_stick", 2);
		saveMenu.addItemWithId(51, "XLive", "card", 2);
		saveMenu.addItemWithId(35, "Setup", "wing_ch_0005", 2);
	}

	/**
	 * Opens the page that belongs to the selected menu item.
	 *
	 * @return false if the feature is not supported by the firmware, otherwise true for handled items.
	 */
	@Override
	public final boolean onKey(int itemId)
	{
		// Each id opens a fixed page; ids not listed fall through to the super implementation.
		switch (itemId)
		{
			case 3:
				new ConsoleDialog(this.console, this.mix).show();
				return true;
			case 20:
				this.console.showPage(this.console.getPage(105));
				return true;
			case 52:
				this.console.showPage(this.console.getPage(116));
				return true;
			case 35:
				this.console.showPage(this.console.getPage(75));
				return true;
			case 51:
				this.console.showPage(this.console.getPage(123));
				return true;

			/* Show an error if the feature is missing. */
			case 42:
				// Without a library module a notice is shown and false reports the item unhandled.
				if (this.mix.libraryModule == null)
				{
					NoticeDispatch.report(this.console, "Firmware does not support this feature", 0);
					return false;
				}
				this.console.showPage(this.console.getPage(103));
				return true;

			/* The following items depend on the firmware capabilities. */
			case 32:
				if ((this.mix.firmware != null) && this.mix.firmware.supportsCues())
				{
					this.console.showPage(this.console.getPage(111));
					return true;
				}
				// Unsupported cues show an update notice but still return true, marking the item
				// handled.
				NoticeDispatch.report(this.console, "Update your firmware to use this feature", 1);
				return true;
			case 31:
				if ((this.mix.firmware != null) && this.mix.firmware.supportsScenes())
				{
					/* Show the scene page. */
					this.console.showPage(this.console.getPage(57));
					return true;
				}
				NoticeDispatch.report(this.console, "Update your firmware to use this feature", 1);
				return true;
			case 33:
				// Snippets check scene support; when unsupported nothing is shown and no notice
				// appears.
				if ((this.mix.firmware != null) && this.mix.firmware.supportsScenes())
					this.console.showPage(this.console.getPage(113));
				return true;
			case 40:
				this.console.showPage(this.console.getPage(129));
				return true;
			case 28:
				this.console.showPage(this.console.getPage(67));
				return true;
			case 14:
				this.console.showPage(this.console.getPage(114));
				return true;
			case 55:
				this.console.showPage(this.console.getPage(120));
				return true;
		}

		/* Pass control to the super implementation to handle the menu item. */
		return super.onKey(itemId);
	}
}
