package lorviDex.device3;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.MixerBase;
import lorviDex.ops.OpEntry;
import lorviDex.ops.OpTable;
import lorviDex.module.ParamTable;

/**
 * Computes configuration and name paths and offsets from the configuration byte code table.
 */
public class ConfigLayout extends LayoutBase
{

    /**
     * Index of the current entry within the current type
     */
    protected int level;

    /**
     * Offset of the current entry
     */
    public int baseOffset;

    /**
     * Index the module builders count their input entries from (0 unless a layout sets it)
     */
    public int baseIndex;


    // ************ |
    // Construction |
    // ***********--+------------------------------------------------------------


    public ConfigLayout(MixerBase source, OpTable codec, ParamTable lookup)
    {
        super(source, codec, lookup);
    }


    // ****** |
    // Public |
    // *****--+-----------------------------------------------------------------


    /**
     * Build input module path
     *
     * @param index the index of the module
     * @return the input module path
     */
    public final String cfgPathForIndex(int index)
    {
        // The module index is added to the base value held in lookup slot 1. For example, a base
        // of 8 and index 3 give "/cfg/11".
        int part = this.lookup.valueAt(1);
        return "/cfg/" + (part + index);
    }

    /**
     * Build config parameter path
     *
     * @return config parameter path
     */
    public final String cfgPath()
    {
        int b = lookup.valueAt(2);
        return "/cfg/" + b;
    }

    /**
     * Build next config parameter path
     *
     * @return config parameter path
     */
    public final String cfgPathNext()
    {
        return "/cfg/" + (lookup.valueAt(2) + 1);
    }

    /**
     * Build second config parameter path
     *
     * @return config parameter path
     */
    public final String cfgPathSecond()
    {
        return "/cfg/" + (lookup.valueAt(2) + 2);
    }

    /**
     * Build third config parameter path
     *
     * @return config parameter path
     */
    public final String cfgPathThird()
    {
        return "/cfg/" + (lookup.valueAt(2) + 3);
    }

    /**
     * Build fourth config parameter path
     *
     * @return config parameter path
     */
    public final String cfgPathFourth()
    {
        // Unlike the three methods above, this one reads lookup slot 3, not slot 2.
        return "/cfg/" + (lookup.valueAt(3) + 1);
    }

    /**
     * Get the first config index of a type, following the entries of the types before it.
     *
     * @param type the type to estimate
     * @return the config index
     */
    protected int sizeOfType(BusRouteConfig type)
    {
        // Each kind starts where the type it names ends, so the chain recurses through the source
        // buses down to kind 0. A bus whose kind repeats in the chain would recurse without end.
        // Kind 6 falls to -1.
        switch (type.type) {
            case 0:
                return this.lookup.valueAt(4);
            case 1:
                return sizeOfType(this.source.inputBus) + this.source.inputBus.count;
            case 2:
                return sizeOfType(this.source.groupBus) + this.source.groupBus.count;
            case 3:
                return sizeOfType(this.source.fxSendBus) + this.source.fxSendBus.count;
            case 4:
                return sizeOfType(this.source.auxBus) + this.source.auxBus.count;
            case 5:
                return sizeOfType(this.source.fxReturnBus) + this.source.fxReturnBus.count;
            case 7:
                return sizeOfType(this.source.dcaBus) + this.source.dcaBus.count;
            case 8:
                return sizeOfType(this.source.mixBus) + this.source.mixBus.count;
            default:
                return -1;
        }
    }

    /**
     * Build name path
     *
     * @return the name path
     */
    public final String namePath()
    {
        // Name indexes start at 1 for kind 0 and then run through the chain in configOffset, plus
        // the current level.
        return "/name/" + (configOffset(currentType) + this.level);
    }

    /**
     * Build name path for an entry after the DCA bus names
     *
     * @param index of the channel
     * @return the name path
     */
    public final String namePathForIndex(int index)
    {
        // This uses the index just past the DCA names. It is dcaBus's own start plus its count,
        // not the kind-7 start, which adds a further 12.
        return "/name/" + (configOffset(this.source.dcaBus) + this.source.dcaBus.count + index);
    }

    /**
     * Build config parameter path
     *
     * @return config parameter path
     */
    public final String cfgPathForCurrent()
    {
        // This takes the current level into account, and in ExtendedConfigLayout the level is
        // counted again inside sizeOfType.
        return "/cfg/" + (sizeOfType(currentType) + this.level);
    }

    /**
     * Get the first name index of a type, following the entries of the types before it.
     *
     * @param type the type for which find an index.
     * @return the name index
     */
    private int configOffset(BusRouteConfig type)
    {
        // Here kind 4 chains through auxBus, as in sizeOfType, and kind 6 through mainBus, which
        // sizeOfType has no case for; the start and the kind-7 slots differ too.
        switch (type.type) {
            case 0:
                return 1;
            case 1:
                return configOffset(this.source.inputBus) + this.source.inputBus.count;
            case 2:
                return configOffset(this.source.groupBus) + this.source.groupBus.count;
            case 3:
                return configOffset(this.source.fxSendBus) + this.source.fxSendBus.count;
            case 4:
                return configOffset(this.source.auxBus) + this.source.auxBus.count;
            case 5:
                return configOffset(this.source.fxReturnBus) + this.source.fxReturnBus.count;
            case 6:
                return configOffset(this.source.mainBus) + this.source.mainBus.count;
            case 7:
                // Kind 7 leaves twelve extra name slots after the DCA bus, written as two blocks
                // of 6.
                return configOffset(this.source.dcaBus) + this.source.dcaBus.count + 6 + 6;
            case 8:
                return configOffset(this.source.mixBus) + this.source.mixBus.count;
            default:
                return -1;
        }
    }

    /**
     * @return the index of the first header byte
     */
    public final int firstHeaderOffset()
    {
        // Kind 6 swaps the two header bytes: its first header is one byte later and its second is
        // at the base.
        int bump = this.currentType.type == 6 ? 1 : 0;
        return this.baseOffset + lookupOffset(2) + bump;
    }

    /**
     * @return the second header byte offset
     */
    public final int secondHeaderOffset()
    {
        int bump = this.currentType.type == 6 ? 0 : 1;
        return this.baseOffset + lookupOffset(2) + bump;
    }

    /**
     * Slots are laid out in reverse order, four bytes apart.
     *
     * @param slotIndex the slot
     * @return offset of the slot
     */
    public final int slotOffset(int slotIndex)
    {
        // Slot 0 is the highest address. For example, slot 0 is at +2+12 and slot 3 at +2+0,
        // counted from table entry 9.
        return this.baseOffset + lookupOffset(9) + 2 + ((3 - slotIndex) << 2);
    }

    /**
     * @param index of the entry to resolve
     * @return the offset of the index'th entry
     */
    public final int entryOffset(int index)
    {
        return this.baseOffset + lookupOffset(10) + (index * 3);
    }

    /**
     * @param index of the entry to resolve
     * @return the offset of the index'th entry
     */
    public final int pairOffset(int index)
    {
        return indexOffset(index) + 2;
    }

    /**
     * @param index of the entry to resolve
     * @return the offset of the index'th entry
     */
    public final int singleOffset(int index)
    {
        return indexOffset(index) + 1;
    }

    /**
     * @param index of the entry to resolve
     * @return the offset of the index'th entry
     */
    public final int indexOffset(int index)
    {
        // Each entry is 3 bytes wide, counted from table entry 25.
        int offset = this.baseOffset + lookupOffset(25) + (index * 3);
        if (this.currentType.type == 6 && this.level > 0) {
            // Kind 6 keeps baseOffset at level 0 (see setLevel), so the level is applied here
            // instead, at 18 bytes per level. For example, level 2 adds 36.
            offset += (3 * 6 * this.level);
        }
        return offset;
    }

    /**
     * @param index of the entry to resolve
     * @return the offset of the index'th two-byte entry after the mix entries
     */
    public final int tailOffset(int index)
    {
        // Two-byte entries start right after the last mix entry of the 3-byte block at table entry
        // 10.
        return entryOffset(this.source.mixBus.count) + (index << 1);
    }

    /**
     * Selects the last entry of the FX send type.
     *
     * @param index of the entry to resolve
     * @return the offset of the index'th entry
     */
    public final int fileOffset(int index)
    {
        // This changes currentType, level and baseOffset as a side effect. Callers must set the
        // type and level again afterwards.
        setType(this.source.fxSendBus);
        setLevel(this.source.fxSendBus.count - 1);
        // The size of entry 12 comes from inputBus's table, not from fxSendBus's. Each file record
        // is 31 bytes, which matches the 31 bytes per FX send reserved in sizeOfTypeAt.
        return this.baseOffset + lookupOffset(11) + this.codec.resolveOp(this.source.inputBus, 12).limit +
               (index * 31);
    }

    /**
     * @param type the type to find sum of table entry sizes for
     * @return the sum in byte size of the type
     */
    private int sumSizes(BusRouteConfig type)
    {
        int sum = 0;
        // If the type has no entries this throws; setType guards against that only for
        // currentType.
        for (OpEntry e : this.codec.entriesFor(type)) {
            sum += e.size;
        }
        return sum;
    }

    /**
     * @param type the current type being used by the configuration mapper
     */
    public final void setType(BusRouteConfig type)
    {
        // currentType is assigned before the check, so after the exception the layout holds a type
        // that has no table.
        this.currentType = type;
        if (this.codec.entriesFor(type) == null) {
            throw new RuntimeException("Type not impl: " + type.name);
        }
    }

    /**
     * Set the current level of the layout
     *
     * @param level the level
     */
    public final void setLevel(int level)
    {
        // setLevel must come after setType, because it reads currentType.kind.
        this.level = level;
        // Special case
        int index = level;
        // Every kind-6 level shares the level-0 base. indexOffset adds the per-level step instead.
        if (this.currentType.type == 6 && index > 0) {
            index = 0;
        }

        // This call goes through sizeAt, so the +40 in ScaledConfigLayout applies to baseOffset.
        this.baseOffset = sizeAt(index);
    }

    /**
     * The offset of an entry of the current type.
     *
     * @param index of the entry
     * @return the offset in bytes
     */
    public int sizeAt(int index)
    {
        return sizeOfTypeAt(this.currentType, index);
    }

    /**
     * The offset after the last matrix entries plus 40, or after the DCA entries
     * when there is no matrix.
     *
     * @return file configuration size
     */
    public final int initialSize()
    {
        // The +40 is added only when a matrix exists.
        return (this.source.matrixBus.count > 0 ? sizeOfTypeAt(this.source.matrixBus,
                                                               this.source.matrixBus.count) + 40 :
                sizeOfTypeAt(this.source.dcaBus, this.source.dcaBus.count));
    }

    /**
     * The initial size plus the mix entries and padding
     *
     * @return file configuration size
     */
    public final int paddedSize()
    {
        // This adds the mix count plus 2, then 2 more. For example, an initial size of 1000 with 6
        // mixes gives 1010.
        int size = initialSize() + (this.source.mixBus.count + 2);
        size += 2;
        return size;
    }

    /**
     * @return the padded size plus 32
     */
    public final int totalSize()
    {
        return paddedSize() + 32;
    }

    /**
     * The offset of the given entry of a type, following the entries of the types before it.
     *
     * @param type the type
     * @param size the entry index
     * @return the offset in bytes
     */
    private int sizeOfTypeAt(BusRouteConfig type, int size)
    {
        // The offset is the end of the previous type plus size times one entry's byte total. Kind
        // 0 starts at byte 1. For example, 4 entries of 10 bytes at index 2 gives 21.
        switch (type.type) {
            case 0:
                return 1 + (size * sumSizes(type));
            case 1:
                return sizeOfTypeAt(this.source.inputBus, this.source.inputBus.count) +
                       (size * sumSizes(type));
            case 2:
                return sizeOfTypeAt(this.source.groupBus, this.source.groupBus.count) +
                       (size * sumSizes(type));
            case 3:
                // Kind 3 also skips 31 bytes for each FX send, the file records placed after the
                // FX send entries.
                return sizeOfTypeAt(this.source.fxSendBus, this.source.fxSendBus.count) +
                       (31 * this.source.fxSendBus.count) + (size * sumSizes(type));
            case 4:
                return sizeOfTypeAt(this.source.auxBus, this.source.auxBus.count) +
                       (size * sumSizes(type));
            case 5:
                return sizeOfTypeAt(this.source.fxReturnBus, this.source.fxReturnBus.count) +
                       (size * sumSizes(type));
            case 6:
                return sizeOfTypeAt(this.source.mainBus, this.source.mainBus.count) +
                       (size * sumSizes(type));
            case 7:
                return sizeOfTypeAt(this.source.dcaBus, this.source.dcaBus.count) +
                       (size * sumSizes(type));
            case 8:
                return sizeOfTypeAt(this.source.mixBus, this.source.mixBus.count) +
                       (size * sumSizes(type));
            default:
                // An unknown kind gives MIN_VALUE, so adding anything to it overflows to a large
                // positive value instead of failing.
                return Integer.MIN_VALUE;
        }
    }

    public final OpTable getTable()
    {
        return this.codec;
    }

}
