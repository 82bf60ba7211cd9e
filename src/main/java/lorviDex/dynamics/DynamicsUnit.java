package lorviDex.dynamics;

import lorviDex.components.NamedComponent;
import lorviDex.host.ProcessorHost;

/**
 * One dynamics unit of the console ("Dynamics Unit 01" and on). It stands for the processor it is
 * built on (id, channel, name and path are that processor's), so a unit may also be built on
 * another unit to give it other opcodes. Each opcode of the unit's messages goes through
 * {@link #mapOpcode(int)}; this base keeps them as they are, and console variants shift them (see
 * lorviDex.messages.OffsetOpcodeMapper).
 */
public class DynamicsUnit extends NamedComponent {

	public DynamicsUnit(ProcessorHost host) {
		super(host);
	}

	/** The opcode the console uses for the given opcode of this unit. */
	public int mapOpcode(int opcode) {
		return opcode;
	}
}
