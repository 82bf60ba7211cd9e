/*
 * Page view that only hands its page context to PageView.
 */
package lorviDex.compressorview;

import lorviDex.page.PageContext;
import lorviDex.screen.PageView;

public final class CompressorView
		extends PageView
{
	public CompressorView(PageContext context)
	{
		super(context);
	}
}
