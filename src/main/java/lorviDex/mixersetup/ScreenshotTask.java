/*
 * Base for screenshot jobs that connect to a console and capture once connected. A subclass's
 * start calls this start to store the callbacks, then calls openScreen. openScreen selects the
 * processor and firmware, opens the main page, registers the task as a connection listener and
 * connects. Reaching CONNECTED submits capture to the executor, and capture uses takeScreenshot to
 * wait a few frames, save a PNG and optionally convert it to JPEG.
 */
package lorviDex.mixersetup;

import lorviDex.app.App;
import lorviDex.host.AppContext;
import lorviDex.wait.ConditionWaiter;
import lorviDex.connection2.ServerConnection;
import lorviDex.connection2.ConnectionListener;
import lorviDex.connection2.ConnectionState;
import lorviDex.connection2.EventTransition;
import lorviDex.app3.MainFrame;
import lorviDex.geom.IntRect;
import lorviDex.mixer8.Mixer;
import lorviDex.page.PageContext;
import lorviDex.processor.ProcessorBase;
import lorviDex.settings.ProfileInfo;
import lorviDex.scope.ScopeFilter;
import lorviDex.scope.ScopeList;
import lorviDex.routing.RoutingHost;
import lorviDex.target.Target2;
import lorviDex.fileutil.FileUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeoutException;

import javax.imageio.ImageIO;

public abstract class ScreenshotTask implements ConnectionListener {
	protected final ProfileInfo settings;
	protected final PageContext context;
	protected final RoutingHost session;
	protected ResultCallback resultCallback;
	protected ErrorCallback errorCallback;

	protected ScreenshotTask(ProfileInfo settings, PageContext context) {
		this.settings = settings;
		this.context = context;
		// The page context's session must be a RoutingHost.
		this.session = (RoutingHost) context.getSession();
	}

	public void start(ResultCallback resultCallback, ErrorCallback errorCallback) {
		this.resultCallback = resultCallback;
		this.errorCallback = errorCallback;
	}

	protected abstract void capture();

	protected final void openScreen(int consoleId, String consoleModel) {
		session.setProcessor(ProcessorBase.create(consoleId));
		Mixer mx = session.selectedProcessor;
		// A null model picks the firmware for the mixer's first section.
		Target2 target = consoleModel == null ? mx.findFirmware(mx.getSections()[0])
		    : mx.findFirmware(consoleModel);
		context.openPage(context.getPage(1));
		MainFrame pg = (MainFrame) (context.getFrame());
		pg.stateMachine.addListener(this);
		pg.content.strips.setActive(true);
		// Connects with the FOH scope filter; the connection callback and the error handler passed
		// here both do nothing.
		pg.connector.connectAsync(target, ScopeFilter.of(ScopeList.ofFoh()), new ServerConnection
		    .NoOpConnectionCallback(), (source, e) -> {}).start();
	}

	@Override
	public final void onTransition(EventTransition transition, Object data) {
		if (transition.isEnteringKind(ConnectionState.CONNECTED)) {
			// capture runs on the executor, not on the thread that delivered the transition.
			AppContext.Executors.getExecutor().submit((Runnable) this::capture);
		}
	}

	protected final String takeScreenshot(String screenName, String instanceName,
	    final IntRect region) {
		try {
			// wait until a few more frames have been rendered
			final long framesEnd = Math.max(App.frameCount + 3, 3);
			ConditionWaiter.Condition condition = () -> App.frameCount > framesEnd;
			Runnable onTimeout = null;
			ConditionWaiter.ConditionWaitTask waitTask = new ConditionWaiter.ConditionWaitTask(condition, onTimeout);
			Thread thread = new Thread(waitTask);
			thread.start();
			// onTimeout is null, so the thread is always joined and a timeout surfaces as
			// TimeoutException.
			if (onTimeout == null) {
				try {
					thread.join();
				} catch (InterruptedException e) {}
				if (waitTask.timedOut) {
					throw new TimeoutException("Condition not fulfilled");
				}
			}
			String name = screenName + "-screenshot";
			// Files are named screen-screenshot[-instance].png in the settings id folder. For
			// example, layout with instance mixer gives layout-screenshot-mixer.png, and
			// activity-12 with an empty instance gives activity-12-screenshot.png.
			if (!instanceName.isEmpty()) name += "-" + instanceName;
			name = name + ".png";
			File nativeFile = new File(settings.id, name);
			String output = nativeFile.getPath();
			if (region == null) ScreenGrabber.saveScreenshot(output);
			else ScreenGrabber.saveScreenshotRegion(output, region);
			// In jpg mode the PNG is redrawn on a white background, since JPEG has no alpha,
			// written as .jpg, and the PNG is deleted. Only the file name, never the path, is
			// returned.
			if (settings.path.equals("jpg")) {
				File converted = new File(settings.id, FileUtils.stripExtension(nativeFile.getName())
				    + ".jpg");
				BufferedImage source = ImageIO.read(nativeFile);
				BufferedImage target = new BufferedImage(source.getWidth(), source.getHeight(),
				    BufferedImage.TYPE_INT_RGB);
				Graphics2D graphics2D = target.createGraphics();
				graphics2D.drawImage(source, 0, 0, Color.WHITE, null);
				ImageIO.write(target, "jpg", converted);
				nativeFile.delete();
				return converted.getName();
			}
			return nativeFile.getName();
		} catch (TimeoutException | IOException e) {
			throw new RuntimeException(e);
		}
	}
}
