/*
 * Shows the console's general preferences as a settings page. On attach the page builds its panel
 * once from the filter list of the console's preferences entry and installs it as the page
 * content. On detach it disposes of the panel and clears it, so the next attach builds it again
 * from current data.
 */
package lorviDex.automix2;

import lorviDex.mixer7.SettingKeys;
import lorviDex.panels.ControlPanel;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.mixer4.MixerFlowLayout;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;
import lorviDex.group.Columns;
import lorviDex.app.Context;
import lorviDex.util2.ColorUtils;

public class ConsoleSetupScreen extends ViewPage {

	private GeneralPanel panel;
	
	public ConsoleSetupScreen(PageContext context) {
		super(context, 75);
	}
	
	@Override
	public void attach() {
		context.setTitle("Console Setup");
		context.setSubtitle("General"); 
		
		// The panel built on an earlier attach is reused until detach clears it.
		if (panel == null) {
			ItemList filters = buildSettings();
			panel = new GeneralPanel(context, filters);
		}
		context.setContent(panel);
	}
	
	@Override
	public final void detach() {
		if (panel != null) {
			panel.dispose();
			panel = null;
		}
	}
	
	/**
	 * When the console has no preferences entry this returns an empty list, so the panel still
	 * opens, just without settings.
	 */
	protected ItemList buildSettings() {
		ItemList filters;
		Columns setting = console.outbox.getChildOf(SettingKeys.preferencesKey);
		if (setting == null) {
			filters = new ItemList();
		} else {
			filters = MenuBuilder.fromList(setting.getFilters());
		}
		return filters;
	}

	
	static final class GeneralPanel extends ControlPanel {

		private final MixerFlowLayout settingsPanel;
		
		GeneralPanel(Context context, ItemList filters) { 
			super(context);
			
			// The panel is filled with the background colour of the theme's "settings" style.
			background.setColor(ColorUtils.packColor(sharedEffects.stylesheet.find("settings").getColor("background-color")));
	
			settingsPanel = new MixerFlowLayout(context, filters);
			addChild(settingsPanel);
		}
		
		@Override
		public final void onLayout(float x, float y, float width, float height) {
			settingsPanel.setBounds(x, y, width, height);
		}
	}
}
