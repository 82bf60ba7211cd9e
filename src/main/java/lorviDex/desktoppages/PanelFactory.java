/*
 * Builds a new page for a numeric id. Ids 2, -4, -3 and any unlisted id give null. The result is
 * cast to the caller's T without checking, so the caller must expect the right page type.
 */
package lorviDex.desktoppages;

import lorviDex.datatree.DataTreePanel;
import lorviDex.licenseimport.LicenseImporter;
import lorviDex.page.PageContext;
import lorviDex.pages.PageFactory;

/**
 * creates page instances by id
 */
public final class PanelFactory implements PageFactory {

    @Override
    public final <T> T create(PageContext context, int panelId) {
        switch (panelId) {

        case 1:
            return (T) new UpdateChecker(context);
        case 2:
            return null;
        case -6:
            return (T) new DataTreePanel(context);
        case 53:
            return (T) new LicenseImporter(context);
        case 74:
            // These edit requests also receive their own id.
            return (T) new lorviDex.stripeditor.StripEditRequest(context, panelId);
        case 76:
            return (T) new lorviDex.buttoneditor.ButtonEditRequest(context, panelId);
        case -4:
            return null;
        case -3:
            return null;

        }
        return null;
    }

}
