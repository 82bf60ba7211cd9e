package lorviDex.eq4;

import lorviDex.page.PageContext;

/**
 * The last step of the EQ matching screens (page 49): it works on the settings and the channel of
 * the reference step before it and names the target channel in its title.
 */
public final class ChannelScreen extends BaseScreen {

    public ChannelScreen(PageContext context) {
        super(context, 49);
        // Third step: with consecutive ids, the step before it is page 48.
        pageIndex = 2;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // No earlier step supplied settings, so this step cannot work and goes back.
        if (settings == null) {
            context.goBack();
            return;
        }
        // Until a target is chosen, the title reads "Target".
        context.setTitle(settings.targetName != null ? settings.targetName : "Target");
    }
}
