package lorviDex.type2;

import lorviDex.activity.Activity;
import lorviDex.layouts.DefaultLayout;
import lorviDex.page.PageContext;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing3.NodeFactory;
import lorviDex.screen.PageView;
import lorviDex.usbplayer.UsbPlayerPage;
import lorviDex.xair.XAirDevice;

/**
 * The processor for console type 2 (the XAirDevice model, whose id is 2). It is driven through the
 * default layout, as the transport processor is, with the one page of its own that the
 * tree gives: the USB player (67, whose Setup tab opens the X AIR's USB routing, 119), which the
 * layouts' Audio Player opens (view.OpenViewAction).
 */
public final class Type2Processor extends ProcessorBase {
    public Type2Processor() {
        super(new XAirDevice());
    }

    @Override
    public final NodeFactory createDriver(PageContext context) {
        return new DefaultLayout(new PageView(context) {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends Activity<?, ?, ?>> T createActivity(int id) {
                return id == 67 ? (T) new UsbPlayerPage(pageContext) : super.createActivity(id);
            }
        });
    }
}
