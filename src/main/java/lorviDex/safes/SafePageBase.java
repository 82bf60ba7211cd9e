/*
 * Shared base for the three safe pages. load takes the safe set from the session state, or clears
 * it and shows the empty state when there is no session. createTabs builds the tab strip that
 * switches between the pages.
 */
package lorviDex.safes;

import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;
import lorviDex.tabs.TabItem;
import lorviDex.timeline.SceneSet;

import java.util.ArrayList;

public abstract class SafePageBase extends ViewPage {

    protected SceneSet safe;

    public SafePageBase(PageContext xp, int id) {
        super(xp, id);
    }

    @Override
    public void load() {
        final var state = console.sessionState;
        if (state == null) {
            safe = null;
            context.showEmptyState();
            return;
        }

        safe = state.getItemAt(1);
        context.setSubtitle(safe.getPluralName());
    }

    protected final TabItem[] createTabs() {
        if (safe.getMenu() == null)
            return new TabItem[0];

        final var tabs = new ArrayList<TabItem>();
        // Tab ids 57, 58 and 59 match the ids passed by the scene, param and channel page
        // constructors.
        tabs.add(new TabItem(57, safe.getPluralName()));
        tabs.add(new TabItem(58, "Param safes"));
        tabs.add(new TabItem(59, "Channel safes"));
        return tabs.toArray(new TabItem[tabs.size()]);
    }

}
