/*
 * Builds the console setup screen's settings list. It has a PAFL group of four labelled toggles
 * and two sliders, and a Mixer group holding a shutdown action. Clicking that action opens a
 * confirmation dialog. Choosing Yes waits for the console client and sends one message taken from
 * the protocol sink's pool, and an IOException is shown as a notice.
 */
package lorviDex.mixersettings;

import lorviDex.page.PageContext;
import lorviDex.channel11.ChannelSettings;
import lorviDex.io.ParameterSink;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.OptionFactory;
import lorviDex.notify.NoticeDispatch;
import lorviDex.message.Message;
import lorviDex.popup.Dialog;
import lorviDex.automix2.ConsoleSetupScreen;
import lorviDex.ui3.ClickListener;

import java.io.IOException;

public final class MixerSettingsPage extends ConsoleSetupScreen implements ClickListener {
    public MixerSettingsPage(PageContext context) {
        super(context);
    }

    @Override
    public final ItemList buildSettings() {
        // The channel settings object is looked up once, and every PAFL option below is bound to
        // one of its properties.
        ChannelSettings channelSettings = this.console.timer.find(ChannelSettings.class);
        ItemList itemList = new ItemList();

        MenuBuilder pafl = new MenuBuilder("PAFL");
        itemList.add(pafl);
        pafl.addOption(OptionFactory.bind("Additive", channelSettings.gain).setLabel("Allows multiple PAFL sources to be selected"));
        pafl.addOption(OptionFactory.bind("LR to PAFL", channelSettings.phase).setLabel("Adds the LR mix to PAFL if no other source is selected"));
        pafl.addOption(OptionFactory.bind("AFL Input", channelSettings.lowCut).setLabel("Listen to input channels post fader"));
        pafl.addOption(OptionFactory.bind("AFL Output", channelSettings.inverted).setLabel("Listen to output channels post fader"));
        pafl.addOption(OptionFactory.ofSlider(channelSettings.attack));
        pafl.addOption(OptionFactory.ofSlider(channelSettings.frequency));

        MenuBuilder mixer = new MenuBuilder("Mixer");
        itemList.add(mixer);
        // This page is the action's click listener, so pressing Shutdown arrives in onClick, which
        // acts only on index 0.
        mixer.addOption(OptionFactory.ofAction("Power", "Shutdown", this));
        return itemList;
    }

    @Override
    public final void onClick(int buttonIdx) {
        if (buttonIdx == 0) {
            Dialog dialog = new Dialog(this.screen, "This will shutdown the mixer!\nContinue?");
            dialog.setTitle("Shutdown mixer");
            // Nothing is sent until Yes is pressed. The No button has no callback.
            dialog.addButton("Yes", button -> {
                try {
                    // Send the shutdown command to the mixer
                    this.console.whenReady(client -> {
                        // The client's protocol is cast to a ParameterSink, which supplies both
                        // the message pool and the prepare step.
                        ParameterSink sink = (ParameterSink) client.getProtocol();
                        // The message is taken from the sink's pool and prepared before section and
                        // command are set, so prepare cannot overwrite them.
                        Message message = sink.messages.obtain();
                        sink.prepare(message);
                        message.section = 84;
                        message.command = 8;
                        // The encoded message is sent as a single packet through the same client
                        // whose protocol supplied the sink.
                        client.sendPacket(message.encode());
                    });
                } catch (IOException e) {
                    // An IOException is shown as a notice on this screen rather than escaping the
                    // button callback.
                    NoticeDispatch.report(this.screen, e.getMessage(), 0);
                }
            });
            dialog.addButton("No", null);
            dialog.buildMenu();
        }
    }
}
