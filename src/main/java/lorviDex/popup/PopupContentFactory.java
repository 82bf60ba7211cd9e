/*
 * Builds popup content for a given context.
 */
package lorviDex.popup;

import lorviDex.app.Context;
import lorviDex.fader2.PopupContent;

public interface PopupContentFactory
{
	PopupContent createContent(Context game);
}
