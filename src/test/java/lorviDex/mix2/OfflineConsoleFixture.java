package lorviDex.mix2;

import lorviDex.mixer14.ChannelLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.protocol.Packet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Tests on a console of one family (an object-family layout) opened offline before each test
 * ({@link OfflineConsole}) and stopped after it; its meter runtime takes packets made by
 * {@link #packet(int, byte[])}.
 */
public abstract class OfflineConsoleFixture {
	private final int consoleId;
	protected MixService service;
	protected ConsoleBase<?> console;
	protected ChannelLayout layout;

	protected OfflineConsoleFixture(int consoleId) {
		this.consoleId = consoleId;
	}

	@BeforeEach
	void openOffline() throws Exception {
		OfflineConsole offline = new OfflineConsole(consoleId);
		service = offline.service;
		console = offline.console;
		// The cast holds only for families whose model is a ChannelLayout; any other id fails
		// every test here.
		layout = (ChannelLayout) console.model;
	}

	@AfterEach
	void stopService() {
		// Runs after failed tests too, so no service outlives its test.
		service.stop();
	}

	/** A meter packet of the type with the payload, as the connection hands it to the runtime. */
	protected static Packet packet(int type, byte[] payload) {
		// Only type and payload are set; every other field keeps Packet's defaults.
		Packet packet = new Packet();
		packet.type = type;
		packet.payload = payload;
		return packet;
	}
}
