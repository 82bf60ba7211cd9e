package lorviDex.pages;

import lorviDex.page.PageContext;

/**
 * Creates the platform's own pages by id; null for an id the platform has no page for.
 */
public interface PageFactory {

    <T> T create(PageContext context, int panelId);

}
