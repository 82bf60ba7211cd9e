package lorviDex.render;

import com.badlogic.gdx.Gdx;

import lorviDex.app.App;
import lorviDex.ui.UiThread;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Render work asked for by the screenshot tasks from their worker thread: {@link #execute()} runs
 * the action on the render thread (at once when called there or with no application) and returns
 * once it has run, so a grab's file exists when the task reads it; {@link #run()} returns once the
 * render thread has run the UI work pending so far, so a page just opened is laid out.
 */
public final class DeferredAction {

	private final Runnable action;

	public DeferredAction(Runnable action) {
		this.action = action;
	}

	public void execute() {
		// Posting from the render thread and waiting would block that thread on itself; with no
		// application there is no loop to post to.
		if (Gdx.app == null || App.isMainThread()) {
			action.run();
			return;
		}
		FutureTask<Void> task = new FutureTask<>(action, null);
		Gdx.app.postRunnable(task);
		try {
			task.get();
		} catch (InterruptedException e) {
			// Keeps the interrupt flag; execute then returns without waiting, and the action may
			// not have run yet.
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
			// The action's runtime exception is rethrown as is; checked exceptions and errors come
			// wrapped.
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		}
	}

	public static void run() {
		if (Gdx.app == null || App.isMainThread()) {
			lorviDex.task.DeferredAction.run();
			return;
		}
		try {
			UiThread.flush();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
