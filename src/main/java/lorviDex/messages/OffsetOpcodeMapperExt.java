/*
 * Offsets opcodes by 4103 instead of its parent's 4102, so opcode 5 becomes 4108.
 */
package lorviDex.messages;

public final class OffsetOpcodeMapperExt extends OffsetOpcodeMapper {
    public OffsetOpcodeMapperExt(lorviDex.dynamics.DynamicsUnit base) {
        super(base);
    }

    @Override
    public final int mapOpcode(int opcode) {
        return opcode + 4103;
    }
}
