/*
 * A selector whose click opens an input-select page for choosing a ducker source. The page is
 * built from the main frame's console and this button's options. Before the menu is shown, the
 * toggle for the routed channel is switched on, the source list is tied to the toggles, and the
 * USB source meter is bound to the routing's global USB source.
 */
package lorviDex.ducker2;

import lorviDex.mixer15.MixRouter;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.devices2.RoutingDevice;
import lorviDex.base.Grouper;
import lorviDex.fxlibrary.InputSelectPage;
import lorviDex.mix2.MixService;
import lorviDex.choice.ChoiceOption;
import lorviDex.app.Context;
import lorviDex.selector.DefaultSelector;

public final class DuckerSourceButton extends DefaultSelector {
    public Channel route;

    public DuckerSourceButton(Context screen) {
        super(screen);
    }

    @Override
    public final void onClick(int n) {
        MixService mixService = new Grouper(this.game).mainFrame;
        // Without a main frame there is no console to build the page from, so the click does
        // nothing.
        if (mixService == null) {
            return;
        }
        InputSelectPage sourceSelect = new InputSelectPage(this.game, mixService.console, this.options);
        ConsoleBase console = mixService.console;
        // route must be set before any click. Its routing index picks which channel toggle starts
        // selected, and that index has to fall inside the toggle array.
        int index = this.route.routeInfo.index;
        sourceSelect.channelToggles[index].setValue(Boolean.TRUE, sourceSelect);
        sourceSelect.sourceList.bindStates(sourceSelect.channelToggles);
        MixRouter routing = console.outbox.getChildOf(RoutingDevice.ROUTING_PARAM);
        sourceSelect.usbSourceMeter.setSelectionWithOptions(routing.globalUsbSource, new ChoiceOption[]{ChoiceOption.of("Qu-Drive"), ChoiceOption.of("USB B")});
        sourceSelect.buildMenu();
    }
}
