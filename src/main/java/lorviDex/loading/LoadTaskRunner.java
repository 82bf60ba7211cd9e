package lorviDex.loading;

import lorviDex.host.AppContext;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.notify.NoticeDispatch;
import lorviDex.page.PageContext;
import lorviDex.popup.MessagePopup;
import lorviDex.scenes.LoadTask;

/**
 * Runs a load task on a worker while a popup shows its progress; a failure is reported on the
 * screen.
 */
public final class LoadTaskRunner {
    private final ConsoleBase<?> console;
    private final PageContext screen;

    public LoadTaskRunner(ConsoleBase<?> console, PageContext screen) {
        this.console = console;
        this.screen = screen;
    }

    public void run(LoadTask task) {
        MessagePopup popup = new MessagePopup(screen);
        popup.setTitle("Loading...");
        popup.setLabelText("Loading scene");
        popup.setMenuEnabled(false);
        popup.setSliderEnabled(true);
        popup.buildMenu();
        // Progress arrives on the worker and is posted to the screen, with 0..100 scaled to 0..1:
        // 50 gives 0.5.
        task.getProgress().listener = percent -> screen.post(() -> popup.setSliderValue(percent / 100f));

        AppContext.Executors.pool().submit(() -> {
            try {
                task.run();
            } catch (Exception e) {
                // Only the message is shown; the popup still closes below.
                NoticeDispatch.report(screen, "Loading failed: " + e.getMessage(), 0);
            }
            // Runs after success or a caught failure, posted to the screen like the progress
            // updates.
            screen.post(popup::close);
        });
    }
}
