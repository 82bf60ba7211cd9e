package lorviDex.protocol;

import lorviDex.command.BufferedCommand;

/**
 * Report command of FullCodecFactory. Unlike ReportTemplateA and B its region layout is not known
 * here, so it is kept as the generic command keeps it: a received body stays raw in data, and
 * nothing is written when it is sent.
 */
public final class ReportTemplateC extends BufferedCommand {

	public ReportTemplateC(byte cmdId) {
		super(cmdId);
	}

	@Override
	public final int bufferSize() {
		// There are no bytes to write, so sending puts no region data in the body.
		return 0;
	}
}
