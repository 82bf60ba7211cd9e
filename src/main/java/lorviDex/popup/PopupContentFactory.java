package lorviDex.popup;

import lorviDex.app.Context;
import lorviDex.content.PopupContent;

/**
 * Builds popup content for a given context.
 */
public interface PopupContentFactory
{
	PopupContent createContent(Context game);
}
