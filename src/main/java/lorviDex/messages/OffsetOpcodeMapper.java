/*
 * Maps each opcode to itself plus 4102, so opcode 5 becomes 4107.
 */
package lorviDex.messages;

public class OffsetOpcodeMapper extends lorviDex.dynamics.DynamicsUnit {
    public OffsetOpcodeMapper(lorviDex.dynamics.DynamicsUnit inner) {
        super(inner);
    }

    @Override
    public int mapOpcode(int opcode) {
        return opcode + 4102;
    }
}
