package lorviDex.protocol;

import lorviDex.command.Command;

/**
 * Differs from CodecFactory only in the report command for id 2.
 */
public class AltCodecFactory extends CodecFactory {

	@Override
	public Command createCommand(int id) {
		switch (id) {
			case 2:
				// Uses ReportTemplateB with compact left false, so it builds the full layout.
				return new ReportTemplateB(super.typeTwo);
			default:	
				return super.createCommand(id);
		}
	}
}
