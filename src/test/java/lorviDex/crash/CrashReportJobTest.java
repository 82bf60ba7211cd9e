package lorviDex.crash;

import com.sun.net.httpserver.HttpServer;
import lorviDex.app2.Gdx;
import lorviDex.page.PopupHost;
import lorviDex.screen.MenuScreen;
import lorviDex.service.NamedTimestamp;
import lorviDex.telemetry.FileTelemetrySink;
import lorviDex.telemetry.TelemetryCleaner;
import lorviDex.telemetry.TelemetryEvent;
import lorviDex.utility.UtilityProvider;
import lorviDex.window.DesktopPlatform;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Job (g): an uncaught error is kept as a report under the data folder and shows the crash dialog;
 * at the next start the cleaner hands the reports and the telemetry to the backend (here a server
 * in the test, reached through the backendUrl setting) and clears what went, keeping what the
 * backend refused.
 */
class CrashReportJobTest {

	@TempDir
	File data;

	private final List<String> requests = new CopyOnWriteArrayList<>();
	private volatile String reply;

	@Test
	void uncaughtErrorIsReportedShownAndHandedOnAtNextStart() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", x -> {
			requests.add(x.getRequestURI().getPath() + " " + new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		System.setProperty("backendUrl", "http://localhost:" + server.getAddress().getPort());
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<String> dialogs = new CopyOnWriteArrayList<>();
		PopupHost popups = (PopupHost) Proxy.newProxyInstance(PopupHost.class.getClassLoader(), new Class<?>[] {PopupHost.class},
				(p, m, a) -> {
					if (m.getName().equals("showYesNo"))
						dialogs.add(a[0] + ": " + a[1]);
					return null;
				});
		try {
			UtilityProvider.install(() -> data.getPath());
			Gdx.platform = new DesktopPlatform(new MenuScreen(null, popups));
			CrashReporter reporter = new CrashReporter("crash-test", new NamedTimestamp("1.0", 1), null, new LogSink());
			FileTelemetrySink telemetry = new FileTelemetrySink();
			FileTelemetrySink.instance = telemetry;
			telemetry.setDirectory(data.getPath());
			telemetry.addEvent(new TelemetryEvent("srv", "consoleCreated"));
			// A console connected without a known firmware version, as ServerConnection reports it.
			telemetry.addEvent(new TelemetryEvent("app", "connected").withData("model", "XR18").withData("version", null));
			telemetry.flush();

			Thread worker = new Thread(() -> {
				throw new IllegalStateException("boom");
			}, "worker");
			worker.start();
			worker.join();

			File[] reports = new File(data, "reports").listFiles();
			assertEquals(1, reports.length);
			String report = Files.readString(reports[0].toPath());
			assertTrue(report.contains("Thread: worker") && report.contains("IllegalStateException: boom"), report);
			assertEquals(List.of("Unhandled error: Continue?\nIllegalStateException: boom"), dialogs);

			// A start while the backend refuses: both are offered, and both stay for a later start.
			reply = "{\"error\":\"unavailable\"}";
			new TelemetryCleaner(reporter, data.getPath()).scheduleCleanup();
			awaitRequests(2);
			Thread.sleep(200);
			assertTrue(reports[0].exists());
			assertEquals(1, new File(data, ".telemetry").list((d, n) -> n.endsWith(".json")).length);

			requests.clear();
			reply = "{\"data\":{}}";
			new TelemetryCleaner(reporter, data.getPath()).scheduleCleanup();
			awaitRequests(2);
			Thread.sleep(200);
			assertEquals("/crash " + report, requests.get(0));
			assertTrue(requests.get(1).startsWith("/telemetry "), requests.get(1));
			assertFalse(reports[0].exists());
			assertEquals(0, new File(data, ".telemetry").list((d, n) -> n.startsWith("telem-")).length);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
			Gdx.platform = null;
			FileTelemetrySink.instance = null;
			System.clearProperty("backendUrl");
			server.stop(0);
		}
	}

	private void awaitRequests(int count) throws InterruptedException {
		for (int i = 0; i < 250 && requests.size() < count; i++)
			Thread.sleep(20);
		assertEquals(count, requests.size(), requests.toString());
	}
}
