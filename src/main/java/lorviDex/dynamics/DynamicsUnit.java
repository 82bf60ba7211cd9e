package lorviDex.dynamics;

import lorviDex.components.NamedComponent;
import lorviDex.host.ProcessorHost;

/**
 * One dynamics unit of the console ("Dynamics Unit 01" and on). It stands for the processor it is
 * built on (id, channel, name and path are that processor's), so a unit may also be built on
 * another unit to give it other opcodes. Each opcode of the unit's messages goes through
 * {@link #mapOpcode(int)}; this base puts them after the object's request id 4096, as the FX
 * slots' parameters follow theirs (message4.SysexMessageSender.paramId), and console variants
 * shift them otherwise (see lorviDex.messages.OffsetOpcodeMapper). Kept as they are (0 to 63), two
 * of them fell on the ids 8 and 9, whose values console2.MixerController never takes.
 */
public class DynamicsUnit extends NamedComponent {

	public DynamicsUnit(ProcessorHost host) {
		super(host);
	}

	/** The opcode the console uses for the given opcode of this unit. */
	public int mapOpcode(int opcode) {
		// Opcode 0 becomes 4097 and 63 becomes 4160, all past the request id 4096.
		return opcode + 4097;
	}
}
