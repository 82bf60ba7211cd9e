/*
 * Connects a metering integer property to a source choice. Raw property values are grouped by bus
 * type into ranges starting at fixed bases, and SourceParameter converts between a raw value and a
 * 1-based channel position, with 0 meaning Off. The constructor creates and registers the
 * property, then attaches the binding. getValueType builds the matching menu from the module's
 * channels.
 */
package lorviDex.dl.ui;

import lorviDex.data.DataAdapter;
import lorviDex.binding3.AbstractBinding;
import lorviDex.channel5.Channel;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.device3.ConfigLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.module.ModuleBase;
import lorviDex.observe.Property;
import lorviDex.routing.BusRouteConfig;
import lorviDex.analyzer.RtaHandle;
import lorviDex.choice.Choices;

import java.util.ArrayList;
import java.util.List;

public final class SourceSelector extends RtaHandle
{
    
    {
        // Instance initializer: the band levels start as 31 floats before the constructor runs.
        bandLevels = DataAdapter.ofValue(new float [31]);
    }
    
    public
    SourceSelector(ModuleBase module)
    {
        final ConfigLayout layout;
        final Property     source;
        
        layout = module.createRouting();
        // The property is registered with the connection before the binding wraps it.
        source = module.metering.createInt(layout.cfgPathFourth(), 0);
        module.getConnection().register(source);
        attach(new SourceParameter(source, module));
    }
    
    @Override
    public final void
    onValueChanged(int zero, ConsoleBase<?> model)
    {
        // The value stored is one above the incoming index, so index 0 becomes 1.
        selection.setValue((zero + 1), this);
    }
    
    
    // Maps a contiguous range of bus channels to raw source values starting at startIndex.
    static final class SourceRange extends BusRouteConfig
    {
        public final int
        startIndex;
        
        public
        SourceRange(int type, int offset, int count, int startIndex)
        {
            // No names are given; only offset, count and startIndex are read from a range later
            // on.
            super (null, null, type);
            super.offset =   offset;
            super.count  =   count;
            this.startIndex  = startIndex;
        }
    }
    
    static final class SourceParameter extends AbstractBinding
    {
        public
        SourceParameter(Property source, ModuleBase device)
        {
            super (source);
            this.device = device;
            
            final List<        BusRouteConfig > bu =
                  device.model.getBuses();
            ranges = new ArrayList <> ();
            
            for (int i = 0; (i < bu.size()); i++)
            {
                final BusRouteConfig bus;
                final int            start;
                
                // Each bus type with a base gets one range, so a type 0 bus maps its first channel
                // to 4000. Types 2 and 7, and any others, get no range, so their channels read
                // back as 0 and cannot be written.
                switch ((bus = bu.get(i)).type)
                {
                case 0: start =  4000; break;
                case 1: start =  5000; break;
                case 3: start =  7000; break;
                case 4: start = 13000; break;
                case 5: start = 12000; break;
                case 6: start = 10000; break;
                default: continue;
                }
                // Ranges keep getBuses order, and both lookups stop at the first range that
                // contains the value.
                ranges.add(new SourceRange(bus.type, bus.offset, bus.count, start));
            }
        }
        
        @Override
        public final
        Choices
        getValueType()
        {
            // Lists Off with value 0, then each channel below getTotalWidth whose eq1 is set,
            // valued w + 1. The counter i advances only for listed items, so the two numbers drift
            // apart once a channel is skipped: if channel 0 lacks eq1, channel 1 gets counter 1
            // but value 2.
            final int           count =
            device.model.getTotalWidth();
            final List<        ChoiceItem > list =
            new ArrayList <> ();
            int i = 0;
            
            list.add(new ChoiceItem("Off", i++,  0));
            
            for (int w = 0; (w < count); w++)
            {
                final Channel c = device.channels[w];
                
                if (c.eq1 != null)
                {
                    list.add(new ChoiceItem(c.toString(), i++, w + 1));
                }
            }
            
            return
            new AssistOption
            (
                "Source",
                list.toArray(new ChoiceItem [0])
            );
        }
        
        @Override
        public final java.lang.Object
        getValue()
        {
            // The cast unboxes, so a null value throws. Example: for a range with startIndex 5000,
            // offset 16 and count 2, raw 5001 gives offs 1 and returns 16 + 1 + 1 = 18. Raw values
            // outside every range give 0.
            final int v = (Integer) source.getValue();
            
            for (SourceRange r : ranges)
            {
                if ((v >= r.startIndex) && (v < (r.startIndex + r.count)))
                {
                    final int offs = (v - r.startIndex);
                    return (r.offset + offs + 1);
                }
            }
            
            return 0;
        }
        
        @Override
        public final void
        setValue(Object value, Object channelId)
        {
            // Reverses getValue: 18 gives v = 17, which lies in the range with offset 16 and count
            // 2, so 5000 + 1 = 5001 is written. A nonzero value that fits no range writes nothing,
            // and a null value throws on unboxing at the zero test.
            final Integer z = Integer.class.cast(value);
            
            if (z == 0)
            {
                source.setValue(0, this);
            }
            else
            {
                final Integer v = (z - 1);
                
                for (SourceRange r : ranges)
                {
                    if ((v >= r.offset) && (v < (r.offset + r.count)))
                    {
                        final int offs = (v - r.offset);
                        source.setValue((r.startIndex + offs), this);
                        return;
                    }
                }
            }
        }
        
        
        private final ConsoleBase<?>
        device;
        
        /**
         * Filled once in the constructor; getValue and setValue only read it.
         */
        private final List<         SourceRange > ranges;
        
    }
    
}
