/*
 * Builds three band modules under a "bands" group. Each is a BandModule.Band bound to its own
 * envelope, and each envelope's range is replaced by a logarithmic conversion.
 */
package lorviDex.effects7;

import lorviDex.compressor3.BandModule;
import lorviDex.scales.ValueRange;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.fxbase.DeqContext;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;

/**
 * Triple Deq effect
 */

@SuppressWarnings("unchecked") 
public final class TripleDeq extends Effect {
    
    public TripleDeq(DeqContext context) {
        super(context);
    }

    @Override public void initParameters()   { 
    	ContainerNode groupBlock = new GroupBlock();
        groupBlock.getProperty().key = "bands";

        bands = new BandModule.Band[3];
        
        // converts the envelope value to decibels
        ValueRange rt = value -> (float)(20.0*Math.log10(1.0F+value/2048.0F));
        
        for (int i = 0; i < bands.length; ++i) {
        	// Band i gets offset i*9 (0, 9, 18) and envelope i<<1 (0, 2, 4), so the bands use
        	// every other envelope.
        	BandModule.Band band = new BandModule.Band(context, ((EffectContext)context).adapter, i*9, null);
        	
	        band.stateHolder = context.getEnvelope(i << 1);
	        // All three envelopes share this one rt instance.
	        band.stateHolder.range = rt;
	        bands[i] = band; 
	        
            groupBlock.addChild(band, false);
        }

        addChild(groupBlock, false);
    }
    
    public BandModule.Band[] bands;

    @Override public String getDisplayName() {
        return "Triple DEQ";
    }

    @Override public String getCategory() {
        return "Dynamics";
    }

    @Override public String getEffectId()   {
        return "wing_fx_deq_sm";
    }
}
