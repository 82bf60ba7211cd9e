package lorviDex.sq2;

import lorviDex.device.DeviceInfo;
import lorviDex.host.AppContext;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.FirmwareTooNewException;
import lorviDex.mixer8.FirmwareTooOldException;
import lorviDex.platform.DefaultEnvironment;
import lorviDex.preamp.PreampDevice;
import lorviDex.preamp.PreampTriodeDevice;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The firmware an SQ console is run with once it has reported its model and version (the connection
 * calls selectFirmware): the target that lists the version, the device of the model; a console older
 * than every listed release is told to update (too old), a newer one is refused as too new with the
 * newest target attached.
 */
class SqFirmwareTest {

	private static ConsoleBase<?> select(String model, String version) throws Exception {
		return new SqPlugin().selectFirmware(new DeviceInfo(model, version, null, null));
	}

	@Test
	void theTargetListingTheVersionRunsTheModelsDevice() throws Exception {
		AppContext.install(new DefaultEnvironment());
		// SQ-5 at 1.4.2 runs the base SqModel target with the plain preamp device.
		ConsoleBase<?> sq5 = select("SQ-5", "1.4.2");
		assertSame(SqModel.class, sq5.getContext().getClass());
		assertSame(PreampDevice.class, sq5.getClass());
		// The target follows the version, not the model: SQ-Rack at 1.5.13 gets the V5 target.
		assertSame(SqModelV5.class, select("SQ-Rack", "1.5.13").getContext().getClass());
		ConsoleBase<?> sq6 = select("SQ-6", "1.6.1");
		assertSame(SqModelV6.class, sq6.getContext().getClass());
		// SQ-6 runs the triode device, unlike SQ-5.
		assertSame(PreampTriodeDevice.class, sq6.getClass());

		// 1.3.9 is below every listed release, so the console is told to update.
		assertThrows(FirmwareTooOldException.class, () -> select("SQ-5", "1.3.9"));
		// 1.7.0 is past every listing; the exception carries the newest target, V6.
		FirmwareTooNewException newer = assertThrows(FirmwareTooNewException.class, () -> select("SQ-7", "1.7.0"));
		assertSame(SqModelV6.class, newer.firmware.getClass());
	}
}
