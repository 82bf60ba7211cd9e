package lorviDex.protocol;

import lorviDex.codec.CommandFactory;
import lorviDex.command.BufferedCommand;
import lorviDex.command.Command;
import lorviDex.command.GenericCommand;
import lorviDex.command.RequestCommand;
import lorviDex.command.Type0Command;
import lorviDex.command.Type11Command;
import lorviDex.command.Type12Command;
import lorviDex.command.Type13Command;
import lorviDex.command.Type14Command;
import lorviDex.command.Type15Command;
import lorviDex.command.Type16Command;
import lorviDex.command.Type17Command;
import lorviDex.command.Type18Command;
import lorviDex.command.Type1Command;
import lorviDex.command.Type20Command;
import lorviDex.command.Type21Command;
import lorviDex.command.Type2Command;
import lorviDex.command.Type3Command;
import lorviDex.command.Type4Command;
import lorviDex.record.BlobRecord;
import lorviDex.record.ChannelRecord;
import lorviDex.record.EntryRecord;
import lorviDex.record.FlagRecord;
import lorviDex.record.HeaderRecord;
import lorviDex.record.InfoExtRecord;
import lorviDex.record.InfoRecord;
import lorviDex.record.LevelRecord;
import lorviDex.record.NameRecord;
import lorviDex.param.ParamMessage;
import lorviDex.record.RecordRegistry;
import lorviDex.record.SizedRecord;
import lorviDex.record.StatusRecord;

/**
 * Maps record keys to record classes and command bytes to command objects. Subclasses override
 * registerTypes and createCommand to change the mapping.
 */
public class CodecFactory implements CommandFactory {
    /**
     * Command bytes that commandFor routes through createCommand. They are public and mutable, so
     * a change takes effect on the next lookup.
     */
    public byte typeFour = 2;
    public byte typeThree = 8;
    public byte typeTwo = 10;
    public byte typeOne = 11;
    public byte typeFive = 12;
    public final RecordRegistry registry = new RecordRegistry();

    public CodecFactory() {
        // This calls an overridable method from the constructor. Overrides run before their own
        // subclass fields are set, so they may only use registry.
        registerTypes();
    }

    protected void registerTypes() {
        // Each call passes an index, a group, a code and a constructor. Keeping these in step with
        // the device is what decoding depends on.
        registry.register(0, 24, 6153, InfoRecord::new);
        registry.register(1, 24, 7, InfoRecord::new);
        registry.register(2, 24, 6154, InfoExtRecord::new);
        registry.register(3, 37, 5, IntRecord::new);
        registry.register(8, 0, 515, StatusRecord::new);
        registry.register(9, 0, 514, RawRecord::new);
        registry.register(10, 2, 536, ChannelRecord::new);
        registry.register(11, 2, 528, NameRecord::new);
        registry.register(12, 2, 540, HeaderRecord::new);
        registry.register(13, 16, 527, LevelRecord::new);
        registry.register(14, 16, 4106, BlobRecord::new);
        registry.register(15, 4, 1052, EntryRecord::new);
        registry.register(16, 4, 1046, EntryRecord::new);
        registry.register(17, 4, 4, FlagRecord::new);
        // These three entries build a SizedRecord with a fixed extra argument of 20.
        registry.register(18, 4, 1061, (id, size) -> new SizedRecord(id, size, 20));
        registry.register(19, 4, 1059, (id, size) -> new SizedRecord(id, size, 20));
        registry.register(20, 4, 1063, (id, size) -> new SizedRecord(id, size, 20));
        registry.register(21, 192, 1046, LevelRecord::new);
        registry.register(100, 25, 6685, DataRecord::new);
        registry.register(101, 39, 9993, DataRecord::new);
        // The channel reference a command acts on (presets4.Presets); index and code 114, the
        // number its caller asks for.
        registry.register(114, 0, 114, lorviDex.requests.ChannelRef::new);
    }

    /**
     * Returns null for any id not listed. commandFor casts the result, so ids 1 to 5 must return
     * BufferedCommand instances.
     */
    public Command createCommand(int id) {
        switch (id) {
            case 1:
                return new Type11Command(typeOne);
            case 2:
                return new ReportTemplateA(typeTwo);
            case 3:
                return new ParamMessage(typeThree, registry);
            case 4:
                return new Type2Command(typeFour);
            case 5:
                return new Type12Command(typeFive);
            case 6:
                return new Type20Command();
            case 7:
                return new RequestCommand(535);
            case 8:
                return new RequestCommand(1058);
            case 9:
                return new RequestCommand(1060);
            case 10:
                return new RequestCommand(1062);
            case 11:
                return new RequestCommand(539);
            // Callers must handle null here.
            default:
                return null;
        }
    }

    @Override
    public final BufferedCommand commandFor(byte cmd) {
        // Fixed command bytes are checked first. A configurable type byte that equals one of these
        // cases is never reached through the default branch.
        switch (cmd) {
            case 0:
                return new Type0Command();
            case 1:
                return new Type1Command();
            case 3:
                return new Type3Command();
            case 4:
                return new Type4Command();
            case 13:
                return new Type13Command();
            case 14:
                return new Type14Command();
            case 15:
                return new Type15Command();
            case 16:
                return new Type16Command();
            case 17:
                return new Type17Command();
            case 18:
                return new Type18Command();
            case 20:
                return new Type20Command();
            case 21:
                return new Type21Command();
            // Checked in this order, so if two type fields hold the same byte, the earlier check
            // wins. For example, typeOne wins over typeFive.
            default:
                if (cmd == typeOne) {
                    return (BufferedCommand) createCommand(1);
                }
                if (cmd == typeFive) {
                    return (BufferedCommand) createCommand(5);
                }
                if (cmd == typeFour) {
                    return (BufferedCommand) createCommand(4);
                }
                if (cmd == typeTwo) {
                    return (BufferedCommand) createCommand(2);
                }
                if (cmd == typeThree) {
                    return (BufferedCommand) createCommand(3);
                }
                // Unknown bytes still get a command object, so this method never returns null.
                return new GenericCommand(cmd);
        }
    }
}
