package lorviDex.compressorview;

import lorviDex.page.PageContext;
import lorviDex.view.BasePage;

/**
 * Page with no behaviour beyond its base page.
 */
public final class CompressorView
		extends BasePage
{
	public CompressorView(PageContext context)
	{
		super(context);
	}
}
