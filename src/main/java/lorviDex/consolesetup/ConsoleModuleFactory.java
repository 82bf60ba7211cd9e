package lorviDex.consolesetup;

import lorviDex.activity.Activity;
import lorviDex.page.PageContext;
import lorviDex.screen.PageView;

public final class ConsoleModuleFactory extends PageView {

    public ConsoleModuleFactory(PageContext host) {
        super(host);
    }

    @Override
    public final <T extends Activity<?, ?, ?>> T createActivity(int type) {
        // Type 13 makes a ducker page and type 101 the console setup page, which matches the id
        // ConsoleSetupPage passes to its superclass; other types go to the inherited factory.
        if (type == 13) {
            return (T) new lorviDex.ducker.DuckerPage(pageContext, getChannelIndex());
        }
        if (type == 101) {
            return (T) new ConsoleSetupPage(pageContext);
        }
        // The drive's players, one tab each, which the menu's 28 opens (setup2.ScenesDriveList), as
        // the CQ's, whose menu extends this one (builtin.ModuleRegistry: SetupModule, a PlyPage).
        if (type == 67) {
            return (T) new lorviDex.plyview.PlyPage(pageContext);
        }
        return super.createActivity(type);
    }
}
