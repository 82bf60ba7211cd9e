/*
 * Abstract tabbed settings page whose content is an OptionsBase built from the ItemList returned
 * by buildItems. Subclasses supply the subtitle and the items. The shared tabs array names the
 * settings pages by their page ids.
 */
package lorviDex.settings5;

import lorviDex.menu.ItemList;
import lorviDex.page.PageContext;
import lorviDex.panels.OptionsBase;
import lorviDex.panels.PanelView;
import lorviDex.tabs.TabItem;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;

public abstract class BaseSettingsPage extends AppPage {
    public static TabItem[] tabs = new TabItem[]{
            new TabItem(15, "General"),
            new TabItem(16, "Mixer"),
            new TabItem(50, "Metering"),
            new TabItem(56, "App-Link"),
    };

    private BaseWidget listView;

    public BaseSettingsPage(PageContext context, int id) {
        super(context, id);
    }

    @Override
    public void initView() {
        context.setSubtitle(getTitle());

        super.initView();

        // buildItems runs on every initView, but its list is used only when a new view has to be
        // created.
        final ItemList actionItems = buildItems();

        if(null == listView) {
            listView = new PanelView<>(context, new SettingsListAdapter(context, actionItems));
        }

        context.setContent(listView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // AppPage has already written the settings back at this point; the view is then disposed
        // so the next initView builds it again from fresh items.
        if(null == listView) {
            return;
        }

        listView.dispose();
        listView = null;
    }

    protected abstract String getTitle();

    protected abstract ItemList buildItems();

    public static final class SettingsListAdapter extends OptionsBase {
        SettingsListAdapter(Context context, ItemList actionItems) {
            super(context, tabs, actionItems);
        }
    }
}
