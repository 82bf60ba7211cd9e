/*
 * Keeps up to eight LCD color bytes in step with the parameters of its one action slot and sends
 * them as a sysex frame. refresh() scales each parameter into the level table built by activate(),
 * compares the result with the cached last levels, and sets the dirty flag on any change. flush()
 * clears the flag and sends a frame built from fresh readings. The cache and the flag are shared
 * under this object's lock, and activate() must run before refresh() or flush(), since both index
 * the table.
 */
package lorviDex.lcd;

import lorviDex.actions2.ActionSet;
import lorviDex.actions2.ItemList;
import lorviDex.control3.Control;
import lorviDex.control4.Refreshable;
import lorviDex.driver.CommandEncoder;
import lorviDex.driver.DeviceController;
import lorviDex.grouping.IndexRange;
import lorviDex.layer.Parameter2;
import lorviDex.mix2.MixContext;
import lorviDex.devson.DevsonObject;
import lorviDex.observe.Property;
import lorviDex.ui3.LayoutIndexer;

import java.util.Arrays;

public final class LcdColors extends Control implements Refreshable
{
    private final int lcdMode;
    /**
     * Per-strip level last seen by refresh(); -1 marks a strip as not yet seen.
     */
    private final int[] lastValues = new int[8];

    private int[] levelTable;
    private boolean dirty;

    public LcdColors(MixContext context, DeviceController device, int lcdMode)
    {
        super(context, device);
        type = -1;
        name = "LCD Colors";
        this.lcdMode = lcdMode;
    }

    public boolean matchesFilter(int channel, int status, int data1)
    {
        return false;
    }

    public String getUid()
    {
        return "lcd-colors";
    }

    public void createSlots()
    {
        actionSlots.add(new ActionSet("main", "Color", 500, new int[]{2, 4}, new int[]{2}));
    }

    @Override
    public void activate()
    {
        levelTable = LayoutIndexer.findGroupIndices(host.getConsole().model.getSlots(0),
                new IndexRange[]{
                new IndexRange(5),
                new IndexRange(0),
                new IndexRange(1),
                new IndexRange(4, 9),
                new IndexRange(2),
                new IndexRange(10, 8),
                new IndexRange(7, 11),
                new IndexRange(3)
        });
        // Clearing the cache lets the next refresh() see the current levels as changed.
        Arrays.fill(lastValues, -1);
        super.activate();
    }

    public Property<?> getValueHolder()
    {
        return null;
    }

    public void onValueChanged(Object value, int position)
    {
        refresh();
    }

    public void onPortSelected()
    {
        Arrays.fill(lastValues, -1);
        super.onPortSelected();
    }

    public void refresh()
    {
        boolean changed = false;
        synchronized (this)
        {
            ItemList channels = actionSlots.get(0).items;
            for (int i = 0, l = Math.min(8, channels.size()); i < l; i++)
            {
                Parameter2 param = (Parameter2)channels.get(i);
                // Truncating scale: with an 8-entry table, a normalized 0.5 gives index
                // (int)(0.5*7)=3 and 1.0 gives 7.
                int normalized = (int)(param.getNormalized() * (levelTable.length - 1));
                byte level = mapLevel(normalized);

                if (lastValues[i] != level)
                {
                    changed = true;
                }
                lastValues[i] = level;
            }
        }

        if (!changed)
        {
            return;
        }

        synchronized (this)
        {
            dirty = true;
        }
    }

    private byte mapLevel(int level)
    {
        // Out-of-range indices, e.g. 9 from a normalized 1.3 on an 8-entry table, fall back to
        // entry 0.
        if (level < 0 || level >= levelTable.length)
        {
            level = 0;
        }

        return (byte)levelTable[level];
    }

    public boolean isActive()
    {
        return true;
    }

    /** The colors come from the action slot, so there is nothing of its own to store. */
    protected void writeProperties(DevsonObject item)
    {
    }

    public void applyValue(int value)
    {
    }

    /**
     * Returns early, leaving dirty as it is, when there is no hub, nothing is pending, or the
     * encoder isn't ready.
     */
    public void flush()
    {
        byte[] bytes;
        final CommandEncoder<?> encoder;

        synchronized (this)
        {
            if (hub == null)
            {
                return;
            }

            if (!dirty)
            {
                return;
            }

            encoder = hub.encoder;
            if (!encoder.isReady())
            {
                return;
            }

            // Cleared before the levels are read, so a refresh() that lands after this point
            // queues another frame.
            dirty = false;
            // Sysex frame; bytes 6..13 carry the eight color values
            bytes = new byte[]{(byte)0xf0, 0, 0, 0x66, (byte)lcdMode, 0x72, 0, 0, 0, 0, 0, 0, 0, 0, (byte)0xf7};
        }

        // Read color under lock
        synchronized (this)
        {
            // Levels are read afresh rather than taken from lastValues; with fewer than eight
            // items the remaining color bytes stay 0.
            ItemList channels = actionSlots.get(0).items;
            for (int i = 0, l = Math.min(8, channels.size()); i < l; i++)
            {
                Parameter2 param = (Parameter2)channels.get(i);
                int normalized = (int)(param.getNormalized() * (levelTable.length - 1));
                bytes[6 + i] = mapLevel(normalized);
            }
        }

        // Sent outside the lock, so refresh() can run while the encoder sends.
        encoder.sendRaw(bytes);
    }
}
