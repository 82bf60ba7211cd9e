/*
 * Builds an "About" popup with two labelled text sections: one describes the console connection,
 * brand, model and version, and the other shows the app version and the main frame's current
 * state. All text is assembled once in the constructor from the main frame's console and state
 * machine. The popup's menu has one entry, which opens the event log popup. Layout stacks both
 * sections in a flex layout, with text heights fixed just before layout.
 */
package lorviDex.items;

import lorviDex.alignment.Alignment;
import lorviDex.base.Grouper;
import lorviDex.label2.TextLabel;
import lorviDex.ui3.Metrics;

public final class AboutScreen extends lorviDex.popup.AbstractPopup {
    private final TextLabel mixerText = new TextLabel(game, "", Alignment.LEFT);
    private final lorviDex.section.LabeledSection<TextLabel> mixerSection = new lorviDex.section.LabeledSection<>(game, mixerText, "Mixer");
    private final TextLabel appText = new TextLabel(game, "", Alignment.LEFT);
    private final lorviDex.section.LabeledSection<TextLabel> appSection = new lorviDex.section.LabeledSection<>(game, appText, "App");

    public AboutScreen(lorviDex.app.Context context) {
        super(context);
        setTitle("About");
        Grouper grouper = new Grouper(context);
        lorviDex.mixer7.ConsoleBase<?> console = grouper.mainFrame.console;
        lorviDex.mixer8.Brand brand;
        String mixerInfo = "";

        lorviDex.target.Target2 target = console.getContext();
        // When the engine is stopped, the engine address is never read and the text starts with
        // "Offline mode" instead of a host line.
        if(console.isEngineStopped()){
            mixerInfo += "Offline mode\n";
        } else {
            String host = lorviDex.ping.NetUtil.formatAddress(console.getEngine().getAddress());
            mixerInfo += "Connected to " + host + "\n";
        }
        // The brand may be null; the model name is then written alone on its line.
        if((brand = target.mixer.getBrand()) != null){
            mixerInfo += brand.name + " ";
        }
        mixerInfo += target.getModelName() + "\n";
        lorviDex.version.VersionLike version;
        // The console version line is added only when the target has a version, so the mixer text
        // has two or three lines.
        if((version = target.version) != null) {
            mixerInfo += "Console version: " + version.getLabel() + "\n";
        }
        mixerText.setText(mixerInfo);
        String appVersion = "Mixing Station " + context.app.getLauncher().getVersionInfo();
        appText.setText(appVersion + "\nState: " + grouper.mainFrame.stateMachine.state.toString());
        addChild(mixerSection);
        addChild(appSection);
    }

    @Override
    public final void fillMenu(lorviDex.menu2.MenuItem root) {
        // Id 0 is the value that menuItemSelected switches on; the two must stay in step.
        root.addItemWithId(0, "Event Log", lorviDex.icons.Icons.LOG, 0);
    }

    @Override
    public final void menuItemSelected(int idx) {
        switch(idx){
            case 0:
                // Each selection constructs a new event log popup, so it shows the log entries as
                // they are at that moment.
                new EventLogScreen(game).buildMenu();
                break;
        }
    }

    @Override
    public final float scaleWidth(float width){
        // The offered width is ignored, so the popup is always four units wide.
        return Metrics.unitWidth * 4f;
    }

    @Override
    public final void layoutContent(float x, float y, float width, float height) {
        lorviDex.layout8.LinearLayout layout = new lorviDex.layout8.FlexLayout(0, Metrics.gap * 4f);
        layout.crossSizeMode = 1;

        // Heights are set before the layout is built so that the flex layout sizes each section
        // from its text height.
        mixerText.setHeight(Metrics.lineHeight * 5);
        appText.setHeight(Metrics.lineHeight * 3);

        layout.addChild(mixerSection);
        layout.addChild(appSection);
        layout.getLayout().setBounds(x, y, width, height);
    }
}
